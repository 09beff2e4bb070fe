package com.obdavex.chat.core.attribution

/**
 * The attribution services installs and purchases are reported to.
 */
enum class AttributionProvider {
    Tenjin,
}
