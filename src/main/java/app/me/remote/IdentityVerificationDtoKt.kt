/*
 * Turns the remote identity verification payload into IdentityVerificationInfo, replacing nulls
 * with empty strings and blank fields with fallbacks. Both document type lists are cleaned once,
 * then reused for the label lookup and as the result's lists.
 */
package app.me.remote

import app.me.wallet.IdentityDocumentType
import app.me.wallet.IdentityVerificationInfo

internal fun IdentityVerificationInfoPayloadDto.toVerification(): IdentityVerificationInfo {
    val idTypeList = this.idTypeList.toEntries()
    val cnIdTypeList = this.cnIdTypeList.toEntries()
    // The label lookup below searches mainland entries before overseas ones, so if both lists hold
    // this value, the mainland label wins.
    val rawIdType = idType.orEmpty()
    // Without a card type label, use the label of the matching document type, else the raw id type.
    val idCardTypeLabel = idCardType.orEmpty().ifBlank {
        (cnIdTypeList + idTypeList).firstOrNull { it.value == rawIdType }?.label ?: rawIdType
    }

    // The ID number falls back to cidNum, and country and selectedCountry fall back to each other,
    // so a payload that sets only one fills both.
    return IdentityVerificationInfo(
        status = realNameAuthStatus,
        livingType = livingType,
        name = name.orEmpty(),
        idNumber = idNumber.orEmpty().ifBlank { cidNum.orEmpty() },
        country = country.orEmpty().ifBlank { selectedCountry.orEmpty() },
        idTypeLabel = idCardTypeLabel,
        nation = nation.orEmpty(),
        idType = rawIdType,
        selectedCountry = selectedCountry.orEmpty().ifBlank { country.orEmpty() },
        overseasIdTypes = idTypeList,
        mainlandIdTypes = cnIdTypeList
    )
}

/**
 * Trims both fields and drops any entry whose label or value is null or blank, so label " Passport
 * " with value " " is dropped.
 */
private fun List<IdentityDocumentTypeDto>.toEntries(): List<IdentityDocumentType> {
    return mapNotNull { dto ->
        val label = dto.label?.trim().orEmpty()
        val value = dto.value?.trim().orEmpty()
        if (label.isBlank() || value.isBlank()) null else IdentityDocumentType(label = label, value = value)
    }
}
