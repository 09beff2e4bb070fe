package app.push

import A7.b_2
import a8.a_2
import a8.f_2
import android.content.Context
import push.PushClient
import app.push.registration.PushRegistrations
import cn.jpush.android.api.JPushInterface
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.A_2

@f_2
class JPushClient @a_2 constructor(
    @param:b_2
    private val context: Context,
    private val registrations: PushRegistrations,
) : PushClient {
    /**
     * Reads the ids held by registrations instead of keeping a copy here.
     */
    override val registrationIds: A_2<String?> = registrations.registrationIds
    /**
     * compareAndSet lets only the first initialize call, even across threads, set up JPush.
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
