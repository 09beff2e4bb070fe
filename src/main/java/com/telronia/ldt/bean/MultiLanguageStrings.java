/*
 * Maps a fixed set of text keys for face-liveness detection prompts (status, face position,
 * lighting, head and mouth actions, color check) to display strings in Chinese, English, Japanese,
 * Korean, Russian and Vietnamese. A static initializer fills one shared table, keyed by language
 * code and by language_country code, before any lookup can run. Callers pass one of the key
 * constants with a Locale to getString, which tries the full locale, then the bare language, then
 * Chinese. After class loading the table is only read, so lookups share it without further setup.
 */
package com.telronia.ldt.bean;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 多语言字符串表
 */
public class MultiLanguageStrings {
    // 基础状态键
    public static final String LDT_INIT = "ldt_init";
    /**
     * Each constant's value is both its public name and the key inside every per-language table,
     * so getString falls back to showing this raw text when a key is not found.
     */
    public static final String LDT_KEEP_STILL = "ldt_keep_still";
    public static final String LDT_PROCESSING = "ldt_processing";
    public static final String LDT_WAIT = "ldt_wait";
    public static final String LDT_DONE = "ldt_done";
    public static final String LDT_SUCCESS = "ldt_success";
    public static final String LDT_ERROR = "ldt_error";

    // 人脸检测键
    public static final String LDT_NO_FACE = "ldt_no_face";
    public static final String LDT_MULTI_FACES = "ldt_multi_faces";
    public static final String LDT_FACE_FRONT = "ldt_face_front";
    public static final String LDT_CENTER = "ldt_center";
    public static final String LDT_MOVE_CLOSER = "ldt_move_closer";
    public static final String LDT_MOVE_AWAY = "ldt_move_away";

    // 环境检测键
    public static final String LDT_LIGHT_WEAK = "ldt_light_weak";
    public static final String LDT_LIGHT_STRONG = "ldt_light_strong";
    public static final String LDT_ENV_BRIGHT = "ldt_env_bright";
    public static final String LDT_ENV_CONTINUE = "ldt_env_continue";

    // 动作指令键
    public static final String LDT_BLINK = "ldt_blink";
    public static final String LDT_SHAKE_HEAD = "ldt_shake_head";
    public static final String LDT_NOD_HEAD = "ldt_nod_head";
    public static final String LDT_OPEN_MOUTH = "ldt_open_mouth";
    public static final String LDT_MOUTH_CLOSED = "ldt_mouth_closed";
    public static final String LDT_EYES_OPEN = "ldt_eyes_open";

    // 颜色检测键
    public static final String LDT_COLOR_KEEP_STILL = "ldt_color_keep_still";
    /**
     * Both color-check keys are given the same wording as LDT_KEEP_STILL in every language table
     * below.
     */
    public static final String LDT_COLOR_WARNING = "ldt_color_warning";

    /**
     * Maps a locale code such as "en" or "en_US" to that language's key-to-text table; several
     * codes point at the same inner map instance.
     */
    private static final Map<String, Map<String, String>> LANGUAGE_MAP = new HashMap<>();
    
    static {
        // These calls read LANGUAGE_MAP, so this block must stay below the field's declaration;
        // moved above it, the field would still be null when the init methods run and class
        // loading would fail with a NullPointerException.
        initChineseStrings();
        initEnglishStrings();
        initJapaneseStrings();
        initKoreanStrings();
        initRussianStrings();
        initVietnameseStrings();
    }

