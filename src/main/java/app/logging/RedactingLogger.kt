/*
 * Masks log messages before handing them to a LogSink. Nothing is written while enabled is false.
 * Otherwise redact first rewrites sensitive key-value pairs and then masks phone-shaped numbers.
 * warn and error also append the throwable's simple class name, never its message or stack trace.
 */
package app.logging

import com.obdavex.chat.core.logging.LogPriority

class RedactingLogger(
    private val sink: LogSink,
    private val enabled: Boolean,
    private val redact: Boolean = true,
) {
    fun debug(message: String) {
        if (enabled) sink.log(LogPriority.Debug, redact(message))
    }

    fun info(message: String) {
        if (enabled) sink.log(LogPriority.Info, redact(message))
    }

    fun warn(message: String, throwable: Throwable? = null) {
        if (enabled) sink.log(LogPriority.Warn, withThrowableName(message, throwable))
    }

    fun error(message: String, throwable: Throwable? = null) {
        if (enabled) sink.log(LogPriority.Error, withThrowableName(message, throwable))
    }

    private fun redact(message: String): String {
        if (!redact) return message
        // 1. 处理键值对格式的敏感信息 (匹配常见key=value或key: value形式)
        val stage1 = sensitiveRegex.replace(message) { match ->
            "${match.groupValues[1]}=[REDACTED]"
        }

        // 2. 仅脱敏手机号，避免误伤其它数字序列
        return phoneRegex.replace(stage1, REDACTED_TEXT)
    }

    private fun withThrowableName(message: String, throwable: Throwable?): String {
        val safe = redact(message)
        return if (throwable != null) {
            "$safe (${throwable::class.java.simpleName})"
        } else {
            safe
        }
    }

    companion object {
        private const val REDACTED_TEXT = "[REDACTED]"

        /**
         * The key is matched case-insensitively and may be quoted, followed by : or =. The value
         * ends lazily before the next key-like token, before one of ; & }, or at the end. Example:
         * password: abc, token=x becomes password=[REDACTED], token=[REDACTED].
         */
        val sensitiveRegex =
            Regex(
                "(?i)[\\\"']?\\b(token|authorization|phone|mobile|email|idcard|password|message)\\b[\\\"']?\\s*[:=]\\s*.*?(?=(?:\\s+|,\\s*)[\\\"']?[A-Za-z][\\w-]*[\\\"']?\\s*[:=]|[;&}]|$)",
            )

        /**
         * Matches eleven digits that start with 1 and then 3 to 9. Because the match may not touch
         * other digits, a longer digit run is left alone.
         */
        val phoneRegex =
            Regex(
                "(?<!\\d)1[3-9]\\d{9}(?!\\d)",
            )
    }
}
