/*
 * Extracted model, makeup, filter, license and cache locations, carried by a Ready state.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano

import java.io.File

data class VolcanoBeautyResourcePaths(
    val root: File,
    val model: File,
    val compose: File,
    val filters: File,
    val license: File,
    val cache: File
)
