package com.obdavex.chat.feature.message.chat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.feature.message.awaitMain
import com.obdavex.chat.feature.message.chat.presentation.ChatRoute
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On screen: through ChatRoute, a typed text is sent and shows in the timeline, a photo from
 * the album is uploaded and sent, and a gift bought from the gift sheet shows once in both chats and plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun sendTextAndPhotoFromTheScreen() = runBlocking {
        val pair = ChatTestPair(context, "chatscreen").open()
        val (bob, model) = pair.bob to pair.viewModel
        compose.setContent { AppPermissionHost { ChatRoute(bob, null, false, {}, model = model) } }
        awaitMain { model.uiState.value.profile?.userId == bob }

        compose.onNode(hasSetTextAction()).performTextInput("hello from the screen")
        compose.onNodeWithText("Send").performClick()
        awaitMain { model.uiState.value.draft.isEmpty() && model.uiState.value.messages.any { it.isSelf } }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("hello from the screen").fetchSemanticsNodes().isNotEmpty() }

        // The album pick comes back from the system picker with a photo on this device.
        val photo = File(context.cacheDir, "album.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The composer's "More", under the timeline, opens the media panel (the top bar's opens the menu).
        val more = compose.onAllNodesWithContentDescription("More")
        more[(0..1).maxBy { more[it].fetchSemanticsNode().boundsInRoot.top }].performClick()
        compose.onNodeWithText("Choose from album").performClick()
        val activity = shadowOf(compose.activity)
        val pick = activity.nextStartedActivityForResult
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The sent image carries the file id the object storage gave its upload.
        awaitMain {
            model.uiState.value.messages.any { (it.element as? MessageContent.Image)?.fileId?.isNotBlank() == true }
        }
        assertTrue(compose.onAllNodesWithContentDescription("[Image]").fetchSemanticsNodes().isNotEmpty())

        // A gift from the media panel: the sheet lists the server's gifts, the one sent shows as a gift in both chats.
        pair.recharge("chatscreen-beans")
        if (compose.onAllNodesWithText(context.getString(R.string.gift)).fetchSemanticsNodes().isEmpty()) more[(0..1).maxBy { more[it].fetchSemanticsNode().boundsInRoot.top }].performClick()
        compose.onNodeWithText(context.getString(R.string.gift)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rose").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(context.getString(R.string.chat_gift_send)).onLast().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rose x1").fetchSemanticsNodes().isNotEmpty() }
        awaitMain { model.uiState.value.activeGiftAnimation != null }
        val bobSees = pair.bobDevice.messages.observeMessages(ChatTarget.C2cTarget(pair.alice), 20)
        val gifts = withTimeout(10_000) { bobSees.first { list -> list.any { it.element is MessageContent.Gift } } }.filter { it.element is MessageContent.Gift }
        assertEquals(1, (gifts.single().element as MessageContent.Gift).count)
        assertEquals(pair.alice, model.uiState.value.selfUserId)
        // The in-memory IM store stays open: the screen's view model still reads it while the rule tears down.
        pair.scope.coroutineContext.job.cancelAndJoin()
        pair.network.process.cancelAndJoin()
    }
}
