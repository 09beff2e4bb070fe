package com.telronia.ldt.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.util.regex.Pattern;

/**
 * 活体检测界面样式类
 * <p>
 * 用于自定义活体检测界面的外观样式，包括：
 * 1. 颜色配置
 * 2. 尺寸配置
 * 3. 图标配置
 * </p>
 * <p>
 * 样式配置包括：
 * 1. 进度条样式
 *    - 开始渐变色
 *    - 结束渐变色
 *    - 背景色
 *    - 进度色
 * 2. 文本样式
 *    - 文字颜色
 * 3. 状态栏样式
 *    - 状态栏颜色
 * 4. 步骤指示器样式
 *    - 已访问步骤边框点颜色
 *    - 已访问步骤填充点颜色
 *    - 下一步骤边框点颜色
 *    - 下一步骤填充点颜色
 *    - 已访问步骤分隔线颜色
 *    - 下一步骤分隔线颜色
 * 5. 圆形进度条样式
 *    - 圆形背景宽度
 * 6. 退出按钮样式
 *    - 退出图标
 *    - 退出图标资源ID
 * </p>
 * <p>
 * 颜色使用十六进制格式（如#FF0000或#F00），格式不正确的颜色值会被忽略
 * </p>
 */
public class LivingViewStyle {
    /**
     * 共享实例
     */
    private static LivingViewStyle instance = null;

    /**
     * 获取共享实例，首次调用时创建
     * @return 样式配置实例
     */
    public static LivingViewStyle Instance() {
        // Created on the first call and returned from then on. All setters mutate this shared
        // object, so styles set once stay in effect for later screens in the process.
        if (instance == null) {
            instance = new LivingViewStyle();
        }
        return instance;
    }

    // 进度条样式配置
    /** 进度条开始渐变颜色 */
    int progressStaGradient = Color.parseColor("#1781b5");
    /** 进度条结束渐变颜色 */
    int progressEndGradient = Color.parseColor("#66a9c9");
    /** 进度条背景颜色 */
    int progressBgColor = Color.parseColor("#DDDDDD");

    // 背景样式配置
    /** 背景颜色 */
    int backGroundColor = Color.parseColor("#FFFFFF");

    // 文字样式配置
    /** 文字颜色 */
    int textColor = Color.parseColor("#222222");

    // 进度条样式配置
    /** 进度条颜色 */
    int progressColor = Color.parseColor("#0000FF");
    /** 状态栏颜色 */
    int statusBarColor = Color.parseColor("#ffffff");

    // 步骤指示器样式配置
    /** 已访问步骤边框点颜色 */
    int visitedStepBorderDotColor = Color.parseColor("#3CB371");
    /** 已访问步骤填充点颜色 */
    int visitedStepFillDotColor = Color.parseColor("#3CB371");
    /** 下一步骤边框点颜色 */
    int nextStepBorderDotColor = Color.parseColor("#eeeeee");
    /** 下一步骤填充点颜色 */
    int nextStepFillDotColor = Color.parseColor("#dddddd");
    /** 已访问步骤分隔线颜色 */
    int visitedStepSeparatorColor = Color.parseColor("#eeeeee");
    /** 下一步骤分隔线颜色 */
    int nextStepSeparatorColor = Color.parseColor("#eeeeee");

    // 圆形进度条样式配置
    /** 圆形背景宽度 */
    int circleBackWidth = 5;

    // 退出按钮样式配置
    /** 退出图标 */
    Bitmap exitIcon = null;
    /** 退出图标资源ID */
    int exitIconId = -1;

    /**
     * 检查颜色值是否合法
     * <p>
     * 验证规则：
     * 1. 格式：#RRGGBB 或 #RGB
     * 2. 支持16进制颜色值
     * 3. 支持3位和6位格式
     * </p>
     * 
     * @param color 颜色值（十六进制格式）
     * @return 是否合法
     */
    private boolean checkColorLegal(String color) {
        // Anchored match for '#' followed by exactly 6 or exactly 3 hex digits, in any letter
        // case. An alpha form such as #80FF0000, a missing '#' or surrounding spaces all fail. A
        // null argument throws NullPointerException from Pattern.matches.
        return Pattern.matches("^#(([0-9a-fA-F]{6})|([0-9a-fA-F]{3}))$", color);
    }

