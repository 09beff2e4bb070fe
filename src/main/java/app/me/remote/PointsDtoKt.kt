/*
 * Maps points network responses into wallet models. One function builds a PointsSummary from the
 * balance and the withdraw options. The other turns account detail entries into a list of
 * PointRecord items.
 */
package app.me.remote

import app.me.wallet.PointExchangeOption
import app.me.wallet.PointRecord
import app.me.wallet.PointsSummary

internal fun PointsResponseDto.toPointsSummary(): PointsSummary {
    // A missing payload throws instead of returning an empty summary, so callers must handle the
    // exception.
    val payload = map ?: throw IllegalStateException("Points payload is missing")
    return PointsSummary(
        balance = payload.points,
        // Options without a positive point amount are skipped
        exchangeOptions = payload.withdrawOptions.mapNotNull { option ->
            val points = option.points
            if (points <= 0) return@mapNotNull null
            PointExchangeOption(
                points = points,
                title = option.title.orEmpty(),
                description = option.description.orEmpty(),
                canSelect = option.canSelect,
            )
        },
    )
}

internal fun PointRecordsResponseDto.toPointsItems(): List<PointRecord> {
    // A missing map yields an empty list, and null titles or times become empty strings.
    return map?.accountDetailsVos.orEmpty().map { item ->
        PointRecord(
            title = item.title.orEmpty(),
            createdAt = item.createTimeStr.orEmpty(),
            quantity = item.quantityStr,
        )
    }
}
