package com.obdavex.chat.feature.profile.presentation

/** The radius of the avatar's completion ring: the stroke stays inside the smaller side. */
internal fun avatarRingRadius(minDimension: Float, strokeWidth: Float): Float = (minDimension - strokeWidth) / 2f
