/*
 * Both option lists default to empty, so missing keys decode without error.
 */
package app.auth.remote

import kotlinx.serialization.Serializable

@Serializable
data class VerifyMethodOptionsDto(
    val domesticVerifyMethodOptions: List<String> = emptyList(),
    val abroadVerifyMethodOptions: List<String> = emptyList(),
)
