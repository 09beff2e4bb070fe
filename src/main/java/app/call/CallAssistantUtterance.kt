/*
 * Immutable record of one spoken line in a call, with or without a translation.
 */
package app.call

/**
 * Empty strings stand for absent text; sentAtMillis reads the clock at construction, and copy()
 * keeps the earlier time.
 */
data class CallAssistantUtterance(
    val id: String,
    val isSelf: Boolean,
    val sourceText: String,
    val translation: String = "",
    val explanation: String = "",
    val riskWarning: String = "",
    val language: String = "",
    val sentAtMillis: Long = System.currentTimeMillis(),
)
