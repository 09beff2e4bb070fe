/*
 * Lists the three featured price types: Text, Voice and Video.
 */
package com.obdavex.chat.feature.me.model

enum class FeaturedPriceType {
    Text, Voice, Video
}
