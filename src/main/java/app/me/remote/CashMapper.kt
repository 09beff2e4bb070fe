/*
 * Converts cash response DTOs into wallet models, turning missing lists and texts into empty
 * values and failing only when the account payload itself is absent.
 */
package app.me.remote

import app.me.wallet.CashAccount
import app.me.wallet.CashRecord
import app.me.wallet.CashWithdrawalOption

/**
 * A null payload or null detail list gives an empty list; a null title or creation time becomes an
 * empty string, while quantity passes through as it is.
 */
internal fun CashRecordsResponseDto.toCashItems(): List<CashRecord> {
    val payload = map
    val details = payload?.accountDetailsVos ?: emptyList()
    return details.map { item ->
        CashRecord(
            title = item.title ?: "",
            createdAt = item.createTimeStr ?: "",
            quantity = item.quantityStr,
        )
    }
}

internal fun CashAccountResponseDto.toCashAccount(): CashAccount {
    // A response without a map, such as an error reply, throws here instead of producing an
    // account.
    val payload = map ?: throw IllegalStateException("Cash account payload is missing")
    return CashAccount(
        title = payload.cashTitle,
        balance = payload.cash,
        withdrawalOptions = payload.cashWithdrawVos.orEmpty().map { option ->
            CashWithdrawalOption(
                amount = option.cash,
                title = option.title,
                canSelect = option.canSelect,
            )
        },
    )
}
