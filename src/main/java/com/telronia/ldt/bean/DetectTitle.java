/*
 * Turns detection status codes and resource IDs into prompt text for the locale held in
 * SdkManager.currentLocale. getTitleWithTitleEnum maps a numeric code, bare or "title_"-prefixed,
 * to a text key and resolves it through getLanguageString and MultiLanguageStrings. getLanguage
 * instead loads an Android string resource under that locale, using SdkManager.context. transEnum
 * maps a smaller set of bare codes to LivingTitleEnum kinds. SdkManager.context must be set before
 * getLanguage is called, or it returns an empty string.
 */
package com.telronia.ldt.bean;

import app.resources.ids.AppResourceIds;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.telronia.ldt.SdkManager;

public class DetectTitle {

    /**
     * Filled once by getSdkResources and never reset, so it keeps the first context's resources
     * even if a later call passes another context.
     */
    private static Resources sdkResources;

    /**
     * 获取字符串 根据设置的locale 使用Configuration包装资源
     */
    public static String getLanguage(int resourceID) {
        // With no context there is nothing to resolve against, so no lookup is tried and "" is
        // returned.
        Context context = SdkManager.context;
        if (context == null) {
            Log.e("DetectTitle", "Context is null!");
            return "";
        }
        
        // Tries three lookups in turn: the cached resources with the locale overridden, then the
        // context's own resources with the locale overridden, then the context's resources
        // unchanged; "" comes back only if all three throw.
        try {
            Log.d("DetectTitle", "Getting string for locale: " + SdkManager.currentLocale.toString() + 
                  ", resourceID: " + resourceID);
            
            // 先尝试从SDK获取资源
            Resources sdkRes = getSdkResources(context);
            
            // 1. 创建新的Configuration
            Configuration config = new Configuration(sdkRes.getConfiguration());
            
            // 2. 设置locale
            Log.d("DetectTitle", "Original locale: " + config.locale.toString());
            // Only the copied Configuration changes, so the shared cached Resources keep their
            // original locale.
            config.setLocale(SdkManager.currentLocale);
            
            // 3. 创建新的Resources对象
            // A separate Resources object with the same assets but the overridden locale. The
            // context's own configuration is left unchanged.
            Resources localizedResources = context.createConfigurationContext(config).getResources();
            
            // 4. 尝试获取字符串
            String result = localizedResources.getString(resourceID);
            Log.d("DetectTitle", "Got string: " + result);
            return result;
            
        } catch (Exception e) {
            // Any exception lands here, including an unknown resource ID, and control moves on to
            // the second lookup.
            Log.e("DetectTitle", "Error getting localized string: " + e.getMessage());
            e.printStackTrace();
            
            // 如果出错，尝试其他方法
            try {
                // 尝试使用createConfigurationContext处理
                Configuration config = new Configuration(context.getResources().getConfiguration());
                config.setLocale(SdkManager.currentLocale);
                Context configContext = context.createConfigurationContext(config);
                
                String result = configContext.getResources().getString(resourceID);
                Log.d("DetectTitle", "Using createConfigurationContext, got: " + result);
                return result;
            } catch (Exception ex) {
                Log.e("DetectTitle", "All methods failed: " + ex.getMessage());
                
                // 最后的尝试，直接从context获取资源
                try {
                    // This last lookup ignores currentLocale and returns the string in the
                    // context's own locale.
                    return context.getResources().getString(resourceID);
                } catch (Exception finalEx) {
                    return "";
                }
            }
        }
    }

    /**
     * Uses no Android resources; the key and currentLocale go straight to MultiLanguageStrings,
     * and its result is returned unchanged.
     */
    public static String getLanguageString(String key) {
        // 使用工具类直接获取对应语言的字符串
        String result = MultiLanguageStrings.getString(key, SdkManager.currentLocale);
        Log.d("DetectTitle", "Key: " + key + ", Locale: " + SdkManager.currentLocale + ", Result: " + result);
        return result;
    }

