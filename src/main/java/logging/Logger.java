/*
 * Static wrappers over android.util.Log that write every line under the tag LivenessSdk.
 */
package logging;

import android.util.Log;

/** The SDK's log lines, under one tag. */
public final class Logger {
    private static final String TAG = "LivenessSdk";

    private Logger() {
    }

    /**
     * Writes at info level, the same as info; there is no separate level for it.
     */
    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
