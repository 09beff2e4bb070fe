package com.obdavex.chat.feature.profile.data

import com.obdavex.chat.core.network.ApiResult

/** The Kotlin callers' extension form of [ProfileResultKt.toUnitResult]. */
internal fun ApiResult<*>.asUnitResult(): ApiResult<Unit> = ProfileResultKt.toUnitResult(this)
