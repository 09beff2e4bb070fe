package app.me.remote

import app.me.wallet.PointExchangeOption
import app.me.wallet.PointRecord
import app.me.wallet.PointsSummary

internal fun PointsResponseDto.toPointsSummary(): PointsSummary {
    // A missing payload fails the whole conversion instead of giving an empty summary.
    val payload = mapValue ?: throw IllegalStateException("Points payload is missing")
    return PointsSummary(
        points = payload.pointsValue,
        // Options without a positive point amount are skipped
        exchangeOptions = payload.withdrawOptionsValue.mapNotNull { option ->
            val points = option.pointsValue
            // Zero is not positive, so a 0-point option is dropped too.
            if (points <= 0) return@mapNotNull null
            PointExchangeOption(
                points = points,
                title = option.titleText.orEmpty(),
                description = option.descriptionText.orEmpty(),
                selectable = option.isSelectable,
            )
        },
    )
}

internal fun PointRecordsResponseDto.toPointsItems(): List<PointRecord> {
    // A missing map or detail list gives an empty list, not an error.
    return map?.accountDetailsVos.orEmpty().map { item ->
        PointRecord(
            title = item.titleValue.orEmpty(),
            createTime = item.createTimeValue.orEmpty(),
            quantity = item.quantityValue,
        )
    }
}
