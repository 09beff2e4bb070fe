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
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.chat.remote.ChatUploadApi
import app.config.AppConfig
import app.config.AppConfigRepository
import badge.MessageBadgeApi
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.media.AlphaVideoAssetCache
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.ImTestDevice
import com.obdavex.chat.feature.message.awaitMain
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.chat.application.ChatMessageSenderFactory
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.chat.data.ChatTipsStore
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploaderFactory
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatVideoDownloader
import com.obdavex.chat.feature.message.chat.presentation.ChatRoute
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModelFactory
import com.obdavex.chat.feature.message.signInAs
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import remote.CallApi

/** Job 2 on screen: through ChatRoute, a typed text is sent and shows in the timeline, and a photo from the album is uploaded and sent. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Test
    fun sendTextAndPhotoFromTheScreen() = runBlocking {
        val network = TestNetwork(context)
        network.sessions.initialize()
        val api = network.retrofit.create(ChatApi::class.java)
        val bob = network.signInAs("chatscreen-bob@example.com")
        network.signInAs("chatscreen-alice@example.com").let { alice ->
            val device = ImTestDevice(context, scope)
            device.open((network.executor.execute { api.imToken() } as ApiResult.Success).data.token!!, alice)
            // Built as ChatViewModelFactory, ChatMessageSenderFactory and ChatResourceUploaderFactory build them.
            val repository = ChatRepositoryFactory.newInstance(
                api, network.executor, device.coordinator,
                MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
                PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
            )
            val config = AppConfigRepository().apply { setConfig(AppConfig(appVersion = "103000")) }
            val preparer = ImageUploadPreparer(context)
            val uploader = ChatResourceUploaderFactory.newInstance(
                context, network.client, network.retrofit.create(ChatUploadApi::class.java), network.executor, config, preparer,
            )
            val sender = ChatMessageSenderFactory.newInstance(
                repository, device.coordinator, uploader, ChatImageLocalStore(context, preparer), ChatVideoLocalStore(context), VideoTranscoder(context),
            )
            val model = ChatViewModelFactory.newInstance(
                repository, sender, config,
                ChatVideoDownloader(network.client, ChatVideoLocalStore(context), device.coordinator),
                AlphaVideoAssetCache(context, network.client, config, EnvironmentConfig.current()),
                AndroidAppLocaleManager(),
                CallRepository(network.retrofit.create(CallApi::class.java), network.executor),
                device.messages, ChatTipsStore(context),
            )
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
            // The in-memory IM store stays open: the screen's view model still reads it while the rule tears down.
            scope.coroutineContext.job.cancelAndJoin()
        }
        network.process.cancelAndJoin()
    }
}
