/*
 * Preparation states for effect resources; only Ready carries the resource paths, and Unavailable
 * carries a reason.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano

sealed interface ResourceState {
    data object NotPrepared : ResourceState
    data object Preparing : ResourceState
    data class Ready(val paths: VolcanoBeautyResourcePaths) : ResourceState
    data class Unavailable(val reason: String) : ResourceState
}