    /**
     * 根据语言代码获取对应的字符串
     * @param key 字符串键值
     * @param locale 语言环境
     * @return 对应语言的字符串
     */
    public static String getString(String key, Locale locale) {
        // A null locale is treated as zh_CN, which is registered, so the Chinese table is used.
        if (locale == null) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        // Builds "language_country", e.g. Locale.US gives "en_US"; a locale with no country, such
        // as Locale.JAPANESE, gives "ja_", which never matches and drops to the language-only
        // lookup.
        String localeKey = locale.getLanguage() + "_" + locale.getCountry();
        Map<String, String> languageStrings = LANGUAGE_MAP.get(localeKey);
        // Second step: a country not registered, e.g. en_AU, still finds the "en" table.
        if (languageStrings == null) {
            languageStrings = LANGUAGE_MAP.get(locale.getLanguage());
        }
        // Last step: any language without a table, e.g. fr_FR, gets the Chinese strings, so
        // languageStrings is non-null from here on.
        if(languageStrings == null) {
            languageStrings = LANGUAGE_MAP.get("zh");
        }
        String value = languageStrings.get(key);
        // Every table holds all 25 key constants, so this branch is reached only for other
        // strings; the key itself is returned so the UI shows something. A null key also lands
        // here and null is returned.
        if (value == null) {
            Log.w("MultiLanguageStrings", "String not found for key: " + key);
            return key;
        }
        return value;
    }

    /**
     * Builds the Chinese table with all 25 keys and registers it under three codes.
     */
    private static void initChineseStrings() {
        Map<String, String> map = new HashMap<>();
        // 基础状态
        map.put(LDT_INIT, "正在初始化系统");
        map.put(LDT_KEEP_STILL, "检测过程中请保持静止");
        map.put(LDT_PROCESSING, "正在检测中");
        map.put(LDT_WAIT, "正在处理，请稍候");
        map.put(LDT_DONE, "检测完成");
        map.put(LDT_SUCCESS, "验证成功，请稍候");
        map.put(LDT_ERROR, "检测异常");
        
        // 人脸检测
        map.put(LDT_NO_FACE, "未检测到人脸");
        map.put(LDT_MULTI_FACES, "请确保检测区域内只有一人");
        map.put(LDT_FACE_FRONT, "请正对摄像头");
        map.put(LDT_CENTER, "请将面部置于屏幕中央");
        map.put(LDT_MOVE_CLOSER, "请靠近摄像头");
        map.put(LDT_MOVE_AWAY, "请远离摄像头");
        
        // 环境检测
        map.put(LDT_LIGHT_WEAK, "光线不足，请调整环境亮度");
        map.put(LDT_LIGHT_STRONG, "光线过强，请调整环境亮度");
        map.put(LDT_ENV_BRIGHT, "环境光线过强");
        map.put(LDT_ENV_CONTINUE, "环境调整后点击继续");
        
        // 动作指令
        map.put(LDT_BLINK, "请眨眼");
        map.put(LDT_SHAKE_HEAD, "请左右摇头");
        map.put(LDT_NOD_HEAD, "请点头");
        map.put(LDT_OPEN_MOUTH, "请张开嘴巴");
        map.put(LDT_MOUTH_CLOSED, "请保持嘴巴闭合");
        map.put(LDT_EYES_OPEN, "请保持眼睛睁开");
        
        // 颜色检测
        map.put(LDT_COLOR_KEEP_STILL, "检测过程中请保持静止");
        map.put(LDT_COLOR_WARNING, "检测过程中请保持静止");
        
        // zh, zh_CN and zh_TW share this one map, so a Taiwan locale receives these same strings,
        // and a lookup for any other zh country reaches this map through the "zh" entry.
        LANGUAGE_MAP.put("zh", map);
        LANGUAGE_MAP.put("zh_CN", map);
        LANGUAGE_MAP.put("zh_TW", map);
    }

