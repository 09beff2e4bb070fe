/*
 * Launcher with no input that forwards every launch and unregister call to a wrapped launcher,
 * always supplying the stored input. Its contract is a LauncherContract. That contract hands
 * intent creation and result parsing to the caller's contract, using the same stored input.
 */
package app.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/**
 * This is a special case implementation of [ActivityResultLauncher].
 *
 * @param launcher the [ActivityResultLauncher] that is launched with [input].
 */
class ContractLauncher<I, O>(
    private val launcher: ActivityResultLauncher<I>,
    val callerContract: ActivityResultContract<I, O>,
    val input: I
) : ActivityResultLauncher<Unit>() {

    /**
     * Exposes Unit as the input type, while the real input comes from the enclosing launcher.
     */
    private class LauncherContract<I, O>(private val contractLauncher: ContractLauncher<I, O>) :
        ActivityResultContract<Unit, O>() {

        override fun createIntent(context: Context, input: Unit) =
            contractLauncher.callerContract.createIntent(context, contractLauncher.input)

        override fun parseResult(resultCode: Int, intent: Intent?) =
            contractLauncher.callerContract.parseResult(resultCode, intent)
    }

    override fun launch(input: Unit, options: ActivityOptionsCompat?) {

        // The Unit argument is ignored; only the input given at construction reaches the wrapped
        // launcher.
        launcher.launch(this.input, options)
    }

    override fun unregister() {

        launcher.unregister()
    }

    private val contractLazy = lazy {

        createCallerContract()
    }

    override val contract: ActivityResultContract<Unit, O> = contractLazy.value

    private fun createCallerContract() = LauncherContract(this)
}
