package com.obdavex.chat.feature.message.beauty

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.remote.ChatApi
import badge.MessageBadgeApi
import app.beauty.BeautyCatalog
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.ProcessorState
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyResourceInstaller
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor
import com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModelFactory
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.signInAs
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import messageprefs.MessagePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Beauty settings chosen on the settings screen's view model: kept in the store and handed to the effects processor. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BeautySettingsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun chosenFiltersAndIntensitiesAreKeptAndHandedToTheEffectsProcessor() = runBlocking<Unit> {
        val network = TestNetwork(context).apply { sessions.initialize() }
        network.signInAs("beauty-${System.nanoTime()}@example.com")
        val chat = ChatRepositoryFactory.newInstance(
            network.retrofit.create(ChatApi::class.java), network.executor,
            ImTestDevice(context, CoroutineScope(SupervisorJob() + Dispatchers.IO)).coordinator,
            MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
            PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
        )
        val installer = VolcanoBeautyResourceInstaller(context)
        val processor = VolcanoBeautyVideoProcessor(context, installer)
        val viewModel = BeautySettingsViewModelFactory.newInstance(MessagePreferences(context), chat, processor)
        val cloud = TRTCCloud.sharedInstance(context)
        viewModel.attachToCloud(cloud)
        assertSame(processor, cloud.videoProcessListener)

        viewModel.setFilter(BeautyCatalog.getFilterById("filter_natural")!!)
        viewModel.setEffectIntensity(BeautyCatalog.getEffectById("eye_size")!!, 55)
        viewModel.persistState()
        val kept = MessagePreferences(context).beautySettings
        assertEquals(viewModel.state.value, kept)
        assertEquals("filter_natural", kept.filterId)
        assertEquals(55, kept.values[BeautyCatalog.getEffectById("eye_size")!!.intensityKey])

        // Enabled, the processor's next frame asks for the effects engine (no licensed resources here: it says so).
        viewModel.setBeautyEnabled(true)
        assertTrue(MessagePreferences(context).beautySettings.enabled)
        installer.prepare()
        processor.onGLContextCreated()
        val frame = TRTCCloudDef.TRTCVideoFrame().apply { texture = TRTCCloudDef.TRTCTexture().apply { textureId = 7 } }
        assertEquals(7, processor.onProcessVideoFrame(frame, TRTCCloudDef.TRTCVideoFrame()))
        assertTrue(viewModel.effects.value is ProcessorState.Unavailable)
    }
}
