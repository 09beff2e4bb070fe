// Stand-in for the uni-app UTS runtime's JS-style string helpers (io.dcloud.uts toLowerCase, replace,
// indexOf, substring, split, toString(radix)): each follows the JS method of the same name.
package io.dcloud.uts

import kotlin.text.indexOf as ktIndexOf
import kotlin.text.split as ktSplit

fun String.toLowerCase(): String = lowercase()

/** Replaces the first occurrence only, as JS does for a string pattern. */
fun String.replace(searchValue: String, replaceValue: String): String {
    val at = ktIndexOf(searchValue)
    if (at < 0) return this
    return subSequence(0, at).toString() + replaceValue + subSequence(at + searchValue.length, length)
}

fun String.indexOf(searchString: String, position: Number? = null): Number =
    ktIndexOf(searchString, position?.toInt() ?: 0)

/** Indexes are clamped to the string and swapped when start > end. */
fun String.substring(start: Number, end: Number? = null): String {
    val a = start.toInt().coerceIn(0, length)
    val b = (end?.toInt() ?: length).coerceIn(0, length)
    return subSequence(minOf(a, b), maxOf(a, b)).toString()
}

fun String.split(separator: String): UTSArray<String> {
    val parts = UTSArray<String>()
    if (separator.isEmpty()) map { it.toString() }.forEach { parts.push(it) } else ktSplit(separator).forEach { parts.push(it) }
    return parts
}

/** Number.prototype.toString(radix) for numbers; other values print as themselves. */
fun Any.toString(radix: Number): String {
    val value = this
    if (value is Int || value is Long || value is Short || value is Byte) {
        return java.lang.Long.toString((value as Number).toLong(), radix.toInt())
    }
    if ((value is Double || value is Float) && (value as Number).toDouble().let { it % 1.0 == 0.0 && !it.isInfinite() }) {
        return java.lang.Long.toString(value.toLong(), radix.toInt())
    }
    return value.toString()
}
