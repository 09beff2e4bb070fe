package com.obdavex.chat.core.logging

/** Priority of a log line; AndroidLogSink maps each to the android.util.Log level of that name. */
enum class LogPriority {
    Debug,
    Info,
    Warn,
    Error,
}
