package app.me.remote

import app.me.wallet.CashAccount
import app.me.wallet.CashRecord
import app.me.wallet.CashWithdrawalOption

internal fun CashRecordsResponseDto.toCashItems(): List<CashRecord> {
    val payload = mapValue
    // A missing payload or record list gives an empty list, not an error.
    val details = payload?.accountDetailsVos ?: emptyList()
    // Null title or time becomes an empty string, and the amount is passed through unchanged.
    return details.map { item ->
        CashRecord(
            typeName = item.titleValue ?: "",
            createTimeText = item.createTimeStrValue ?: "",
            amountText = item.quantityStrValue,
        )
    }
}

internal fun CashAccountResponseDto.toCashAccount(): CashAccount {
    val payload = map ?: throw IllegalStateException("Cash account payload is missing")
    // A null option list maps to no options.
    return CashAccount(
        title = payload.cashTitleValue,
        balanceValue = payload.cashValue,
        withdrawOptions = payload.cashWithdrawVosList.orEmpty().map { option ->
            CashWithdrawalOption(
                feeLabel = option.cashAlias,
                detailsSubtitle = option.titleAlias,
                isSelectable = option.isCanSelect,
            )
        },
    )
}
