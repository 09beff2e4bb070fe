package app.auth

/**
 * Data class equality compares both name and code.
 */
data class AreaCode(
    val name: String,
    val code: String,
) {
    /** The calling code as it is shown, picked and searched. */
    fun codeText(): String = code
}
