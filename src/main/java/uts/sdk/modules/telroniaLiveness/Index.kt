package uts.sdk.modules.telroniaLiveness

import android.app.Activity

import com.telronia.ldt.SdkManager
import com.telronia.ldt.bean.DetectResult
import com.telronia.ldt.bean.InitConfig

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.numberEquals
import io.dcloud.uts.split
import io.dcloud.uts.toDeferred

import java.util.Locale

import kotlinx.coroutines.Deferred

// Helper to get current Activity context safely
fun ensureActivity(): Activity? {
    return UTSAndroid.getUniActivity()
}

/**
 * A null result maps to code EXCEPTION. The video path is copied only when it is non-empty, so
 * otherwise authVideoPath stays null.
 */
fun toUTSResult(res: DetectResult?): DetectResultUTS {
    if (res == null) {
        return DetectResultUTS("EXCEPTION", "Result is null", "")
    }
    val resData = DetectResultUTS(res.code, res.msg, res.data, res.token)
    // Check for non-null and non-empty
    if (res.videoABSPath != null && res.videoABSPath!!.length > 0) {
        resData.authVideoPath = res.videoABSPath!!
    }
    return resData
}

// Public APIs

/**
 * Initializes the SDK
 * @param {void} 
 * @return {void} 
 */
fun initSDK() {
    SdkManager.Init()
}

/**
 * Sets camera ID
 * @param {string} id - Camera ID
 * @return {void} 
 */
fun setCameraID(id: String) {
    SdkManager.cameraID = id
}

/**
 * Initializes authentication
 * @param {VerifyInitConfig} config - Verify configuration
 * @return {Promise<DetectResultUTS>} 
 */
fun authInit(config: VerifyInitConfig): UTSPromise<DetectResultUTS> {
    // No path calls reject. Missing activity and thrown errors resolve with code EXCEPTION, so
    // callers always receive a DetectResultUTS.
    return UTSPromise<DetectResultUTS>(fun(resolve, _) {
        try {
            val activity = ensureActivity()
            if (activity == null) {
                resolve(DetectResultUTS("EXCEPTION", "Activity not available", ""))
                return
            }
            val manager = SdkManager(activity)
            // toInt truncates a fractional livingType, for example 1.7 becomes 1.
            val initConfig = InitConfig(config.livingType.toInt())
            if (config.language != null) {
                // Expected format: "language-COUNTRY", e.g., "zh-CN"
                val parts = config.language!!.split("-")
                // A locale is set only when the value splits into exactly two parts: "zh-CN" gives
                // Locale("zh", "CN"), while "zh" or "zh-Hans-CN" is ignored.
                if (numberEquals(parts.length, 2)) {
                    initConfig.setLanguage(Locale(parts[0], parts[1]))
                }
            }
            if (config.forcePortrait != null) {
                initConfig.setForcePortrait(config.forcePortrait!!)
            }
            if (config.isRecordVideo != null) {
                // This flag is set on the SdkManager class, not on this manager instance. A later
                // call that omits isRecordVideo keeps the earlier value.
                SdkManager.s_isOpenVideoRecorder = config.isRecordVideo!!
            }
            val result = manager.authInit(initConfig)
            resolve(toUTSResult(result))
        } catch (e: Throwable) {
            resolve(DetectResultUTS("EXCEPTION", "Internal exception occurred", ""))
        }
    })
}

/**
 * Starts living detection
 * @param {string} token - Authentication token
 * @return {Promise<DetectResultUTS>} 
 */
fun startLivingDetect(token: String): UTSPromise<DetectResultUTS> {
    return UTSPromise<DetectResultUTS>(fun(resolve, _) {
        try {
            val activity = ensureActivity()
            if (activity == null) {
                resolve(DetectResultUTS("EXCEPTION", "Activity not available", ""))
                return
            }
            val manager = SdkManager(activity)
            // The promise settles only when the SDK invokes this callback.
            manager.startLivingDetect(token, fun(res) {
                resolve(toUTSResult(res))
            })
        } catch (e: Throwable) {
            resolve(DetectResultUTS("EXCEPTION", "Internal exception occurred", ""))
        }
    })
}

/**
 * Gets authentication video path
 * @param {string} token - Authentication token
 * @return {string} 
 */
fun getAuthVideoPath(token: String): String {
    // A missing activity, a thrown error or a null path all give an empty string.
    try {
        val activity = ensureActivity()
        if (activity == null) {
            return ""
        }
        val manager = SdkManager(activity)
        return manager.getAuthVideoPath(token) ?: ""
    } catch (e: Throwable) {
        return ""
    }
}

/**
 * Get SDK version
 * @param {void} 
 * @return {string} SDK version
 */
fun getSdkVersion(): String {
    return SdkManager.getVersion()
}

// JS Friendly Module Functions (suffix ByJs)

/**
 * Initializes the SDK (JS Friendly)
 * @param {void} 
 * @return {void} 
 */
fun initSDKByJs() {
    initSDK()
}

/**
 * Sets camera ID (JS Friendly)
 * @param {string} id - Camera ID
 * @return {void} 
 */
fun setCameraIDByJs(id: String) {
    setCameraID(id)
}

/**
 * Initializes authentication (JS Friendly)
 * @param {VerifyInitConfigJSONObject} config - Verify configuration JSON object
 * @return {Deferred<DetectResultUTS>} 
 */
suspend fun authInitByJs(config: VerifyInitConfigJSONObject): Deferred<DetectResultUTS> {
    // Fields are copied one to one, so the JSON entry point shares authInit's error handling.
    val verifyConfig = try {
        VerifyInitConfig(
            livingType = config.livingType,
            language = config.language,
            forcePortrait = config.forcePortrait,
            isRecordVideo = config.isRecordVideo
        )
    } catch (e: Throwable) {
        return UTSPromise<DetectResultUTS>(fun(resolve, _) {
            resolve(DetectResultUTS("EXCEPTION", "Internal exception occurred", ""))
        }).toDeferred()
    }
    return authInit(verifyConfig).toDeferred()
}

/**
 * Starts living detection (JS Friendly)
 * @param {string} token - Authentication token
 * @return {Deferred<DetectResultUTS>} 
 */
suspend fun startLivingDetectByJs(token: String): Deferred<DetectResultUTS> {
    return startLivingDetect(token).toDeferred()
}

/**
 * Gets authentication video path (JS Friendly)
 * @param {string} token - Authentication token
 * @return {string} 
 */
fun getAuthVideoPathByJs(token: String): String {
    return getAuthVideoPath(token)
}

/**
 * Get SDK version (JS Friendly)
 * @param {void} 
 * @return {string} SDK version
 */
fun getSdkVersionByJs(): String {
    return getSdkVersion()
}
