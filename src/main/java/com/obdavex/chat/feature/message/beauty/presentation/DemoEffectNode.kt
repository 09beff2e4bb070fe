/*
 * A config node for one effect id, which serves as its storage key, default value and only tag;
 * version comes from the catalog.
 */
package com.obdavex.chat.feature.message.beauty.presentation

import app.beauty.BeautyCatalog
import app.beauty.BeautyEffect

data class DemoEffectNode(
    val effectId: String,
) : BeautySettingsConfig {
    override val storageKey: String = effectId
    override val version: Int get() = effect.version

    override val tags: Set<String> = setOf(effectId)

    override val defaultValue: String = effectId

    /**
     * Looked up on every read; an id missing from the catalog makes requireNotNull throw.
     */
    private val effect: BeautyEffect
        get() = requireNotNull(BeautyCatalog.getEffectById(effectId))
}
