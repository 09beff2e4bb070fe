/*
 * Serializes any NavKey as a two-element structure: the value's runtime JVM class name, then the
 * value encoded with that class's own serializer. Decoding reverses this by loading the class by
 * name through reflection and reading the value with the serializer found for it. Every concrete
 * key must therefore be a serializable class that can be loaded by its name.
 */
package navigation.serialization

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
open class NavKeySerializer<T : NavKey> : KSerializer<T> {
    /**
     * Element indices 0 ("type") and 1 ("value") declared here must match the fixed indices that
     * serialize writes.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("androidx.navigation.runtime.NavKey") {
        buildDescriptor(this)
    }

    // The concrete class name is written first so the value's serializer can be looked up when decoding.
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        val classIndex = decodeElementIndex(descriptor)
        val className = decodeStringElement(descriptor, classIndex)
        // Throws if no class with this name can be loaded or if the class has no serializer.
        val classSerializer = Class.forName(className).kotlin.serializer()

        val valueIndex = decodeElementIndex(descriptor)
        decodeSerializableElement(descriptor, valueIndex, classSerializer) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.javaClass.name)
            encodeSerializableElement(descriptor, 1, value::class.serializer() as KSerializer<T>, value)
        }
    }


    private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        // The value's shape depends on its runtime class, so this descriptor declares no elements
        // of its own.
        builder.element("value", buildClassSerialDescriptor("Any"))
    }
}
