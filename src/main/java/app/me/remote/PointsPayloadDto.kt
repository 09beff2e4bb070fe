/*
 * Carries a points value kept as a string and a list of withdraw options, both defaulting to
 * empty.
 */
package app.me.remote

import com.obdavex.chat.feature.me.data.remote.PointExchangeOptionDto
import kotlinx.serialization.Serializable
import serialization.FlexibleStringSerializer

/**
 * Fields missing from the input decode to these defaults instead of failing.
 */
@Serializable
data class PointsPayloadDto(
    // 积分字段使用自定义的字符串序列化器
    val points: @Serializable(with = FlexibleStringSerializer::class) String = "",
    val withdrawOptions: List<PointExchangeOptionDto> = emptyList(),
)
