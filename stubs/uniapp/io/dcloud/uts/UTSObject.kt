// Stand-in for the uni-app UTS runtime's object types (io.dcloud.uts.UTSObject, UTSJSONObject, _uO, Map,
// JsonNotNull), which only the uni-app host program provides. Objects print as JSON, as the host's console does.
package io.dcloud.uts

/** Marks a field the host's JSON bridge must always fill. */
annotation class JsonNotNull

/** The host's Map type: an ordered map. */
open class Map<K, V> : LinkedHashMap<K, V>()

/** Base of the typed objects a module hands to and takes from the host. */
open class UTSObject {
    override fun toString(): String {
        val fields = LinkedHashMap<String, Any?>()
        var type: Class<*>? = javaClass
        while (type != null && type != UTSObject::class.java) {
            for (field in type.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                fields.putIfAbsent(field.name, field.get(this))
            }
            type = type.superclass
        }
        return stringify(fields)
    }
}

/** A loose JSON object: its keys live in a map. Typed subclasses add their own fields. */
open class UTSJSONObject {
    private val values = Map<String, Any?>()

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }

    fun toMap(): Map<String, Any?> {
        val copy = Map<String, Any?>()
        copy.putAll(values)
        return copy
    }

    override fun toString(): String = stringify(values)
}

/** The object literal `{ key: value, ... }` of the host's language. */
fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject {
    val obj = UTSJSONObject()
    for ((key, value) in pairs) obj[key] = value
    return obj
}

internal fun stringify(value: Any?): String = when (value) {
    null -> "null"
    is String -> "\"" + value + "\""
    is kotlin.collections.Map<*, *> -> value.entries.joinToString(",", "{", "}") { "\"" + it.key + "\":" + stringify(it.value) }
    is Collection<*> -> value.joinToString(",", "[", "]") { stringify(it) }
    else -> value.toString()
}
