package com.telronia.ldt.bean;

import com.alibaba.fastjson.JSON;

/**
 * 初始化消息类
 * <p>
 * 用于封装SDK初始化时的关键参数，包括：
 * 1. 设备信息
 * 2. 应用信息
 * 3. 安全配置
 * 4. 检测配置
 * </p>
 */
public class InitMsg {
    /**
     * 应用名称
     */
    private String appName;
    
    /**
     * 应用Bundle ID
     */
    private String bundleId;

    /**
     * 当前时间戳
     * 默认值：创建时的系统时间
     */
    private String currentTime = "" + System.currentTimeMillis();

    /**
     * 设备唯一标识符
     */
    private String deviceId;
    
    /**
     * 设备型号
     */
    private String deviceModel;
    
    /**
     * ECC公钥类型
     * 默认值：1
     */
    private int eccPubKeyType = 1;
    
    /**
     * 是否需要视频
     * 默认值：false
     */
    private boolean needVideo = false;
    
    /**
     * 是否为root设备
     */
    private String isRoot;
    
    /**
     * 活体检测类型
     */
    private String livingType;
    
    /**
     * 操作系统版本
     */
    private String osVersion;
    
    /**
     * OT公钥
     */
    private String otPK;
    
    /**
     * 操作系统平台
     * 默认值："Android"
     */
    private String platform = "Android";
    
    /**
     * SDK版本号
     */
    private String sdkVersion;
    
    /**
     * 是否使用严格模式
     * 默认值：1
     */
    private int useStrictMode = 1;

    /**
     * 获取应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取应用Bundle ID
     */
    public String getBundleId() {
        return bundleId;
    }

    /**
     * 获取当前时间戳
     */
    public String getCurrentTime() {
        // Fixed when the object is constructed, not when toJson runs. A reused instance sends its
        // creation time unless setCurrentTime is called.
        return currentTime;
    }

    /**
     * 获取设备唯一标识符
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取设备型号
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * 获取ECC公钥类型
     */
    public int getEccPubKeyType() {
        // Defaults to 1 when never set.
        return eccPubKeyType;
    }

    /**
     * 检查是否为root设备
     */
    public String getIsRoot() {
        // Held as a String rather than a boolean. The caller decides its encoding.
        return isRoot;
    }

    /**
     * 获取活体检测类型
     */
    public String getLivingType() {
        // A String here, while InitConfig and DetectionConfig hold livingType as an int.
        // Conversion is up to the caller.
        return livingType;
    }

    /**
     * 获取操作系统版本
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 获取OT公钥
     */
    public String getOtPK() {
        return otPK;
    }

    /**
     * 获取操作系统平台
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * 获取SDK版本号
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 获取是否使用严格模式
     */
    public int getUseStrictMode() {
        // Defaults to 1 here, whereas DetectionConfig uses -1 to mean unset.
        return useStrictMode;
    }

    /**
     * 检查是否需要视频
     */
    public boolean isNeedVideo() {
        // Boolean getter in the is-form, so the serialized key comes from the name needVideo.
        return needVideo;
    }

    /**
     * 设置应用名称
     * @param appName 应用名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置应用Bundle ID
     * @param bundleId Bundle ID
     */
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * 设置当前时间戳
     * @param currentTime 时间戳
     */
    public void setCurrentTime(String currentTime) {
        // Replaces the construction-time timestamp, a millisecond count as a decimal string.
        this.currentTime = currentTime;
    }

    /**
     * 设置设备唯一标识符
     * @param deviceId 设备ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置设备型号
     * @param deviceModel 设备型号
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 设置ECC公钥类型
     * @param eccPubKeyType 公钥类型
     */
    public void setEccPubKeyType(int eccPubKeyType) {
        this.eccPubKeyType = eccPubKeyType;
    }

    /**
     * 设置是否为root设备
     * @param isRoot 是否为root
     */
    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    /**
     * 设置活体检测类型
     * @param livingType 检测类型
     */
    public void setLivingType(String livingType) {
        this.livingType = livingType;
    }

    /**
     * 设置是否需要视频
     * @param needVideo 是否需要视频
     */
    public void setNeedVideo(boolean needVideo) {
        this.needVideo = needVideo;
    }

    /**
     * 设置操作系统版本
     * @param osVersion 操作系统版本
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * 设置OT公钥
     * @param otPK OT公钥
     */
    public void setOtPK(String otPK) {
        this.otPK = otPK;
    }

    /**
     * 设置操作系统平台
     * @param platform 操作系统平台
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 设置SDK版本号
     * @param sdkVersion SDK版本号
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * 设置是否使用严格模式
     * @param useStrictMode 是否使用严格模式
     */
    public void setUseStrictMode(int useStrictMode) {
        this.useStrictMode = useStrictMode;
    }

    /**
     * 转换为JSON字符串
     * @return JSON格式的消息
     */
    public String toJson() {
        // fastjson builds the JSON from the public getters. Renaming a getter renames its key, and
        // fields left null are omitted under fastjson's default settings.
        return JSON.toJSONString(this);
    }
}
