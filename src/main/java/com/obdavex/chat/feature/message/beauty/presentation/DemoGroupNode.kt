/*
 * A config node that groups children; its tags are the union of all child tags, so children tagged
 * {a} and {b} give {a, b}.
 */
package com.obdavex.chat.feature.message.beauty.presentation

data class DemoGroupNode(
    val id: String,
    val labelRes: Int,
    val iconKey: String,
    val children: List<BeautySettingsConfig>,
    val childrenAllowMultiple: Boolean = true,
) : BeautySettingsConfig {
    override val storageKey: String get() = iconKey

    /**
     * Built once at construction, so later child changes are not reflected.
     */
    override val tags: Set<String> = buildSet {
        children.forEach { addAll(it.tags) }
    }

    override val version: Int get() = labelRes

    override val defaultValue: String get() = id
}
