package app.result

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/**
 * Registers for an activity result with a fixed [input], so that the returned launcher
 * needs no input of its own.
 *
 * @param contract contract defining the inputs and outputs for a result.
 * @param input The `input` to pass to [ActivityResultContract.createIntent]
 * @param registry to register lifecycles with.
 * @param callback called when the activity result is available.
 * @return a launcher that launches [contract] with [input].
 */
fun <I, O> ActivityResultCaller.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    registry: ActivityResultRegistry,
    callback: (O) -> Unit
): ActivityResultLauncher<Unit> {

    // Results go through the given registry instead of the caller's own. As with any registration,
    // this must happen before the caller reaches STARTED.
    val activityResultLauncher = registerForActivityResult(contract, registry) { callback(it) }

    // The input is captured once here, so every launch reuses that value and needs only Unit.
    return ContractLauncher(activityResultLauncher, contract, input)
}

/**
 * Registers for an activity result with a fixed [input], so that the returned launcher
 * needs no input of its own.
 *
 * @param contract contract defining the inputs and outputs for a result.
 * @param input The `input` to pass to [ActivityResultContract.createIntent]
 * @param callback called when the activity result is available.
 * @return a launcher that launches [contract] with [input].
 */
fun <I, O> ActivityResultCaller.registerForActivityResultSimple(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: (O) -> Unit
): ActivityResultLauncher<Unit> {

    // Uses the caller's default registry. The input is still fixed at registration, so each launch
    // sends the same value.
    val activityResultLauncher = registerForActivityResult(contract) { callback(it) }

    return ContractLauncher(activityResultLauncher, contract, input)
}
