package com.telronia.ldt.bean;

import java.util.Locale;

/**
 * 初始化配置类
 * <p>
 * 用于配置sdk的语言、检测类型和界面行为
 * </p>
 */
public class InitConfig {
    /**
     * 相机权限弹窗标题
     */
    public String permissionToastTitle = "";
    
    /**
     * 相机权限弹窗说明
     */
    public String permissionToastMsg = "";

    /**
     * 语言设置，默认为null
     */
    private Locale language = null;
    
    /**
     * 检测类型
     */
    int livingType;
    
    /**
     * 是否强制竖屏
     * 默认值：true
     */
    private boolean forcePortrait = true;

    /**
     * 获取当前语言设置
     * @return 当前语言设置
     */
    public Locale getLanguage() {
        // Null until setLanguage is called with a locale.
        return language;
    }

    /**
     * 获取检测类型
     * @return 检测类型
     */
    public int getLivingType() {
        return livingType;
    }

    /**
     * 是否强制竖屏
     * @return true表示强制竖屏
     */
    public boolean isForcePortrait() {
        return forcePortrait;
    }

    /**
     * 设置是否强制竖屏
     * @param forcePortrait true表示强制竖屏
     */
    public void setForcePortrait(boolean forcePortrait) {
        this.forcePortrait = forcePortrait;
    }

    /**
     * 设置语言
     * @param language 语言设置
     */
    public void setLanguage(Locale language) {
        this.language = language;
    }

    /**
     * 设置检测类型
     * @param livingType 检测类型
     */
    public void setLivingType(int livingType) {
        this.livingType = livingType;
    }

    /**
     * 更新配置值
     * @param initConfig 新的配置
     */
    public void updateValues(InitConfig initConfig) {
        // Copies only livingType, language and forcePortrait. The permission toast title and
        // message are not copied. A null argument throws NullPointerException.
        this.livingType = initConfig.getLivingType();
        this.language = initConfig.getLanguage();
        this.forcePortrait = initConfig.isForcePortrait();
    }

    /**
     * 构造函数
     * @param msg 消息（未使用）
     * @param livingType 检测类型
     */
    public InitConfig(String msg, int livingType) {
        // msg is ignored. This behaves exactly like InitConfig(int), and the toast strings keep
        // their empty defaults.
        this.livingType = livingType;
    }

    /**
     * 构造函数
     * @param livingType 检测类型
     */
    public InitConfig(int livingType) {
        this.livingType = livingType;
    }

    /**
     * 默认构造函数
     */
    public InitConfig() {
    }
}
