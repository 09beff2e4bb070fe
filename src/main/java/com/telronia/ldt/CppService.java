/*
 * Bridges to the native library loaded in the static block: native calls initialise verification,
 * run detection on frames, stop or reset color checks and read a DetectionConfig from a token.
 * setScreenColor forwards a color and time code to one registered ColorChangeCallback, held only
 * weakly, so its owner must keep it reachable. Instance methods track whether color detection is
 * running and reset the native color state once when it stops; processVeltaTia runs detection with
 * SdkManager._token, which must be set first.
 */
package com.telronia.ldt;

import android.content.Context;

import com.telronia.ldt.bean.DetectionConfig;
import com.telronia.ldt.bean.InitMsg;

import util.DeviceInfo;

import logging.Logger;

import java.lang.ref.WeakReference;

public class CppService {

  private String TAG = "CppService";

  public static final int colorDelayTime = 650;

  /**
   * Its boolean result becomes setScreenColor's return value.
   */
  public static interface ColorChangeCallback {
    /**
     * @param color 要显示的屏幕颜色值
     * @param timeCode 该颜色的时间戳码
     */
    boolean onColorChanged(String color, long timeCode);
  }

  public static native CResult verifyInit(Context context, int debug); // 初始化

  public static native CResult startDetect(Context context, String token, byte[] image, int width, int height); //开始检测 返回进度
  public static native CResult startDetect(Context context, String token, byte[] image, int width, int height, boolean nextColor);

  public static native void stopDetect(Context context); //停止检测

  public static native void skipColorfulDetect(Context context); //跳过彩度检查
  public static native void resetColorDetect(Context context); //重置彩度检查

  public static boolean loadLibrarySuccess = false;

  static {
    // If loading fails, init is skipped, loadLibrarySuccess stays false and calling any native
    // method here throws UnsatisfiedLinkError.
    try {
      System.loadLibrary("esd_sdk_v1");
      init();
      loadLibrarySuccess = true;
    } catch (UnsatisfiedLinkError e) {
      Logger.error("CppService load failed" + e.getMessage());
    }
  }

  /**
   * Once the callback is garbage-collected, get returns null and setScreenColor returns false as
   * if none were registered.
   */
  private static WeakReference<ColorChangeCallback> colorChangeCallbackRef = new WeakReference<>(null);

  public static synchronized void clearColorChangeCallback(ColorChangeCallback colorChangeCallback) {
    // Compares identity, so only the currently registered callback can clear itself; a stale owner
    // cannot remove a newer registration.
    if (colorChangeCallbackRef.get() == colorChangeCallback) {
      colorChangeCallbackRef.clear();
      colorChangeCallbackRef = new WeakReference<>(null);
    }
  }

  public static synchronized void setColorChangeCallback(ColorChangeCallback callback) {
    colorChangeCallbackRef = new WeakReference<>(callback);
  }

  public static boolean setScreenColor(String colorName, long timeCode) {
    ColorChangeCallback callback;
    // The lookup shares the class lock with set and clear, but the callback runs outside the lock
    // so it cannot block registration.
    synchronized (CppService.class) {
      callback = colorChangeCallbackRef.get();
    }
    if (callback == null) return false;
    try {
      return callback.onColorChanged(colorName, timeCode);
    } catch (RuntimeException e) {
      Logger.error("setScreenColor failed: " + e.getMessage());
    }
    return false;
  }

  /**
   * Per-instance and unsynchronized, so each CppService tracks its own color-detection state.
   */
  private long mImageFlushTime = 0; // 跟踪颜色检测状态
  private boolean mIsStartColorDetect = false; // 跟踪颜色检测状态

  public CppService() {

  }

  public static native void init();
  public static native int initBlinkModel();
  public static native void notifyScreenColorApplied(long timeCode);

  public static String getDeviceID(Context context) {
    return DeviceInfo.getDeviceId(context);
  }

  public static String getInitMsg(Context context) {
    InitMsg initMsg = new InitMsg();
    initMsg.setSdkVersion("2.1.0");
    initMsg.setOsVersion(DeviceInfo.getOsVersion());
    initMsg.setDeviceModel(DeviceInfo.getDeviceModel());
    initMsg.setAppName(DeviceInfo.getAppName(context));
    initMsg.setBundleId(DeviceInfo.getBundleId(context));
    initMsg.setDeviceId(DeviceInfo.getDeviceId(context));
    // Root status is sent as the string "1" or "0", while strict mode is an int and needVideo a
    // boolean.
    initMsg.setIsRoot(String.valueOf(DeviceInfo.isRoot() ? 1 : 0));
    initMsg.setUseStrictMode(SdkManager.s_isUseStrictMode ? 1 : 0);
    // Read at call time, so a CResult built earlier with uploadVideo 1 already turns this on.
    initMsg.setNeedVideo(SdkManager.s_isOpenVideoRecorder);
    return initMsg.toJson();
  }

  public long getImageFlushTime() {
    return mImageFlushTime;
  }

  // 启动颜色检测函数
  public void initColorDetect() {
    mIsStartColorDetect = true;
    mImageFlushTime = 0;
  }

  // 停止颜色检测函数
  public void stopColorDetect(Context context) {
    // Guarded so the native reset runs once per initColorDetect; stopping twice or without
    // starting does nothing.
    if (mIsStartColorDetect) {
      mIsStartColorDetect = false;
      resetColorDetect(context);
      mImageFlushTime = 0;
    }
  }

  public void skipColorfulDetectJ(Context context) {
    // The local stop, with its native reset if detection was running, always comes before the
    // native skip.
    stopColorDetect(context);
    skipColorfulDetect(context);
  }

  // 从 token 获取检测配置
  public static native DetectionConfig getConfigFromToken(Context context, String token);

  public CResult processVeltaTia(Context context, byte[] data, int imageWidth, int imageHeight) {
    // Uses the five-argument overload, so no nextColor flag is passed.
    CResult cResult = startDetect(context, SdkManager._token, data, imageWidth, imageHeight);
    return cResult;
  }

}
