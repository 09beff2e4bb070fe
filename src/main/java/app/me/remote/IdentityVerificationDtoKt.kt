package app.me.remote

import app.me.wallet.IdentityDocumentType
import app.me.wallet.IdentityVerificationInfo

internal fun IdentityVerificationInfoPayloadDto.toVerification(): IdentityVerificationInfo {
    val idTypeList = idTypeList.toEntries()
    val cnIdTypeList = cnIdTypeList2.toEntries()
    val rawIdType = idType2.orEmpty()
    // Without a card type label, use the label of the matching document type, else the raw id type.
    val idCardTypeLabel = idCardType2.orEmpty().ifBlank {
        (cnIdTypeList + idTypeList).firstOrNull { it.value == rawIdType }?.label ?: rawIdType
    }

    // Country and selected country each fall back to the other, so both are empty only when
    // neither field is set.
    return IdentityVerificationInfo(
        authStatus = realNameAuthStatus,
        livingType = livingType,
        realName = name.orEmpty(),
        idNumber = idNumber2.orEmpty().ifBlank { cidNum2.orEmpty() },
        country = country2.orEmpty().ifBlank { selectedCountry.orEmpty() },
        idCardType = idCardTypeLabel,
        nation = nation.orEmpty(),
        idType = rawIdType,
        selectedCountry = selectedCountry.orEmpty().ifBlank { country2.orEmpty() },
        idTypeList = idTypeList,
        cnIdTypeList = cnIdTypeList
    )
}

private fun List<IdentityDocumentTypeDto>.toEntries(): List<IdentityDocumentType> {
    return mapNotNull { dto ->
        val label = dto.labelValue?.trim().orEmpty()
        val value = dto.valueText?.trim().orEmpty()
        // Entries whose trimmed label or value is blank are dropped, so an empty raw id type never
        // matches and keeps its own empty label.
        if (label.isBlank() || value.isBlank()) null else IdentityDocumentType(label = label, value = value)
    }
}
