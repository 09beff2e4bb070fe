package com.telronia.ldt.bean;

/**
 * 检测配置类
 * <p>
 * 用于配置活体检测的基本参数，包括：
 * 1. 检测类型
 * 2. 是否上传视频
 * 3. 是否使用严格模式
 * 4. OSS策略
 * </p>
 */
public class DetectionConfig {
    /**
     * 检测类型
     * 默认值：0
     */
    public int livingType = 0;
    
    /**
     * 是否上传视频
     * 默认值：-1（未设置）
     */
    public int isUploadVideo = -1;
    
    /**
     * 是否使用严格模式
     * 默认值：-1（未设置）
     */
    public int isUseStrictMode = -1;
    
    /**
     * OSS策略
     * 默认值：""
     */
    public String ossPolicy = "";

    /**
     * 获取检测配置的字符串表示
     * <p>
     * ossPolicy只输出前30个字符
     * </p>
     * 
     * @return 检测配置的字符串表示
     */
    @Override
    public String toString() {
        // ossPolicy is cut to at most 30 characters and "..." is always appended. For example,
        // "abc" prints as abc... and a 50-character policy shows its first 30. Null prints as
        // null.
        return "DetectionConfig{" +
                "livingType=" + livingType +
                ", isUploadVideo=" + isUploadVideo +
                ", isUseStrictMode=" + isUseStrictMode +
                ", ossPolicy='" + (ossPolicy != null ? ossPolicy.substring(0, Math.min(30, ossPolicy.length())) + "..." : "null") + '\'' +
                '}';
    }

    /**
     * 构造函数
     * <p>
     * 创建新的检测配置对象，需要指定所有参数
     * </p>
     * 
     * @param livingType 检测类型
     * @param isUploadVideo 是否上传视频
     * @param isUseStrictMode 是否使用严格模式
     * @param ossPolicy OSS策略
     */
    public DetectionConfig(int livingType, int isUploadVideo, int isUseStrictMode, String ossPolicy) {
        // Values are stored as given. A null ossPolicy is kept, and -1 keeps the "unset" meaning
        // described on the fields.
        this.livingType = livingType;
        this.isUploadVideo = isUploadVideo;
        this.isUseStrictMode = isUseStrictMode;
        this.ossPolicy = ossPolicy;
    }

    /**
     * 默认构造函数
     * <p>
     * 创建新的检测配置对象，所有参数使用默认值
     * </p>
     */
    public DetectionConfig() {
    }
}
