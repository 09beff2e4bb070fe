package com.obdavex.chat.feature.message.call.domain

/** What the caller's balance allows, from the server's check (see CallBalanceRules). */
enum class CallBalanceStatus {
    Sufficient,
    Low,
    Exhausted,
}
