/*
 * App-wide logging facade that forwards every call to a single RedactingLogger writing to Logcat.
 */
package app.logging

/**
 * 统一记录敏感信息脱敏处理，避免在生产环境输出详细信息。
 */
object AppLogger {
    /**
     * This logger is built with enabled set to false, so every call returns before reaching the
     * sink.
     */
    private val redactingLogger = RedactingLogger(AndroidLogSink, false)

    fun debug(message: String) = redactingLogger.debug(message)

    fun info(message: String) = redactingLogger.info(message)

    fun warn(message: String, throwable: Throwable? = null) = redactingLogger.warn(message, throwable)

    fun error(message: String, throwable: Throwable? = null) = redactingLogger.error(message, throwable)
}
