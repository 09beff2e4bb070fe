/*
 * Exposes Tenjin SDK operations to uni-app as top-level functions. Each function validates its
 * input and returns a TenjinResult from result(), with code 0 on success or -1 on failure; thrown
 * errors are caught and returned, not propagated. initTenjin must run first, because it stores the
 * API key and SDK instance in module-level variables. The other calls obtain the SDK through
 * getInstance, which reuses that instance or rebuilds it from the stored key, and they report "not
 * initialized" when neither is available. getAdvertisingId is the only asynchronous path, and the
 * ByJs functions copy JS option objects into typed options before delegating.
 */
package uts.sdk.modules.snUtsTenjin

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tenjin.android.TenjinSDK
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uO
import io.dcloud.uts.toDeferred
import io.dcloud.uts.toLowerCase
import kotlinx.coroutines.Deferred

/**
 * Set by initTenjin and lazily filled by getInstance; read by every SDK operation.
 */
var tenjinInstance: TenjinSDK? = null
/**
 * Empty until initTenjin accepts a non-empty key. getInstance treats empty as uninitialized.
 */
var currentApiKey: String = ""
val ZERO_ADVERTISING_ID: String = "00000000-0000-0000-0000-000000000000"
val ADVERTISING_ID_HEX_CHARS: String = "0123456789abcdefABCDEF"

/**
 * extra defaults to null. Callers pass either a payload object or the caught Throwable.
 */
fun result(code: Number, msg: String, extra: Any? = null): TenjinResult {
  return TenjinResult(
    code,
    TenjinResultData(
      msg,
      extra
    )
  )
}

/**
 * Prefers the current uni Activity and falls back to the application context.
 */
fun getContext(): Context? {
  val activity = UTSAndroid.getUniActivity()
  if (activity != null) {
    return activity
  }
  return UTSAndroid.getAppContext()
}

/**
 * Uses the opposite order from getContext, so the background thread normally receives an
 * application-level context instead of an Activity.
 */
fun getAdvertisingIdContext(): Context? {
  val appContext = UTSAndroid.getAppContext()
  if (appContext != null) {
    return appContext
  }
  val activity = UTSAndroid.getUniActivity()
  return activity?.applicationContext
}

fun isValidAdvertisingId(advertisingId: String): Boolean {
  // 36 is 32 hex digits plus 4 dashes in the 8-4-4-4-12 layout.
  if (advertisingId.length != 36) {
    return false
  }
  for (index in 0 until advertisingId.length) {
    val char = advertisingId[index]
    // Dashes are required at positions 8, 13, 18 and 23. Both letter cases are allowed, so
    // "123E4567-e89b-12d3-a456-426614174000" passes.
    if (index == 8 || index == 13 || index == 18 || index == 23) {
      if (char != '-') {
        return false
      }
    } else if (ADVERTISING_ID_HEX_CHARS.indexOf(char) < 0) {
      return false
    }
  }
  return true
}

fun getAdvertisingIdFailureReason(errorText: String): String {
  // The checks run in order, and the first substring match decides the reason. Anything unmatched
  // becomes UNKNOWN_ERROR.
  if (errorText.indexOf("GooglePlayServicesNotAvailableException") >= 0) {
    return "PLAY_SERVICES_UNAVAILABLE"
  }
  if (errorText.indexOf("GooglePlayServicesRepairableException") >= 0) {
    return "PLAY_SERVICES_REPAIRABLE"
  }
  if (errorText.indexOf("IOException") >= 0) {
    return "IO_ERROR"
  }
  return "UNKNOWN_ERROR"
}

fun getInstance(): TenjinSDK? {
	// A cached instance is returned without checking it against currentApiKey.
	if (tenjinInstance != null) {
		return tenjinInstance
	}
  if (currentApiKey.length == 0) {
    return null
  }
  val context = getContext()
  if (context == null) {
    return null
  }
  // Rebuilds the instance from the stored key. This path is reached when initTenjin stored a key
  // but did not keep an instance.
  tenjinInstance = TenjinSDK.getInstance(context, currentApiKey)
  return tenjinInstance
}

fun applyAppStore(instance: TenjinSDK, appStore: String?) {
  // A null or empty store name maps to the "other" store type.
  if (appStore == null || appStore.length == 0) {
    instance.setAppStore(TenjinSDK.AppStoreType.other)
    return
  }
  // Matching ignores case, so "GooglePlay", "GOOGLE_PLAY" and "gp" all select googleplay.
  val normalizedAppStore = appStore.toLowerCase()
  when (normalizedAppStore) {
    "googleplay", "google_play", "gp" -> {
      instance.setAppStore(TenjinSDK.AppStoreType.googleplay)
    }
    "amazon" -> {
      instance.setAppStore(TenjinSDK.AppStoreType.amazon)
    }
    else -> {
      instance.setAppStore(TenjinSDK.AppStoreType.other)
    }
  }
}

