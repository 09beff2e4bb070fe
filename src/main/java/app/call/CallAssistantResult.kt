/*
 * Immutable holder of topic strings, a risk warning and a nullable quota flag.
 */
package app.call

data class CallAssistantResult(
    val topics: List<String> = emptyList(),
    val riskWarning: String = "",
    val hasQuota: Boolean? = null,
)
