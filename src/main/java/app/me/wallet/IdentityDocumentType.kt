package app.me.wallet

/**
 * 身份证件类型。
 */
data class IdentityDocumentType(
    val label: String,
    val value: String
)