    /**
     * Builds the English table; wording is shorter than the Chinese in places, e.g. the lighting
     * prompts omit the adjustment hint.
     */
    private static void initEnglishStrings() {
        Map<String, String> map = new HashMap<>();
        // 基础状态
        map.put(LDT_INIT, "Initializing system");
        map.put(LDT_KEEP_STILL, "Please stay still during detection");
        map.put(LDT_PROCESSING, "Detection in progress");
        map.put(LDT_WAIT, "Processing, please wait");
        map.put(LDT_DONE, "Detection completed");
        map.put(LDT_SUCCESS, "Verification successful");
        map.put(LDT_ERROR, "Detection error");
        
        // 人脸检测
        map.put(LDT_NO_FACE, "No face detected");
        map.put(LDT_MULTI_FACES, "Ensure only one person in detection area");
        map.put(LDT_FACE_FRONT, "Please face the camera");
        map.put(LDT_CENTER, "Please center your face");
        map.put(LDT_MOVE_CLOSER, "Please move closer");
        map.put(LDT_MOVE_AWAY, "Please move away");
        
        // 环境检测
        map.put(LDT_LIGHT_WEAK, "Insufficient lighting");
        map.put(LDT_LIGHT_STRONG, "Too bright");
        map.put(LDT_ENV_BRIGHT, "Environment too bright");
        map.put(LDT_ENV_CONTINUE, "Click continue after adjusting");
        
        // 动作指令
        map.put(LDT_BLINK, "Please blink");
        map.put(LDT_SHAKE_HEAD, "Please shake your head");
        map.put(LDT_NOD_HEAD, "Please nod");
        map.put(LDT_OPEN_MOUTH, "Please open your mouth");
        map.put(LDT_MOUTH_CLOSED, "Please keep mouth closed");
        map.put(LDT_EYES_OPEN, "Please keep eyes open");
        
        // 颜色检测
        map.put(LDT_COLOR_KEEP_STILL, "Please stay still during detection");
        map.put(LDT_COLOR_WARNING, "Please stay still during detection");
        
        // Registered for en, en_US and en_GB; other English regions resolve through the "en"
        // entry.
        LANGUAGE_MAP.put("en", map);
        LANGUAGE_MAP.put("en_US", map);
        LANGUAGE_MAP.put("en_GB", map);
    }

    /**
     * Builds the Japanese table with the same 25 keys as every other language.
     */
    private static void initJapaneseStrings() {
        Map<String, String> map = new HashMap<>();
        // 基础状态
        map.put(LDT_INIT, "システムを初期化中");
        map.put(LDT_KEEP_STILL, "検出中は静止してください");
        map.put(LDT_PROCESSING, "検出中");
        map.put(LDT_WAIT, "処理中、お待ちください");
        map.put(LDT_DONE, "検出完了");
        map.put(LDT_SUCCESS, "認証成功");
        map.put(LDT_ERROR, "検出エラー");
        
        // 人脸检测
        map.put(LDT_NO_FACE, "顔が検出されません");
        map.put(LDT_MULTI_FACES, "検出エリアに一人だけいることを確認してください");
        map.put(LDT_FACE_FRONT, "カメラに正対してください");
        map.put(LDT_CENTER, "顔を画面中央に配置してください");
        map.put(LDT_MOVE_CLOSER, "カメラに近づいてください");
        map.put(LDT_MOVE_AWAY, "カメラから離れてください");
        
        // 环境检测
        map.put(LDT_LIGHT_WEAK, "照明が不十分です");
        map.put(LDT_LIGHT_STRONG, "明るすぎます");
        map.put(LDT_ENV_BRIGHT, "環境が明るすぎます");
        map.put(LDT_ENV_CONTINUE, "調整後に続行をクリック");
        
        // 动作指令
        map.put(LDT_BLINK, "まばたきしてください");
        map.put(LDT_SHAKE_HEAD, "首を横に振ってください");
        map.put(LDT_NOD_HEAD, "うなずいてください");
        map.put(LDT_OPEN_MOUTH, "口を開けてください");
        map.put(LDT_MOUTH_CLOSED, "口を閉じたままにしてください");
        map.put(LDT_EYES_OPEN, "目を開けたままにしてください");
        
        // 颜色检测
        map.put(LDT_COLOR_KEEP_STILL, "検出中は静止してください");
        map.put(LDT_COLOR_WARNING, "検出中は静止してください");
        
        // Only ja and ja_JP are registered; a Japanese locale with any other country resolves
        // through "ja".
        LANGUAGE_MAP.put("ja", map);
        LANGUAGE_MAP.put("ja_JP", map);
    }

