package app.push.registration

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds this device's push registration id once the push SDK has one; null until then.
 */
@Singleton
class PushRegistrations @Inject constructor() {
    private val ids = MutableStateFlow<String?>(null)
    val registrationIds: StateFlow<String?> = ids.asStateFlow()

    fun saveRegistrationId(registrationId: String) {
        ids.value = registrationId
    }
}
