package serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * The server sends the same field as a string, a number or a boolean from one response to the
 * next, and sometimes as null. These serializers read whichever form arrives: a null becomes "",
 * 0 or false, and write the plain value back.
 */
abstract class JsonStringSerializer(serialName: String) : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        val json = decoder as? JsonDecoder ?: return decoder.decodeString()
        return when (val element = json.decodeJsonElement()) {
            is JsonNull -> ""
            is JsonPrimitive -> element.content
            else -> element.toString()
        }
    }

    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}

/** Numbers may come quoted or with a fraction; true and false read as 1 and 0; anything else as 0. */
abstract class JsonIntSerializer(serialName: String) : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Int {
        val json = decoder as? JsonDecoder ?: return decoder.decodeInt()
        val content = json.decodeLenientContent() ?: return 0
        return content.toIntOrNull()
            ?: content.toDoubleOrNull()?.toInt()
            ?: content.toBooleanStrictOrNull()?.let { if (it) 1 else 0 }
            ?: 0
    }

    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)
}

/** true, "true", 1 and "1" read as true; false, 0, "" and null as false. */
abstract class JsonBooleanSerializer(serialName: String) : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        val json = decoder as? JsonDecoder ?: return decoder.decodeBoolean()
        return json.decodeLenientBoolean() ?: false
    }

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
}

/** The trimmed text of a JSON primitive, or null for a JSON null, an object or an array. */
private fun JsonDecoder.decodeLenientContent(): String? {
    val element = decodeJsonElement()
    if (element !is JsonPrimitive || element is JsonNull) return null
    return element.content.trim()
}

private fun JsonDecoder.decodeLenientBoolean(): Boolean? = decodeLenientContent()?.let(::lenientBoolean)

private fun lenientBoolean(content: String): Boolean? = when (content.lowercase()) {
    "true" -> true
    "false", "" -> false
    else -> content.toDoubleOrNull()?.let { it != 0.0 }
}

object StringFieldSerializer : JsonStringSerializer("serialization.StringFieldSerializer")
object StringValueSerializer : JsonStringSerializer("serialization.StringValueSerializer")
object FlexibleStringSerializer : JsonStringSerializer("serialization.FlexibleStringSerializer")
object LenientStringSerializer : JsonStringSerializer("serialization.LenientStringSerializer")
object SafeStringSerializer : JsonStringSerializer("serialization.SafeStringSerializer")
object NationSerializer : JsonStringSerializer("serialization.NationSerializer")

object IntFieldSerializer : JsonIntSerializer("serialization.IntFieldSerializer")
object IntValueSerializer : JsonIntSerializer("serialization.IntValueSerializer")
object FlexibleIntSerializer : JsonIntSerializer("serialization.FlexibleIntSerializer")
object ErrorCodeSerializer : JsonIntSerializer("serialization.ErrorCodeSerializer")
object LivingTypeSerializer : JsonIntSerializer("serialization.LivingTypeSerializer")

object BooleanFieldSerializer : JsonBooleanSerializer("serialization.BooleanFieldSerializer")
object BooleanValueSerializer : JsonBooleanSerializer("serialization.BooleanValueSerializer")
object FlexibleBooleanSerializer : JsonBooleanSerializer("serialization.FlexibleBooleanSerializer")
object LenientBooleanSerializer : JsonBooleanSerializer("serialization.LenientBooleanSerializer")
object SafeBooleanSerializer : JsonBooleanSerializer("serialization.SafeBooleanSerializer")

/** For a Boolean? field: null, "" and any value that is not a boolean or a number stay null. */
@OptIn(ExperimentalSerializationApi::class)
object OptionalBooleanSerializer : KSerializer<Boolean?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serialization.OptionalBooleanSerializer", PrimitiveKind.BOOLEAN).nullable

    override fun deserialize(decoder: Decoder): Boolean? {
        val json = decoder as? JsonDecoder ?: return decoder.decodeBoolean()
        return json.decodeLenientContent()?.takeIf { it.isNotEmpty() }?.let(::lenientBoolean)
    }

    override fun serialize(encoder: Encoder, value: Boolean?) {
        if (value == null) encoder.encodeNull() else encoder.encodeBoolean(value)
    }
}
