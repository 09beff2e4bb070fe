/*
 * Loops over lists by index to match, iterate and build a set; each function reads the size once
 * before walking.
 */
package app.util.lists

import java.util.RandomAccess

/**
 * Stops at the first match; an empty list returns false without calling predicate.
 */
fun <T> anyMatch(list: List<T>, predicate: (T) -> Boolean): Boolean {
    val size = list.size
    var index = 0
    while (index < size) {
        if (predicate(list[index])) {
            return true
        }
        index += 1
    }
    return false
}

/**
 * Indexed get on a LinkedList takes linear time per call, so lists without RandomAccess use the
 * iterator to keep the whole walk linear.
 */
fun <T> anyMatchFast(list: List<T>, predicate: (T) -> Boolean): Boolean {
    // Random-access lists are walked by index, others through their iterator.
    if (list is RandomAccess) {
        val size = list.size
        var index = 0
        while (index < size) {
            if (predicate(list[index])) {
                return true
            }
            index += 1
        }
        return false
    }

    for (item in list) {
        if (predicate(item)) {
            return true
        }
    }
    return false
}

fun <T> forEachItem(list: List<T>, action: (T) -> Unit) {
    val size = list.size
    var index = 0
    while (index < size) {
        action(list[index])
        index += 1
    }
}

/**
 * Duplicates collapse into one element; the set is presized to the list length so it does not
 * rehash while filling.
 */
fun <T> toHashSet(list: List<T>): Set<T> {
    val set = HashSet<T>(list.size)
    val size = list.size
    var index = 0
    while (index < size) {
        set.add(list[index])
        index += 1
    }
    return set
}