    /**
     * 解析已校验的颜色值，#RGB 格式展开为 #RRGGBB
     * @param color 颜色值（十六进制格式）
     * @return 颜色值
     */
    private int parseColorValue(String color) {
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        return Color.parseColor(color);
    }

    /**
     * 获取背景颜色
     * @return 背景颜色值
     */
    public int getBackGroundColor() {
        return backGroundColor;
    }

    /**
     * 获取圆形背景宽度
     * @return 圆形背景宽度
     */
    public int getCircleBackWidth() {
        // Returns 5 until changed. The setter applies no range check.
        return circleBackWidth;
    }

    /**
     * 获取退出图标
     * @return 退出图标
     */
    public Bitmap getExitIcon() {
        // Null until setExitIcon(String) decodes an image.
        return exitIcon;
    }

    /**
     * 获取退出图标资源ID
     * @return 退出图标资源ID
     */
    public int getExitIconID() {
        // -1 means no resource id has been set.
        return exitIconId;
    }

    /**
     * 获取下一步骤边框点颜色
     * @return 颜色值
     */
    public int getNextStepBorderDotColor() {
        return nextStepBorderDotColor;
    }

    /**
     * 获取下一步骤填充点颜色
     * @return 颜色值
     */
    public int getNextStepFillDotColor() {
        return nextStepFillDotColor;
    }

    /**
     * 获取下一步骤分隔线颜色
     * @return 颜色值
     */
    public int getNextStepSeparatorColor() {
        return nextStepSeparatorColor;
    }

    /**
     * 获取进度条背景颜色
     * @return 颜色值
     */
    public int getProgressBgColor() {
        return progressBgColor;
    }

    /**
     * 获取进度条颜色
     * @return 颜色值
     */
    public int getProgressColor() {
        return progressColor;
    }

    /**
     * 获取进度条结束渐变颜色
     * @return 颜色值
     */
    public int getProgressEndGradient() {
        return progressEndGradient;
    }

    /**
     * 获取进度条开始渐变颜色
     * @return 颜色值
     */
    public int getProgressStaGradient() {
        return progressStaGradient;
    }

    /**
     * 获取状态栏颜色
     * @return 颜色值
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * 获取文字颜色
     * @return 颜色值
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 获取已访问步骤边框点颜色
     * @return 颜色值
     */
    public int getVisitedStepBorderDotColor() {
        return visitedStepBorderDotColor;
    }

    /**
     * 获取已访问步骤填充点颜色
     * @return 颜色值
     */
    public int getVisitedStepFillDotColor() {
        return visitedStepFillDotColor;
    }

    /**
     * 获取已访问步骤分隔线颜色
     * @return 颜色值
     */
    public int getVisitedStepSeparatorColor() {
        return visitedStepSeparatorColor;
    }

    // 以下是一系列设置方法，用于配置各种样式属性

