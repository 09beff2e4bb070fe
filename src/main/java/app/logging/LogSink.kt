/*
 * Output target for finished log lines; because it is a fun interface, a lambda can be passed for
 * it.
 */
package app.logging

import com.obdavex.chat.core.logging.LogPriority

fun interface LogSink {
    fun log(priority: LogPriority, message: String)
}
