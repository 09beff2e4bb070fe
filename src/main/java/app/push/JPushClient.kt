/*
 * Starts the JPush SDK once for the whole app and publishes the device's registration id through a
 * shared flow. initialize passes the SDK's current id to PushRegistrations, and this client
 * exposes that object's registrationIds flow as its own.
 */
package app.push

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import android.content.Context
import push.PushClient
import app.push.registration.PushRegistrations
import cn.jpush.android.api.JPushInterface
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.StateFlow

@Singleton
class JPushClient @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val registrations: PushRegistrations,
) : PushClient {
    /**
     * This is the same flow object held by registrations, so ids saved there reach collectors of
     * this client.
     */
    override val registrationIds: StateFlow<String?> = registrations.registrationIds
    /**
     * compareAndSet lets only the first of several concurrent initialize calls proceed.
     */
    private val initialized = AtomicBoolean(false)

    override fun initialize() {
        // Runs only once; stores the registration id when JPush already has a non-blank one.
        if (initialized.compareAndSet(false, true)) {
            JPushInterface.setDebugMode(false)
            JPushInterface.init(context)
            JPushInterface.getRegistrationID(context)
                .takeIf { it.isNotBlank() }
                ?.let(registrations::saveRegistrationId)
        }
    }
}
