package com.telronia.ldt;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import recording.RecordFileNames;

import com.telronia.ldt.activity.AuthActivity;
import com.telronia.ldt.bean.DetectResult;
import com.telronia.ldt.bean.DetectionConfig;
import com.telronia.ldt.bean.InitConfig;
import com.telronia.ldt.bean.LivingViewStyle;
import com.telronia.ldt.biz.DetectCallback;

import logging.Logger;

import java.io.File;
import java.util.Locale;

import veltatia.AppExecutors;
import veltatia.VeltaTiaManager;
import veltatia.VideoUploader;

public class SdkManager{
    /// token, default is empty string
    public static String _token = new String();
    /// camera ID
    public static String cameraID = "1";
    /// static context.
    public static Context context;
    /// current language
    public static Locale currentLocale = Locale.SIMPLIFIED_CHINESE;
    /// whether a living detection is running
    public static boolean isRunning = false;
    /// visibility of the exit button
    public static int isExitButtonVisible = 0;
    /// current living type
    public static int sg_currentLivingType = 2;
    /// whether record output video
    public static boolean s_isOpenVideoRecorder = false;
    /// whether delete the video on the next auth
    public static boolean s_isDeleteVideoInNextAuth = true;
    /// whether use strict verification mode
    public static boolean s_isUseStrictMode = true;

    public static InitConfig g_config = new InitConfig();

    /// Custom Live Detect ImgStle Instance
    private static LivingViewStyle livingViewStyleInstance = null;

    /**
     * Constructor of SdkManager. Context first.
     * @param cxt, the application context is kept.
     */
    public SdkManager(Context cxt)
    {
        // Only the application context is kept in the static field, so no Activity is held past
        // its lifetime. Every static helper that uses context needs an instance to have been
        // created first.
        context = cxt.getApplicationContext();
    }

