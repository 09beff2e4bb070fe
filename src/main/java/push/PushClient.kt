package push

import kotlinx.coroutines.flow.StateFlow

/**
 * The push SDK: initialize once consent is given; registrationIds holds the device's push
 * registration id once the SDK has one.
 */
interface PushClient {
    val registrationIds: StateFlow<String?>

    fun initialize()
}
