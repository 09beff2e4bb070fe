// Stand-in for the uni-app UTS runtime's array (io.dcloud.uts.UTSArray): a list with the JS array members
// the modules call (length, push, shift, index by number).
package io.dcloud.uts

open class UTSArray<E> : ArrayList<E>() {
    val length: Number
        get() = size

    fun push(vararg items: E): Number {
        addAll(items)
        return size
    }

    /** Removes and returns the first element, or null when empty. */
    fun shift(): E? = if (isEmpty()) null else removeAt(0)

    operator fun get(index: Number): E = get(index.toInt())
}
