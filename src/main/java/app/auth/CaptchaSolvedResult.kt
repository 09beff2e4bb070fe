/*
 * Pairs a captcha request id with its solution, exposed through accessors.
 */
package app.auth

data class CaptchaSolvedResult(
    val requestId: String,
    val solution: String,
) {
    fun requestIdText(): String = requestId

    fun solutionText(): String = solution
}