/**
 * 初始化 Tenjin SDK
 */
fun initTenjin(options: TenjinInitOptions): TenjinResult {
  try {
    if (options.apiKey == null || options.apiKey!!.length == 0) {
      return result(-1, "Tenjin SDK key 不能为空")
    }
    val context = getContext()
    if (context == null) {
      return result(-1, "Tenjin 初始化失败，未获取到 Android Context")
    }
    // The key is stored before the SDK is created, so getInstance can still rebuild the instance
    // if a later step here fails.
    currentApiKey = options.apiKey!!
    tenjinInstance = TenjinSDK.getInstance(context, currentApiKey)
    if (tenjinInstance == null) {
      return result(-1, "Tenjin 初始化失败，SDK 实例为空")
    }
    applyAppStore(tenjinInstance!!, options.appStore)
    if (options.appSubversion != null) {
      // Number.toInt truncates, so an appSubversion of 2.9 is sent as 2.
      tenjinInstance!!.appendAppSubversion(options.appSubversion!!.toInt())
    }
    // An empty customerUserId is skipped here, while setTenjinCustomerUserId passes any string
    // through.
    if (options.customerUserId != null && options.customerUserId!!.length > 0) {
      tenjinInstance!!.setCustomerUserId(options.customerUserId!!)
    }
    // Store, subversion and user ID are all applied before connect() is called.
    tenjinInstance!!.connect()
    return result(0, "Tenjin 初始化成功")
  } catch (error: Throwable) {
    // The Throwable itself becomes the extra payload.
    return result(-1, "Tenjin 初始化异常", error)
  }
}

/**
 * 手动上报一次 connect 事件
 */
fun connectTenjin(): TenjinResult {
  try {
    val instance = getInstance()
    if (instance == null) {
      return result(-1, "Tenjin 未初始化")
    }
    instance.connect()
    return result(0, "Tenjin connect 上报成功")
  } catch (error: Throwable) {
    return result(-1, "Tenjin connect 上报异常", error)
  }
}

/**
 * 上报自定义事件
 */
fun logTenjinEvent(options: TenjinEventOptions): TenjinResult {
  try {
    val instance = getInstance()
    if (instance == null) {
      return result(-1, "Tenjin 未初始化")
    }
    if (options.eventName == null || options.eventName!!.length == 0) {
      return result(-1, "Tenjin 事件名称不能为空")
    }
    if (options.eventValue != null) {
      // The event value is truncated to an Int, so 9.99 is sent as 9.
      instance.eventWithNameAndValue(options.eventName!!, options.eventValue!!.toInt())
    } else {
      instance.eventWithName(options.eventName!!)
    }
    return result(0, "Tenjin 事件上报成功")
  } catch (error: Throwable) {
    return result(-1, "Tenjin 事件上报异常", error)
  }
}

/**
 * 上报 Google Play 内购/订阅交易事件
 */
fun logTenjinTransaction(options: TenjinTransactionOptions): TenjinResult {
  try {
    val instance = getInstance()
    if (instance == null) {
      return result(-1, "Tenjin 未初始化")
    }
    if (options.productId == null || options.productId!!.length == 0) {
      return result(-1, "Tenjin 付费事件商品ID不能为空")
    }
    if (options.currencyCode == null || options.currencyCode!!.length == 0) {
      return result(-1, "Tenjin 付费事件币种不能为空")
    }
    if (options.unitPrice == null) {
      return result(-1, "Tenjin 付费事件单价不能为空")
    }
    // Quantity defaults to 1. Missing purchaseData or dataSignature become empty strings so the
    // check below rejects them.
    val quantity = if (options.quantity != null) options.quantity!!.toInt() else 1
    val purchaseData = if (options.purchaseData != null) options.purchaseData!! else ""
    val dataSignature = if (options.dataSignature != null) options.dataSignature!! else ""
    if (purchaseData.length == 0 || dataSignature.length == 0) {
      return result(-1, "Tenjin 购买事件需要 Google Play purchaseData 和 dataSignature")
    }
    // unitPrice is passed as a Double, so 4.99 stays 4.99.
    instance.transaction(options.productId!!, options.currencyCode!!, quantity, options.unitPrice!!.toDouble(), purchaseData, dataSignature)
    return result(0, "Tenjin 付费事件上报成功")
  } catch (error: Throwable) {
    return result(-1, "Tenjin 付费事件上报异常", error)
  }
}

