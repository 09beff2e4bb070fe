/*
 * Builds a two-user chat fixture: Bob and Alice signed in on one TestNetwork, each with an IM
 * device, plus a chat repository and chat view model on Alice's side, wired from real components.
 * Call open before anything else. It initializes the network's sessions and sets bob and alice,
 * and the devices, the config and the view model all need those. Both devices run on one shared
 * scope, and every API object comes from the network's single Retrofit instance, so each request
 * carries the session of whoever signed in last. repository and viewModel are built on first use
 * and share one repository instance; close tears all of it down.
 */
package com.obdavex.chat.feature.message.chat

import android.content.Context
import app.chat.remote.ChatApi
import app.chat.remote.ChatUploadApi
import app.config.AppConfig
import app.config.AppConfigRepository
import badge.MessageBadgeApi
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.media.AlphaVideoAssetCache
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.chat.application.ChatMessageSenderFactory
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.chat.data.ChatTipsStore
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploaderFactory
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatVideoDownloader
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModel
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModelFactory
import com.obdavex.chat.feature.message.signInAs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import remote.CallApi

/**
 * Bob and Alice on one test network, each with an open IM device; Alice signs in last, so the
 * network's requests go out as hers. [viewModel] is Alice's chat screen model, built as
 * ChatViewModelFactory, ChatMessageSenderFactory and ChatResourceUploaderFactory build it.
 */
internal class ChatTestPair(private val context: Context, name: String) {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings; both devices run
     * here and close cancels it all at once.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val network = TestNetwork(context)
    /**
     * Created from the shared Retrofit instance, so its calls go out under whichever session is
     * current when they run.
     */
    val api: ChatApi = network.retrofit.create(ChatApi::class.java)
    val bobDevice = ImTestDevice(context, scope)
    val aliceDevice = ImTestDevice(context, scope)
    private val emails = "$name-bob@example.com" to "$name-alice@example.com"
    /**
     * Set only by open; reading bob or alice before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bob: String
    lateinit var alice: String

    /** Signs both in; [asBob] runs while Bob's session is the network's. */
    suspend fun open(asBob: suspend () -> Unit = {}): ChatTestPair = apply {
        // The session store is initialized before any sign-in.
        network.sessions.initialize()
        bob = network.signInAs(emails.first)
        asBob()
        // imSign fetches the IM token under the session current at that moment, so Bob's device
        // has to be opened before Alice signs in.
        bobDevice.open(imSign(), bob)
        alice = network.signInAs(emails.second)
        aliceDevice.open(imSign(), alice)
    }

    /** Alice buys 300 red beans (the test's paid purchase). */
    suspend fun recharge(token: String) {
        // The token is marked paid for Alice with product beans_300 on the test server before
        // verification, so verifyGooglePurchase finds a paid order; the verify result is not
        // checked.
        network.server.setPurchasePaid(alice, token, "beans_300")
        network.executor.executeRaw { network.retrofit.create(PaymentApi::class.java).verifyGooglePurchase(mapOf("purchaseToken" to token)) }
    }

    /**
     * Throws ClassCastException if the token request does not succeed and NullPointerException if
     * the token is null, so a failure stops the test right away.
     */
    suspend fun imSign() = (network.executor.execute { api.imToken() } as ApiResult.Success).data.token!!

    /**
     * Built on first use against Alice's IM coordinator. The view model receives this same
     * instance, so tests that read through repository see what the screen wrote.
     */
    val repository: ChatRepository by lazy {
        ChatRepositoryFactory.newInstance(
            api, network.executor, aliceDevice.coordinator,
            MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
            PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
        )
    }

    /**
     * Reads alice for the config's user number, so it must first be used after open.
     */
    val viewModel: ChatViewModel by lazy {
        val config = AppConfigRepository().apply { setConfig(AppConfig(appVersion = "103000", userNum = alice)) }
        // One preparer is shared by the uploader and the local image store.
        val preparer = ImageUploadPreparer(context)
        val uploader = ChatResourceUploaderFactory.newInstance(
            context, network.client, network.retrofit.create(ChatUploadApi::class.java), network.executor, config, preparer,
        )
        val sender = ChatMessageSenderFactory.newInstance(
            repository, aliceDevice.coordinator, uploader, ChatImageLocalStore(context, preparer), ChatVideoLocalStore(context), VideoTranscoder(context),
        )
        ChatViewModelFactory.newInstance(
            repository, sender, config,
            ChatVideoDownloader(network.client, ChatVideoLocalStore(context), aliceDevice.coordinator),
            AlphaVideoAssetCache(context, network.client, config, EnvironmentConfig.current()),
            AndroidAppLocaleManager(),
            CallRepository(network.retrofit.create(CallApi::class.java), network.executor),
            aliceDevice.messages, ChatTipsStore(context),
        )
    }

    /**
     * Cancels the shared scope without waiting, closes both device databases, then suspends until
     * the network's process job has finished.
     */
    suspend fun close() {
        scope.cancel()
        bobDevice.database.close()
        aliceDevice.database.close()
        network.process.cancelAndJoin()
    }
}
