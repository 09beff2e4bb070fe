/*
 * Delivers a prepared TenjinResult to the stored callback each time it runs, so the call can be
 * posted as a Runnable.
 */
package uts.sdk.modules.snUtsTenjin

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
class ResolveAdvertisingIdRunnable(private val resolveCallback: (data: TenjinResult) -> Unit, private val requestResult: TenjinResult) : Runnable {
    override fun run() {
        resolveCallback(requestResult)
    }
}
