/*
 * Caches the result of a one-argument initializer: the volatile field starts as the d_2 marker,
 * the first call to a stores the result, and later calls return it, ignoring their argument.
 */
package coil3.network.internal

import kotlin.concurrent.Volatile

/**
 * Computes its value from the initializer at most once, using double-checked locking.
 */
internal class b_2<in P, out T>(initializer: (P) -> T) {
    private var a: ((P) -> T)? = initializer
    @Volatile
    private var b: Any? = d_2

    fun a(p: P): T {
        val _v1 = b
        if (_v1 !== d_2) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(this) {
            val _v2 = b
            if (_v2 !== d_2) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                val typedValue = a!!(p)
                b = typedValue
                // Clearing the initializer after storing the result drops its reference; the d_2
                // check means it is never called again.
                a = null
                typedValue
            }
        }
    }
}
