/*
 * Applies beauty effects to local camera frames as a TRTC video-frame listener for 2D textures.
 * attachTo stores the settings and registers the listener. Each frame then lazily builds a
 * RenderManager once a GL context exists and the resources are Ready, and reapplies settings
 * whenever the version counter has moved. It then renders the source texture into the destination
 * texture. When settings are disabled or any step fails, the source texture passes through
 * unchanged, and progress is published on stateFlow.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano

import android.content.Context
import app.beauty.BeautyCatalog
import app.beauty.BeautySettings
import app.logging.AppLogger
import com.dorratro.labcv.effectsdk.EffectsSDKEffectConstants
import com.dorratro.labcv.effectsdk.RenderManager
import com.dorratro.labcv.licenselibrary.EffectsSDKLicenseInterface
import com.dorratro.labcv.licenselibrary.EffectsSDKLicenseWrapper
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class VolcanoBeautyVideoProcessor @Inject constructor(
    @ApplicationContext context: Context,
    private val resourceInstaller: VolcanoBeautyResourceInstaller,
) : TRTCCloudListener.TRTCVideoFrameListener {
    private val appContext = context.applicationContext
    /**
     * The settings and camera fields are atomics because public setters may write them while frame
     * callbacks read them; every write bumps settingsVersion.
     */
    private val settingsRef = AtomicReference(BeautySettings())
    /**
     * This counter starts at 0 and only increments. For example, two quick updateSettings calls
     * move it from 0 to 2, and the next frame applies only the latest settings, once.
     */
    private val settingsVersion = AtomicLong(0L)
    private val frontCamera = AtomicBoolean(true)
    private val mutableState = MutableStateFlow<ProcessorState>(ProcessorState.Idle)
    val stateFlow: StateFlow<ProcessorState> = mutableState.asStateFlow()

    /**
     * The plain fields below are touched only by the GL listener callbacks and the frame path they
     * drive.
     */
    private var renderManager: RenderManager? = null
    private var glContextReady = false
    /**
     * The value -1 never matches the counter, so a fresh or reset context forces one apply on the
     * first processed frame.
     */
    private var appliedVersion = -1L
    /**
     * Once set, ensureRenderManager stops retrying SDK initialization until a GL context callback
     * clears this flag.
     */
    private var initFailed = false

    fun attachTo(cloud: TRTCCloud, initialSettings: BeautySettings) {
        // Settings are stored before registering, so the very first frame already sees them.
        updateSettings(initialSettings)
        cloud.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            this,
        )
    }

    fun detachFrom(cloud: TRTCCloud) {
        cloud.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            null,
        )
    }

    fun setFrontCamera(front: Boolean) {
        frontCamera.set(front)
        // The camera side is pushed to the SDK in applySettings, so bumping the version makes the
        // next frame send it.
        settingsVersion.incrementAndGet()
    }

    fun updateSettings(settings: BeautySettings) {
        settingsRef.set(settings.normalize())
        settingsVersion.incrementAndGet()
    }

    /**
     * A new context invalidates any earlier manager. It is released, the failure flag is cleared
     * and appliedVersion is reset, so the next frame rebuilds the manager and reapplies settings.
     */
    override fun onGLContextCreated() {
        renderManager?.release()
        glContextReady = true
        renderManager = null
        appliedVersion = -1L
        initFailed = false
        mutableState.value = ProcessorState.Preparing
    }

    override fun onGLContextDestory() {
        // The manager is released only while a context was marked ready. The state then returns to
        // Idle to show no processing happens.
        if (glContextReady) {
            renderManager?.release()
        }
        renderManager = null
        glContextReady = false
        appliedVersion = -1L
        initFailed = false
        mutableState.value = ProcessorState.Idle
    }

    override fun onProcessVideoFrame(
        source: TRTCCloudDef.TRTCVideoFrame,
        destination: TRTCCloudDef.TRTCVideoFrame,
    ): Int {
        val settings = settingsRef.get()
        // Disabled settings skip SDK setup entirely and pass the frame through.
        if (!settings.enabled) return copyTextureId(source, destination)
        // While no manager can be built yet, frames pass through and the processor state is
        // updated by ensureRenderManager.
        val manager = renderManager ?: ensureRenderManager() ?: return copyTextureId(source, destination)

        // The version is read before the settings. If an update lands in between, the newer
        // settings are applied under the older version, and the next frame simply applies them
        // again.
        val desiredVersion = settingsVersion.get()
        if (appliedVersion != desiredVersion) {
            if (applySettings(manager, settingsRef.get())) {
                appliedVersion = desiredVersion
                mutableState.value = ProcessorState.Ready
            } else {
                appliedVersion = desiredVersion // Don't retry on every frame; a new settings version retries.
                AppLogger.warn("Volcano beauty settings could not be applied; bypassing the frame.")
                mutableState.value = ProcessorState.Unavailable("Unable to apply Volcano Effects settings.")
                return copyTextureId(source, destination)
            }
        }

        // Without a source texture there is nothing to render or copy, so 0 is returned.
        val sourceTexture = source.texture ?: return 0
        val destinationTexture = destination.texture ?: return copyTextureId(source, destination)
        // If processTexture returns false, the frame falls back to the source texture id.
        return if (manager.processTexture(
                sourceTexture.textureId,
                destinationTexture.textureId,
                source.width,
                source.height,
                toEffectsRotation(source.rotation),
                System.nanoTime(),
            )
        ) {
            destinationTexture.textureId
        } else {
            copyTextureId(source, destination)
        }
    }

    private fun ensureRenderManager(): RenderManager? {
        // This returns null while the context is missing, after a failed attempt, or while
        // resources are not Ready. In that last case, Unavailable resources map to Unavailable,
        // and any other resource state shows Preparing.
        if (!glContextReady || initFailed) return null
        val readiness = resourceInstaller.stateFlow.value
        if (readiness !is ResourceState.Ready) {
            mutableState.value = when (readiness) {
                is ResourceState.Unavailable -> ProcessorState.Unavailable(readiness.reason)
                else -> ProcessorState.Preparing
            }
            return null
        }

        // A nonzero license or init code makes check throw with the code in its message. That
        // message becomes the Unavailable reason, and initFailed blocks further attempts.
        return runCatching {
            RenderManager.setAssetManager(appContext)
            val licensePath = readiness.paths.license.absolutePath
            val licenseResult = EffectsSDKLicenseWrapper.checkLicense(
                licensePath,
                EffectsSDKLicenseInterface.LICENSE_FUNCTION_NAME.EFFECT,
                false,
            )
            check(licenseResult == 0) { "Volcano Effects license check failed: $licenseResult" }
            RenderManager().apply {
                val result = init(
                    appContext,
                    readiness.paths.model.absolutePath,
                    licensePath,
                    readiness.paths.cache.absolutePath,
                    true,
                    false,
                    1,
                )
                check(result == 0) { "Volcano Effects initialization failed: $result" }
                // This assignment runs only after init returned 0, so renderManager never holds a
                // manager that failed to initialize.
                renderManager = this
            }
        }.onSuccess {
            mutableState.value = ProcessorState.Ready
        }.onFailure { error ->
            initFailed = true
            AppLogger.error("Volcano beauty SDK initialization failed.", error)
            mutableState.value = ProcessorState.Unavailable(
                error.message ?: "Unable to initialize Volcano Effects."
            )
        }.getOrNull()
    }

    /**
     * This returns false at the first failing SDK call, possibly leaving effects partly applied.
     * The caller then bypasses frames until the settings version changes.
     */
    private fun applySettings(manager: RenderManager, settings: BeautySettings): Boolean {
        manager.setCameraPostion(frontCamera.get())
        val readiness = resourceInstaller.stateFlow.value as? ResourceState.Ready ?: return false
        // Only effects the catalog marks visible for these settings become composer nodes.
        // distinct drops repeated file paths, while the loop below still sets each effect's own
        // node key.
        val effects = BeautyCatalog.effects.filter { BeautyCatalog.isEffectVisible(it, settings) }
        val composerNodes = effects.map { File(readiness.paths.compose, it.fileName).absolutePath }.distinct().toTypedArray()
        if (manager.setComposerNodes(composerNodes) != 0) return false

        effects.forEach { effect ->
            val path = File(readiness.paths.compose, effect.fileName).absolutePath
            // A value missing from settings falls back to the effect's default before intensityFor
            // converts it.
            val displayValue = settings.values[effect.intensityKey] ?: effect.defaultIntensity
            if (manager.updateComposerNodes(path, effect.nodeKey, effect.intensityFor(displayValue)) != 0) return false
        }

        // Unknown filter ids fall back to the catalog's filter_none entry.
        val filter = BeautyCatalog.getFilterById(settings.filterId) ?: BeautyCatalog.getFilterById("filter_none")!!
        // A filter without a file name sends a null path to setFilter.
        val filterPath = filter.fileName?.let { File(readiness.paths.filters, it).absolutePath }
        if (!manager.setFilter(filterPath)) return false
        // filterValueNumber is treated as a percentage, so 75 becomes 0.75. The none filter always
        // gets 0.
        val useFilterIntensity = if (filter.id == "filter_none") 0f else settings.filterValueNumber / 100f
        return manager.updateIntensity(
            EffectsSDKEffectConstants.IntensityType.Filter.id,
            useFilterIntensity,
        )
    }

    /**
     * For pass-through, this points the destination at the source texture and returns that id, or
     * returns 0 when the source has no texture.
     */
    private fun copyTextureId(
        source: TRTCCloudDef.TRTCVideoFrame,
        destination: TRTCCloudDef.TRTCVideoFrame,
    ): Int {
        val sourceId = source.texture?.textureId ?: 0
        destination.texture?.textureId = sourceId
        return sourceId
    }

    /**
     * Any rotation value other than 90, 180 or 270 maps to no rotation.
     */
    private fun toEffectsRotation(rotation: Int): EffectsSDKEffectConstants.Rotation = when (rotation) {
        TRTCCloudDef.TRTC_VIDEO_ROTATION_90 -> EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_90
        TRTCCloudDef.TRTC_VIDEO_ROTATION_180 -> EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_180
        TRTCCloudDef.TRTC_VIDEO_ROTATION_270 -> EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_270
        else -> EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0
    }
}
