/*
 * Formats the current time in the default locale as year-month-day, then hour, minute, second and
 * millisecond, using hyphens between the time fields; a new formatter is made on each call.
 */
package veltatia;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtils {

    /**
     * 获取当前时间格式字符串
     */
    public static String getCurrentTimestamp() {
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS", Locale.getDefault());
        return formatter.format(currentTime);
    }
}
