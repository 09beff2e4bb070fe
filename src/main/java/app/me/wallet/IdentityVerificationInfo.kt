/*
 * Carries identity verification data, including two lists of document type options, and checks the
 * status code against a private constant.
 */
package app.me.wallet

/**
 * 身份认证信息。
 */
data class IdentityVerificationInfo(
    val status: Int,
    val livingType: Int,
    val name: String,
    val idNumber: String,
    val country: String,
    val idTypeLabel: String,
    val nation: String,
    val idType: String,
    val selectedCountry: String,
    val overseasIdTypes: List<IdentityDocumentType>,
    val mainlandIdTypes: List<IdentityDocumentType>
) {
    /**
     * True only when status is exactly 1; every other value, such as 0 or 2, gives false.
     */
    fun isStatusOne(): Boolean = status == STATUS_VERIFIED

    companion object {
        private const val STATUS_VERIFIED = 1
    }
}
