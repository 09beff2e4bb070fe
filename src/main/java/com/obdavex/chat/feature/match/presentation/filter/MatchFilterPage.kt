/*
 * Names the two pages the match filter sheet can show.
 */
package com.obdavex.chat.feature.match.presentation.filter

enum class MatchFilterPage { Filter, Countries }