/**
 * 设置客户用户标识
 */
fun setTenjinCustomerUserId(userId: String): TenjinResult {
  try {
    val instance = getInstance()
    if (instance == null) {
      return result(-1, "Tenjin 未初始化")
    }
    instance.setCustomerUserId(userId)
    return result(0, "Tenjin 用户标识设置成功")
  } catch (error: Throwable) {
    return result(-1, "Tenjin 用户标识设置异常", error)
  }
}

/**
 * 获取 Tenjin 安装分析 ID
 */
fun getTenjinAnalyticsInstallationId(): TenjinResult {
  try {
    val instance = getInstance()
    if (instance == null) {
      return result(-1, "Tenjin 未初始化")
    }
    val analyticsInstallationId = instance.getAnalyticsInstallationId()
    return result(0, "Tenjin 安装分析 ID 获取成功", _uO(
      "analyticsInstallationId" to (analyticsInstallationId ?: "")
    ))
  } catch (error: Throwable) {
    return result(-1, "Tenjin 安装分析 ID 获取异常", error)
  }
}

/**
 * 获取本机 AdvertisingId
 */
fun getAdvertisingId(): UTSPromise<TenjinResult> {
  // Every outcome calls resolve with a TenjinResult carrying a code; reject is not called.
  return UTSPromise<TenjinResult> { resolve, reject ->
    val context = getAdvertisingIdContext()
    if (context == null) {
      resolve(result(-1, "Advertising ID 获取失败，Android Context 不可用", _uO(
        "advertisingId" to "",
        "limitAdTrackingEnabled" to false,
        "available" to false,
        "usableForTestDevice" to false,
        "reason" to "CONTEXT_UNAVAILABLE"
      )))
      return@UTSPromise
    }
    try {
      // The handler is bound to the main looper, so the runnable normally delivers its result on
      // the main thread.
      val mainHandler = Handler(Looper.getMainLooper())
      // Each call starts a new thread. The promise resolves only when the runnable calls
      // resolveCallback.
      Thread(GetAdvertisingIdRunnable(
        context,
        mainHandler,
        resolveCallback = resolve
      )).start()
    } catch (e: Throwable) {
      val errorText = e.toString()
      resolve(result(-1, "Advertising ID 后台任务启动异常", _uO(
        "advertisingId" to "",
        "limitAdTrackingEnabled" to false,
        "available" to false,
        "usableForTestDevice" to false,
        "reason" to "THREAD_START_ERROR",
        "error" to errorText
      )))
    }
  }
}

/**
 * 以下是 uni-app 调用入口，方便 JS 端调用原生方法。
 * 注意：JS 端入口尽量写成顶层函数，不要放进 class。
 */
fun initTenjinByJs(options: TenjinInitOptionsJSONObject): TenjinResult {
  // Fields are copied one to one; all validation happens in initTenjin.
  return initTenjin(TenjinInitOptions(
    apiKey = options.apiKey,
    appStore = options.appStore,
    appSubversion = options.appSubversion,
    customerUserId = options.customerUserId
  ))
}

fun connectTenjinByJs(): TenjinResult {
  return connectTenjin()
}

fun logTenjinEventByJs(options: TenjinEventOptionsJSONObject): TenjinResult {
  return logTenjinEvent(TenjinEventOptions(
    eventName = options.eventName,
    eventValue = options.eventValue
  ))
}

fun logTenjinTransactionByJs(options: TenjinTransactionOptionsJSONObject): TenjinResult {
  return logTenjinTransaction(TenjinTransactionOptions(
    productId = options.productId,
    currencyCode = options.currencyCode,
    quantity = options.quantity,
    unitPrice = options.unitPrice,
    purchaseData = options.purchaseData,
    dataSignature = options.dataSignature
  ))
}

fun setTenjinCustomerUserIdByJs(userId: String): TenjinResult {
  return setTenjinCustomerUserId(userId)
}

fun getTenjinAnalyticsInstallationIdByJs(): TenjinResult {
  return getTenjinAnalyticsInstallationId()
}

suspend fun getAdvertisingIdByJs(): Deferred<TenjinResult> {
  // Converts the promise into a Deferred for coroutine callers on the JS side.
  return getAdvertisingId().toDeferred()
}
