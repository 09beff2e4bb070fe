package com.obdavex.chat.core.media

/**
 * Drops the tag that follows a stored picture's address (everything from the first '?'), so a
 * preview loads the picture itself rather than the tagged variant a list shows.
 */
fun stripSuffixTag(url: String): String = url.substringBefore('?')
