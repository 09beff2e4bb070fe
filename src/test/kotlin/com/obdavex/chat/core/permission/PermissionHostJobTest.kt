/*
 * Renders AppPermissionHost with a permission launcher under Compose on Robolectric, and plays the
 * system permission dialog by hand. A counter state keys a LaunchedEffect, so each new value above
 * zero makes one RECORD_AUDIO request. answerSystemDialog checks what was asked, grants it if
 * needed and delivers the answer to the activity. The test covers a first request that is denied
 * and a second one, made after the rationale flag is set, that is granted. Every result is
 * collected in results.
 */
package com.obdavex.chat.core.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.obdavex.chat.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The permission host shows its disclosure while the system asks, then reports grant or denial. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PermissionHostJobTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Each change of this value restarts the LaunchedEffect below; the starting value 0 means no
     * request yet.
     */
    private val request = mutableStateOf(0)
    private val results = mutableListOf<Map<String, Boolean>>()

    private fun answerSystemDialog(granted: Boolean) {
        val activity = compose.activity
        // Robolectric keeps the last permission request the activity made, and its request code
        // and permissions are passed back unchanged.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Granting at the application level makes later permission checks see the grant, not just
        // this one callback.
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // What the framework does when its dialog closes: the request is over, the answer goes back.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        // The result array has one entry, matching the single permission requested.
        activity.onRequestPermissionsResult(
            asked.requestCode,
            asked.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED),
        )
        // Waiting lets the launcher's callback and the recomposition run before the caller
        // asserts.
        compose.waitForIdle()
    }

    @Test
    fun disclosureShowsWhileAskingAndTheAnswerIsReported() {
        compose.setContent {
            AppPermissionHost {
                val launcher = rememberAppPermissionLauncher(
                    disclosure = PermissionDisclosure(titleRes = R.string.camera_permission_title, messageRes = R.string.camera_permission_message),
                    onResult = { results += it },
                )
                val count = request.value
                LaunchedEffect(count) {
                    if (count > 0) launcher.requestPermission(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
        // The text checked is the voice description, not the camera strings passed as the
        // launcher's disclosure.
        val notice = compose.activity.getString(R.string.permission_voice_description)

        request.value = 1
        compose.waitForIdle()
        // The disclosure is on screen while the system request is outstanding.
        compose.onNodeWithText(notice).assertExists()
        answerSystemDialog(granted = false)
        compose.onNodeWithText(notice).assertDoesNotExist()
        // A denial reaches onResult as a map from the permission to false, and only once.
        assertEquals(listOf(mapOf(Manifest.permission.RECORD_AUDIO to false)), results)

        // Asked once and refused: the system dialog comes again only while it would show a rationale.
        shadowOf(compose.activity.packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        request.value = 2
        compose.waitForIdle()
        answerSystemDialog(granted = true)
        // results.last() is read because the earlier denial stays in the list.
        assertEquals(mapOf(Manifest.permission.RECORD_AUDIO to true), results.last())
    }
}
