/*
 * Writes log lines to Android Logcat under one shared tag, using the Log call that matches each
 * priority.
 */
package app.logging

import android.util.Log
import com.obdavex.chat.core.logging.LogPriority

object AndroidLogSink : LogSink {
    const val TAG = "Kuaguo"

    override fun log(priority: LogPriority, message: String) {
        // Any RuntimeException thrown by Log is caught, so logging never breaks the caller.
        try {
            when (priority) {
                LogPriority.Debug -> Log.d(TAG, message)
                LogPriority.Info -> Log.i(TAG, message)
                LogPriority.Warn -> Log.w(TAG, message)
                LogPriority.Error -> Log.e(TAG, message)
            }
        } catch (_: RuntimeException) {
            // Log 可能抛出运行时异常；为保证安全，避免日志影响业务
        }
    }
}