    /**
     * 获取SDK的资源对象
     * @param context 当前应用的context
     * @return SDK的资源对象
     */
    private static Resources getSdkResources(Context context) {
        // The first call caches the resources of the context passed in; every later call returns
        // that cache whatever the argument.
        if (sdkResources == null) {
            try {
                // This only logs; both the try and catch branches store context.getResources().
                Log.d("DetectTitle", "SDK package name: " + AppResourceIds.class.getPackage().getName());
                
                // 使用默认资源
                sdkResources = context.getResources();
            } catch (Exception e) {
                Log.e("DetectTitle", "Error getting SDK resources: " + e.getMessage());
                sdkResources = context.getResources();
            }
        }
        return sdkResources;
    }

    /**
     * 根据title_code获取title 根据设置的language重新匹配为对应语言
     */
    public static String getTitleWithTitleEnum(String title) {
        // Each code is accepted bare or with a "title_" prefix, for example "5" and "title_5" both
        // give ldt_light_strong. Code 16 is not listed and falls to ldt_error. Codes 100 and 101
        // match only in bare form.
        String key;
        // A switch on a null String throws NullPointerException, so title must not be null.
        switch (title) {
            case "title_0":
            case "0":
                key = "ldt_init";
                break;
            case "title_1":
            case "1":
                key = "ldt_keep_still";
                break;
            case "title_2":
            case "2":
                key = "ldt_no_face";
                break;
            case "title_3":
            case "3":
                key = "ldt_multi_faces";
                break;
            case "title_4":
            case "4":
                key = "ldt_light_weak";
                break;
            case "title_5":
            case "5":
                key = "ldt_light_strong";
                break;
            case "title_6":
            case "6":
                key = "ldt_face_front";
                break;
            case "title_7":
            case "7":
                key = "ldt_processing";
                break;
            case "title_8":
            case "8":
                key = "ldt_move_closer";
                break;
            case "title_9":
            case "9":
                key = "ldt_move_away";
                break;
            case "title_10":
            case "10":
                key = "ldt_blink";
                break;
            case "title_11":
            case "11":
                key = "ldt_shake_head";
                break;
            case "title_12":
            case "12":
                key = "ldt_nod_head";
                break;
            case "title_13":
            case "13":
                key = "ldt_open_mouth";
                break;
            case "title_14":
            case "14":
                key = "ldt_success";
                break;
            case "title_15":
            case "15":
                key = "ldt_env_bright";
                break;
            case "title_17":
            case "17":
                key = "ldt_mouth_closed";
                break;
            case "title_18":
            case "18":
                key = "ldt_eyes_open";
                break;
            case "title_19":
            case "19":
                key = "ldt_center";
                break;
            // Codes 20 and 21 share one key and show the same text.
            case "title_20":
            case "title_21":
            case "20":
            case "21":
                key = "ldt_color_keep_still";
                break;
            case "100":
                key = "ldt_wait";
                break;
            case "101":
                key = "ldt_done";
                break;
            // Any unlisted value, including an empty string or "title_100", gives the ldt_error
            // text rather than an exception.
            default:
                key = "ldt_error";
                break;
        }
        return getLanguageString(key);
    }

    public enum LivingTitleEnum {
        NONE, BLINK, CLOSE_SCREEN, FARAWAY_SCREEN, GOOD, MUCH_FACE, NOD, OPEN_MOUSE, SHAKE_HEAD, STAY, ENV_LIGHT
    }

    /**
     * Accepts only bare numbers: "10" gives BLINK but "title_10" gives NONE. Nine codes have
     * kinds; others, such as "0" or "2", stay NONE.
     */
    public static LivingTitleEnum transEnum(String title) {
        LivingTitleEnum type = LivingTitleEnum.NONE;
        // With no default branch, an unmatched code leaves type at NONE. A null title throws here
        // as well.
        switch (title) {
            case "1":
                type = LivingTitleEnum.STAY;
                break;
            case "3":
                type = LivingTitleEnum.MUCH_FACE;
                break;
            case "8":
                type = LivingTitleEnum.CLOSE_SCREEN;
                break;
            case "9":
                type = LivingTitleEnum.FARAWAY_SCREEN;
                break;
            case "10":
                type = LivingTitleEnum.BLINK;
                break;
            case "11":
                type = LivingTitleEnum.SHAKE_HEAD;
                break;
            case "12":
                type = LivingTitleEnum.NOD;
                break;
            case "13":
                type = LivingTitleEnum.OPEN_MOUSE;
                break;
            case "15":
                type = LivingTitleEnum.ENV_LIGHT;
                break;
        }
        return type;
    }

}
