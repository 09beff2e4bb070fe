/*
 * Defines the serializable login payload, where every field has a default so JSON that omits a key
 * still decodes, plus a computed flag derived from to_type.
 */
package app.auth.remote

import kotlinx.serialization.Serializable

@Serializable
data class LoginPayloadDto(
    val userNum: String? = null,
    val nick: String? = null,
    val avatar: String = "",
    val gender: String? = null,
    val newUser: Boolean = false,
    val to_type: Int? = null,
    val userStatus: Int? = null,
    val info: String? = null,
    val showAccountRestore: Boolean = false,
    val showAccountAppeal: Boolean = false,
    val customerServiceUserNum: String = ""
) {
    /**
     * A null to_type counts as nonzero: null gives true, 0 gives false, 3 gives true.
     */
    val isToTypeNonZero: Boolean get() = to_type == null || to_type != 0
}