    /**
     * Builds the Korean table with the same 25 keys.
     */
    private static void initKoreanStrings() {
        Map<String, String> map = new HashMap<>();
        // 基础状态
        map.put(LDT_INIT, "시스템 초기화 중");
        map.put(LDT_KEEP_STILL, "감지 중에는 가만히 계세요");
        map.put(LDT_PROCESSING, "감지 중");
        map.put(LDT_WAIT, "처리 중, 잠시 기다려주세요");
        map.put(LDT_DONE, "감지 완료");
        map.put(LDT_SUCCESS, "인증 성공");
        map.put(LDT_ERROR, "감지 오류");
        
        // 人脸检测
        map.put(LDT_NO_FACE, "얼굴이 감지되지 않음");
        map.put(LDT_MULTI_FACES, "감지 영역에 한 사람만 있는지 확인하세요");
        map.put(LDT_FACE_FRONT, "카메라를 정면으로 봐주세요");
        map.put(LDT_CENTER, "얼굴을 화면 중앙에 위치시키세요");
        map.put(LDT_MOVE_CLOSER, "카메라에 가까이 다가가세요");
        map.put(LDT_MOVE_AWAY, "카메라에서 멀어지세요");
        
        // 环境检测
        map.put(LDT_LIGHT_WEAK, "조명이 부족합니다");
        map.put(LDT_LIGHT_STRONG, "너무 밝습니다");
        map.put(LDT_ENV_BRIGHT, "환경이 너무 밝습니다");
        map.put(LDT_ENV_CONTINUE, "조정 후 계속을 클릭하세요");
        
        // 动作指令
        map.put(LDT_BLINK, "눈을 깜빡이세요");
        map.put(LDT_SHAKE_HEAD, "고개를 좌우로 흔드세요");
        map.put(LDT_NOD_HEAD, "고개를 끄덕이세요");
        map.put(LDT_OPEN_MOUTH, "입을 벌리세요");
        map.put(LDT_MOUTH_CLOSED, "입을 다물고 계세요");
        map.put(LDT_EYES_OPEN, "눈을 뜨고 계세요");
        
        // 颜色检测
        map.put(LDT_COLOR_KEEP_STILL, "감지 중에는 가만히 계세요");
        map.put(LDT_COLOR_WARNING, "감지 중에는 가만히 계세요");
        
        // Registered for ko and ko_KR; other Korean regions fall back to the "ko" entry.
        LANGUAGE_MAP.put("ko", map);
        LANGUAGE_MAP.put("ko_KR", map);
    }

    /**
     * Builds the Russian table with the same 25 keys.
     */
    private static void initRussianStrings() {
        Map<String, String> map = new HashMap<>();
        // 基础状态
        map.put(LDT_INIT, "Инициализация системы");
        // The Russian keep-still text is the short form and is reused for both color-check keys
        // below.
        map.put(LDT_KEEP_STILL, "Не двигайтесь");
        map.put(LDT_PROCESSING, "Обнаружение в процессе");
        map.put(LDT_WAIT, "Обработка, пожалуйста подождите");
        map.put(LDT_DONE, "Обнаружение завершено");
        map.put(LDT_SUCCESS, "Проверка успешна");
        map.put(LDT_ERROR, "Ошибка обнаружения");
        
        // 人脸检测
        map.put(LDT_NO_FACE, "Лицо не обнаружено");
        map.put(LDT_MULTI_FACES, "Убедитесь, что в зоне обнаружения только один человек");
        map.put(LDT_FACE_FRONT, "Пожалуйста, смотрите прямо в камеру");
        map.put(LDT_CENTER, "Лицо по центру");
        map.put(LDT_MOVE_CLOSER, "Приблизьтесь к камере");
        map.put(LDT_MOVE_AWAY, "Отодвиньтесь от камеры");
        
        // 环境检测
        map.put(LDT_LIGHT_WEAK, "Недостаточное освещение");
        map.put(LDT_LIGHT_STRONG, "Слишком яркое освещение");
        map.put(LDT_ENV_BRIGHT, "Освещение слишком яркое");
        map.put(LDT_ENV_CONTINUE, "Нажмите продолжить после регулировки");
        
        // 动作指令
        map.put(LDT_BLINK, "Пожалуйста, моргните");
        map.put(LDT_SHAKE_HEAD, "Покачайте головой влево и вправо");
        map.put(LDT_NOD_HEAD, "Кивните головой");
        map.put(LDT_OPEN_MOUTH, "Откройте рот");
        map.put(LDT_MOUTH_CLOSED, "Держите рот закрытым");
        map.put(LDT_EYES_OPEN, "Держите глаза открытыми");
        
        // 颜色检测
        map.put(LDT_COLOR_KEEP_STILL, "Не двигайтесь");
        map.put(LDT_COLOR_WARNING, "Не двигайтесь");
        
        // Registered for ru and ru_RU; other Russian-language regions resolve through "ru".
        LANGUAGE_MAP.put("ru", map);
        LANGUAGE_MAP.put("ru_RU", map);
    }

