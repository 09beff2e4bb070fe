package app.push.registration

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The push registration id this device holds, from the SDK at start or from the receiver's
 * onRegister.
 */
@Singleton
class PushRegistrations @Inject constructor() {
    private val ids = MutableStateFlow<String?>(null)
    val registrationIds: StateFlow<String?> = ids.asStateFlow()

    fun saveRegistrationId(registrationId: String) {
        ids.value = registrationId
    }
}
