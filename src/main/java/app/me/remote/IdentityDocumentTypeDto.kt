/*
 * Holds a nullable label and value pair describing one identity document type.
 */
package app.me.remote

import kotlinx.serialization.Serializable

@Serializable
data class IdentityDocumentTypeDto(
    val label: String? = null,
    val value: String? = null,
)