    /**
     * Initializes the native part of the VeltaTia SDK in the background.
     */
    public static void Init(){

        Logger.log("==============================================");
        Logger.log("VeltaTia SDK Initializing...");
        Logger.log("Version: 2.1.0");
        Logger.log("Git Commit: a9feec7");
        Logger.log("==============================================");

        /// Init JNI
        AppExecutors.getInstance().getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                /// init the native library if it was loaded.
                if (CppService.loadLibrarySuccess) {
                    // Native init runs on a pool thread, so Init returns before it finishes.
                    CppService.init();
                } else {
                    Logger.warn("so \u5e93\u52a0\u8f7d\u5931\u8d25");
                }
            }
        });
    }

    public static String getVersion(){
        return "2.1.0";
    }

    /**
     * get Custom live detect ImgStyle Instance
     * @return Live detect ImgStyle Instance
     */
    public static LivingViewStyle LivingViewStyleInstance(){
        // Created on first call; later calls return the same instance, so style changes persist
        // across detections.
        if (livingViewStyleInstance == null){
            livingViewStyleInstance = new LivingViewStyle();
        }
        return livingViewStyleInstance;
    }

    /**
     * live detect auth init.
     *
     * @param language  The language value passed to InitConfig.
     * @return InitResult Instance.
     * description : 用于活体检测SDK初始化，返回初始化结果。
     */
    public DetectResult authInit(int language){
        return authInit(new InitConfig(language));
    }

    /**
     * get Auth video storage path
     * @return Auth video storage path
     */
    public String getAuthVideoPath(String userId){
        File videoFile = getVideoFile(userId);
        // A null record file gives a null path instead of an exception.
        if (videoFile == null){
            return null;
        }
        return videoFile.getAbsolutePath();
    }

    /**
     * get Auth video file
     * @param userId UserId, such as transactionId
     * @return Auth video file
     */
    public File getVideoFile(String userId){
        File videoFile = RecordFileNames.getRecordFile(context, userId);
        return videoFile;
    }


    /**
     * Set upload log flag.
     * @param flag true: upload log
     *             false: not upload log
     */
    public void setUploadLogFlag(boolean flag){
        VeltaTiaManager.init(context, flag);
    }

    /**
     * Start living detection thread.
     *
     * @param cameraID              cameraID 默认输入字符串“1”
     * @param userId                用户序列号或txId
     * @param callback              SDK livingDetectCallback
     */
    public void startLivingDetect(String cameraID,String userId, DetectCallback callback){
        this.cameraID = cameraID;
        startLivingDetect(userId, callback);
    }

    /**
     * Force to stop living detection thread
     */
    public boolean stopCurrentLDT()
    {
        // When the activity instance is gone, this returns false and leaves isRunning as it was.
        if (!isRunning)
        {
            Logger.warn("\u5f53\u524d\u6ca1\u6709\u6267\u884c\u6d3b\u4f53\u68c0\u6d4b");
            return false;
        }

        Activity authActivity = AuthActivity.getInstance();
        if (authActivity == null)
        {
            Logger.warn("AuthActivity \u5b9e\u4f8b\u5df2\u88ab\u9500\u6bc1");
            return false;
        }
        authActivity.finish();
        isRunning = false;
        return true;
    }

    /**
     * 高级接口-初始化
     * Live detect auth init.
     *
     * @param config  InitConfig The configuration of init.
     *
     */
    public DetectResult authInit(InitConfig config){
        DetectResult result = new DetectResult( );

        try {
            if(!CppService.loadLibrarySuccess ) {
                // Without the native library, nothing else runs and g_config and the locale stay
                // unchanged.
                result.initWithCode("EXCEPTION", "so\u5e93\u52a0\u8f7d\u5931\u8d25", "");
                return result;
            }

            g_config.updateValues(config);

            /// change language internal
           if (config.getLanguage() != null){
               // An explicit language wins. Otherwise the device's current locale is used.
               currentLocale = config.getLanguage();
           }else{
             currentLocale = context.getResources().getConfiguration().locale;
           }

            Log.i("LANG" ,currentLocale.getCountry());
            int retCode = com.telronia.ldt.CppService.initBlinkModel();
            CResult blinkInit = new CResult(0,"","");
            // Only a return of 1 leads to verifyInit. Otherwise blinkInit keeps process 0, so the
            // result below is FAILED.
            if(retCode == 1)
            {
                blinkInit = com.telronia.ldt.CppService.verifyInit(context , config.getLivingType());
            }else{
                blinkInit.msg = "\u6a21\u5757\u52a0\u8f7d\u5931\u8d25";
            }

            // The living type is stored even when init failed, and startLivingDetect launches with
            // it.
            sg_currentLivingType = config.getLivingType();

            // Only process 100 counts as success. Any other value, including 0, is reported as
            // FAILED with the returned message and data.
            if (blinkInit.process == 100) {
                result.initWithCode("SUCCESS", blinkInit.msg, blinkInit.data);
            }else{
                result.initWithCode("FAILED", blinkInit.msg, blinkInit.data);
            }

            Resources resources = context.getResources();//获得res资源对象
            Configuration config2 = resources.getConfiguration();//获得设置对象
            DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
            resources.updateConfiguration(config2, dm);

            return result;
        }catch (Exception e){
            e.printStackTrace();
            result.initWithCode("EXCEPTION","\u5f02\u5e38 \uff1a " + e.getMessage(),"");
            return result;
        }
    }

    /**
     * 高级接口-开始活体检测
     * Start living detection thread.
     *
     * @param userId                用户序列号或txId
     * @param callback              SDK livingDetectCallback
     */
    public void startLivingDetect(String userId, DetectCallback callback){

        // Only whether a userId was given is logged, never its value.
        Logger.warn("token is : " + (userId != null ? "***" : "null"));

        // Checks run in order: library loaded, then non-blank userId, then no detection running.
        // Each failure reports through the callback and returns without starting the activity.
        if(!CppService.loadLibrarySuccess ) {
            callback.onFinish(new DetectResult("EXCEPTION","so\u5e93\u52a0\u8f7d\u5931\u8d25",""));
            return;
        }
        // A null, empty or whitespace-only userId is rejected.
        if(userId == null || userId.trim().equals(""))
        {
            callback.onFinish( new DetectResult("PARAM_ERROR" , "\u4f20\u5165\u7684token\u4e3a\u7a7a" , ""));
            return;
        }

        if(isRunning) {

            callback.onFinish( new DetectResult("FAILED" , "\u6d3b\u4f53\u68c0\u6d4b\u6b63\u5728\u6267\u884c" , ""));
            return;
        }
        // The token is stored after the running check, so a rejected call leaves the running detection's _token.
        _token = userId;
        VeltaTiaManager.setUserId(userId);
        Log.e("ESD_SDK","[startLivingDetect] \u51c6\u5907\u8c03\u7528 getConfigFromToken");

        try {
            DetectionConfig config = CppService.getConfigFromToken(context, userId);

            Log.e("ESD_SDK","[startLivingDetect] getConfigFromToken \u8fd4\u56de: " + (config != null ? "\u6709\u6548" : "null"));

            if (config != null) {
                Logger.info("[SdkManager] \u89e3\u6790\u5230 token \u914d\u7f6e: " + config.toString());
                // A value of -1 leaves the current flag unchanged. Any other nonzero value turns
                // it on and 0 turns it off.
                if (config.isUploadVideo != -1) {
                    s_isOpenVideoRecorder = (config.isUploadVideo != 0);
                    Logger.info("[SdkManager] \u8bbe\u7f6e s_isOpenVideoRecorder=" + s_isOpenVideoRecorder);
                }
                if (config.isUseStrictMode != -1) {
                    s_isUseStrictMode = (config.isUseStrictMode != 0);
                }
                // A policy of 32 characters or fewer is ignored and the previous __ossPolicy is
                // kept. The upload step uses the same length threshold.
                if (config.ossPolicy != null && config.ossPolicy.length() > 32) {
                    __ossPolicy = config.ossPolicy;
                    Logger.info("[SdkManager] \u8bbe\u7f6e ossPolicy, \u957f\u5ea6=" + config.ossPolicy.length());
                }
            } else {
                Logger.warn("[SdkManager] getConfigFromToken \u8fd4\u56de null");
            }
        } catch (Exception e) {
            // A failed token parse does not stop the detection; it runs with the existing flags.
            Logger.warn("[SdkManager] \u89e3\u6790 token \u914d\u7f6e\u5f02\u5e38: " + e.getMessage());
        }

        /// 保存当前回调
        __currentCallback = callback;

        // The caller's callback is saved before launching, because the activity reports only to
        // the internal callback, which forwards to the saved one.
        AuthActivity.start(context ,SdkManager.sg_currentLivingType , __ysdLivingDetectCallback);

    }

    /// Callback of the current caller; the internal callback below hands it the result
    public static DetectCallback __currentCallback = null;

    /// OSS 上传策略（从 token 解析获取）
    public static String __ossPolicy = null;

    /// Internal callback: attaches and uploads the video, then returns the result to the caller
    private static DetectCallback __ysdLivingDetectCallback = new DetectCallback()
    {
        @Override
        public void onFinish(DetectResult result)
        {
            try
            {
                Logger.info("[SdkManager] onFinish \u56de\u8c03\u89e6\u53d1, s_isOpenVideoRecorder=" + s_isOpenVideoRecorder);
                // Only the first 50 characters of the policy are logged.
                Logger.info("[SdkManager] __ossPolicy=" + (__ossPolicy != null ? __ossPolicy.substring(0, Math.min(50, __ossPolicy.length())) + "..." : "null"));

                /// get video storage path
                /// set video file to callback result
                if (s_isOpenVideoRecorder)
                {
                    // The file is looked up by _token, the last userId accepted by
                    // startLivingDetect.
                    File videoFile = RecordFileNames.getRecordFile(context, _token);
                    if (videoFile != null && videoFile.exists())
                    {
                        Logger.info("[SdkManager] \u8bbe\u7f6e\u89c6\u9891\u6587\u4ef6\u5230\u7ed3\u679c\uff0c\u5927\u5c0f\uff1a" + videoFile.length() + " bytes, \u8def\u5f84: " + videoFile.getAbsolutePath());
                        result.setVideo(videoFile);
                    }
                    else
                    {
                        Logger.info("[SdkManager] \u89c6\u9891\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u4e3a null");
                    }

                    /// 异步上传视频到 OSS
                    if (__ossPolicy != null && __ossPolicy.length() > 32)
                    {
                        // The upload is asynchronous, so the caller may receive the result before
                        // the upload ends.
                        String objectName = RecordFileNames.getOssObjectName(context, _token);
                        Logger.info("[SdkManager] \u5f00\u59cb\u5f02\u6b65\u4e0a\u4f20\u89c6\u9891\u5230 OSS: " + objectName);
                        VideoUploader.uploadFileAsync(objectName, __ossPolicy);
                    }
                    else
                    {
                        Logger.info("[SdkManager] ossPolicy \u65e0\u6548\uff0c\u8df3\u8fc7\u4e0a\u4f20");
                    }
                }
                else
                {
                    Logger.info("[SdkManager] s_isOpenVideoRecorder=false\uff0c\u8df3\u8fc7\u89c6\u9891\u5904\u7406");
                }

                /// 使用保存的回调返回结果
                DetectCallback callback = __currentCallback;
                // The field is cleared before the call, so a second onFinish delivers nothing. A
                // detection started from inside the callback keeps its own newly saved callback.
                __currentCallback = null;
                if (callback != null)
                {
                    callback.onFinish(result);
                }
            }
            finally
            {
                /// finish
                AuthActivity instance = AuthActivity.getInstance();
                // This runs even if the caller's callback throws, so the activity is always closed
                // and isRunning reset.
                if (instance != null)
                {
                    instance.finishActivity();
                }
                /// isRunning is false
                isRunning = false;
            }
        }
    };
}
