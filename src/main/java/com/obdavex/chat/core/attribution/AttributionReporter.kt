/*
 * Contract that exposes an attribution token and reports, clears and refreshes attribution.
 */
package com.obdavex.chat.core.attribution

interface AttributionReporter {
    fun getToken(): String

    suspend fun report(purchase: AttributionPurchase)

    suspend fun clear()

    suspend fun refresh()
}
