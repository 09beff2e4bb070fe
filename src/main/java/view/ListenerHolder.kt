/*
 * Keeps an ordered list of detach listeners. The same listener can be added twice, and removal
 * drops only its first occurrence.
 */
package view

class ListenerHolder {
    private val listeners = ArrayList<OnDetachListener>()

    fun addListener(listener: OnDetachListener) {
        listeners.add(listener)
    }

    // Notifies listeners in reverse order of registration.
    fun dispatchDetach() {
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onDetach()
        }
    }

    fun removeListener(listener: OnDetachListener) {
        listeners.remove(listener)
    }
}
