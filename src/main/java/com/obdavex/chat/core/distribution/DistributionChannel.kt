package com.obdavex.chat.core.distribution

/**
 * The store the app is distributed through: Google Play, or the other (domestic) stores.
 */
enum class DistributionChannel {
    Google,
    NonGoogle,
}
