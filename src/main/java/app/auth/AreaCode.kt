package app.auth

/**
 * Data class equality compares both name and code.
 */
data class AreaCode(
    val name: String,
    val code: String,
)
