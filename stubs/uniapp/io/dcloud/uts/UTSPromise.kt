// Stand-in for the uni-app UTS runtime's promise (io.dcloud.uts.UTSPromise and toDeferred): settles once,
// and hands the result to every `then` registered before or after.
package io.dcloud.uts

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Unlike the runtime's promise, then returns nothing, so calls cannot be chained.
 */
class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
    private var settled = false
    private var rejected = false
    private var result: Any? = null
    private val waiting = ArrayList<() -> Unit>()

    init {
        try {
            executor({ settle(false, it) }, { settle(true, it) })
        } catch (e: Throwable) {
            settle(true, e)
        }
    }

    private fun settle(isRejection: Boolean, value: Any?) {
        val callbacks: List<() -> Unit>
        synchronized(this) {
            if (settled) return
            settled = true
            rejected = isRejection
            result = value
            callbacks = ArrayList(waiting)
            waiting.clear()
        }
        callbacks.forEach { it() }
    }

    @Suppress("UNCHECKED_CAST")
    fun then(onFulfilled: (T) -> Unit, onRejected: (Any?) -> Unit = {}) {
        val call = { if (rejected) onRejected(result) else onFulfilled(result as T) }
        synchronized(this) {
            if (!settled) {
                waiting.add(call)
                return
            }
        }
        call()
    }
}

/** A rejection carried into a Deferred. */
class UTSPromiseRejection(val reason: Any?) : Exception(reason?.toString())

fun <T> UTSPromise<T>.toDeferred(): Deferred<T> {
    val deferred = CompletableDeferred<T>()
    then({ deferred.complete(it) }, { deferred.completeExceptionally(it as? Throwable ?: UTSPromiseRejection(it)) })
    return deferred
}
