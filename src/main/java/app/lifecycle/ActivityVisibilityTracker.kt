/*
 * Tracks whether any activity in the app is started and publishes that as a StateFlow through
 * activeFlow. The tracker registers itself for lifecycle callbacks when it is constructed.
 * onActivityStarted adds the activity to a set and raises the flag. onActivityStopped removes the
 * activity and lowers the flag once the set is empty.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Collections
import java.util.WeakHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class ActivityVisibilityTracker @Inject constructor(@ApplicationContext context: Context) : ActiveFlowHolder, Application.ActivityLifecycleCallbacks {

    /**
     * The set holds its activities weakly, so it keeps none of them in memory. Both callbacks lock
     * on it before changing it.
     */
    private val startedActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    private val isStartedState = MutableStateFlow(false)

    override val activeFlow = isStartedState.asStateFlow()

    /**
     * The cast throws ClassCastException if the injected context is not the Application.
     */
    init {
        (context as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        synchronized(startedActivities) {
            startedActivities += activity
            isStartedState.value = true
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        synchronized(startedActivities) {
            startedActivities -= activity
            // A stop during a configuration change leaves the flag true, because the recreated
            // activity starts again right after.
            if (startedActivities.isEmpty() && !activity.isChangingConfigurations) {
                isStartedState.value = false
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

}