    /**
     * 设置背景颜色
     * @param backGroundColor 背景颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setBackGroundColor(String backGroundColor) {
        // An input that fails checkColorLegal is silently ignored and the previous colour is kept.
        // The instance is still returned so chained calls continue. Every colour setter below
        // follows the same rule.
        if (checkColorLegal(backGroundColor)) this.backGroundColor = parseColorValue(backGroundColor);
        return this;
    }

    /**
     * 设置圆形背景宽度
     * @param circleBackWidth 圆形背景宽度
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setCircleBackWidth(int circleBackWidth) {
        // Stored without validation, so zero or negative widths pass through unchanged.
        this.circleBackWidth = circleBackWidth;
        return this;
    }

    /**
     * 设置退出图标
     * @param iconBase64 图标数据（Base64编码）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setExitIcon(String iconBase64) {
        // Base64.decode throws IllegalArgumentException on malformed input, and the current icon
        // is then left as it was.
        byte[] data = Base64.decode(iconBase64, Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which clears any icon set
        // earlier.
        this.exitIcon = BitmapFactory.decodeByteArray(data, 0, data.length);
        return this;
    }

    /**
     * 设置退出图标
     * @param iconId 图标资源ID
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setExitIcon(int iconId) {
        // Stored separately from the bitmap. Setting an id does not clear a decoded icon, and a
        // decoded icon does not reset the id.
        this.exitIconId = iconId;
        return this;
    }

    /**
     * 设置下一步骤边框点颜色
     * @param nextStepBorderDotColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setNextStepBorderDotColor(String nextStepBorderDotColor) {
        // Ignored unless the value is in #RGB or #RRGGBB form.
        if (checkColorLegal(nextStepBorderDotColor)) this.nextStepBorderDotColor = parseColorValue(nextStepBorderDotColor);
        return this;
    }

    /**
     * 设置下一步骤填充点颜色
     * @param nextStepFillDotColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setNextStepFillDotColor(String nextStepFillDotColor) {
        if (checkColorLegal(nextStepFillDotColor)) this.nextStepFillDotColor = parseColorValue(nextStepFillDotColor);
        return this;
    }

    /**
     * 设置下一步骤分隔线颜色
     * @param nextStepSeparatorColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setNextStepSeparatorColor(String nextStepSeparatorColor) {
        if (checkColorLegal(nextStepSeparatorColor)) this.nextStepSeparatorColor = parseColorValue(nextStepSeparatorColor);
        return this;
    }

    /**
     * 设置进度条背景颜色
     * @param progressBgColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setProgressBgColor(String progressBgColor) {
        if (checkColorLegal(progressBgColor)) this.progressBgColor = parseColorValue(progressBgColor);
        return this;
    }

    /**
     * 设置进度条颜色
     * @param progressColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setProgressColor(String progressColor) {
        if (checkColorLegal(progressColor)) this.progressColor = parseColorValue(progressColor);
        return this;
    }

    /**
     * 设置进度条结束渐变颜色
     * @param progressEndGradient 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setProgressEndGradient(String progressEndGradient) {
        if (checkColorLegal(progressEndGradient)) this.progressEndGradient = parseColorValue(progressEndGradient);
        return this;
    }

    /**
     * 设置进度条开始渐变颜色
     * @param progressStaGradient 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setProgressStaGradient(String progressStaGradient) {
        if (checkColorLegal(progressStaGradient)) this.progressStaGradient = parseColorValue(progressStaGradient);
        return this;
    }

    /**
     * 设置状态栏颜色
     * @param statusBarColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setStatusBarColor(String statusBarColor) {
        // Ignored unless the value is in #RGB or #RRGGBB form. The default is white.
        if (checkColorLegal(statusBarColor)) this.statusBarColor = parseColorValue(statusBarColor);
        return this;
    }

    /**
     * 设置文字颜色
     * @param textColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setTextColor(String textColor) {
        // Ignored unless the value is in #RGB or #RRGGBB form. The default is #222222.
        if (checkColorLegal(textColor)) this.textColor = parseColorValue(textColor);
        return this;
    }

    /**
     * 设置已访问步骤边框点颜色
     * @param visitedStepBorderDotColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setVisitedStepBorderDotColor(String visitedStepBorderDotColor) {
        if (checkColorLegal(visitedStepBorderDotColor)) this.visitedStepBorderDotColor = parseColorValue(visitedStepBorderDotColor);
        return this;
    }

    /**
     * 设置已访问步骤填充点颜色
     * @param visitedStepFillDotColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setVisitedStepFillDotColor(String visitedStepFillDotColor) {
        if (checkColorLegal(visitedStepFillDotColor)) this.visitedStepFillDotColor = parseColorValue(visitedStepFillDotColor);
        return this;
    }

    /**
     * 设置已访问步骤分隔线颜色
     * @param visitedStepSeparatorColor 颜色值（十六进制）
     * @return 当前实例，支持链式调用
     */
    public LivingViewStyle setVisitedStepSeparatorColor(String visitedStepSeparatorColor) {
        if (checkColorLegal(visitedStepSeparatorColor)) this.visitedStepSeparatorColor = parseColorValue(visitedStepSeparatorColor);
        return this;
    }
}