    /**
     * Builds the Vietnamese table with the same 25 keys; like the Chinese table, the lighting
     * prompts include an adjustment hint.
     */
    private static void initVietnameseStrings() {
        Map<String, String> map = new HashMap<>();
        // 基础状态
        map.put(LDT_INIT, "Đang khởi tạo hệ thống");
        map.put(LDT_KEEP_STILL, "Vui lòng giữ yên trong quá trình nhận diện");
        map.put(LDT_PROCESSING, "Đang nhận diện");
        map.put(LDT_WAIT, "Đang xử lý, vui lòng chờ");
        map.put(LDT_DONE, "Đã hoàn tất nhận diện");
        map.put(LDT_SUCCESS, "Xác minh thành công, vui lòng chờ");
        map.put(LDT_ERROR, "Lỗi nhận diện");
        
        // 人脸检测
        map.put(LDT_NO_FACE, "Không phát hiện khuôn mặt");
        map.put(LDT_MULTI_FACES, "Vui lòng đảm bảo chỉ có một người trong vùng nhận diện");
        map.put(LDT_FACE_FRONT, "Vui lòng nhìn thẳng vào camera");
        map.put(LDT_CENTER, "Vui lòng đặt khuôn mặt vào giữa màn hình");
        map.put(LDT_MOVE_CLOSER, "Vui lòng đưa mặt lại gần camera");
        map.put(LDT_MOVE_AWAY, "Vui lòng đưa mặt ra xa camera");
        
        // 环境检测
        map.put(LDT_LIGHT_WEAK, "Ánh sáng không đủ, vui lòng điều chỉnh độ sáng môi trường");
        map.put(LDT_LIGHT_STRONG, "Ánh sáng quá mạnh, vui lòng điều chỉnh độ sáng môi trường");
        map.put(LDT_ENV_BRIGHT, "Ánh sáng môi trường quá mạnh");
        map.put(LDT_ENV_CONTINUE, "Sau khi điều chỉnh môi trường, hãy nhấn tiếp tục");
        
        // 动作指令
        map.put(LDT_BLINK, "Vui lòng chớp mắt");
        map.put(LDT_SHAKE_HEAD, "Vui lòng lắc đầu sang trái và phải");
        map.put(LDT_NOD_HEAD, "Vui lòng gật đầu");
        map.put(LDT_OPEN_MOUTH, "Vui lòng mở miệng");
        map.put(LDT_MOUTH_CLOSED, "Vui lòng giữ miệng khép lại");
        map.put(LDT_EYES_OPEN, "Vui lòng giữ mắt mở");
        
        // 颜色检测
        map.put(LDT_COLOR_KEEP_STILL, "Vui lòng giữ yên trong quá trình nhận diện");
        map.put(LDT_COLOR_WARNING, "Vui lòng giữ yên trong quá trình nhận diện");
        
        // Registered for vi and vi_VN; the last of the six init calls, after which the table is
        // complete.
        LANGUAGE_MAP.put("vi", map);
        LANGUAGE_MAP.put("vi_VN", map);
    }

    // 暂无资源 ID 映射，始终返回 null
    public static String getKeyFromResourceId(int resourceId) {
        // Callers get null for every resource ID and must handle that themselves, since getString
        // given a null key returns null as well.
        return null;
    }
}
