/*
 * Lists the four task destinations: Home, EditProfile, Publisher and Chats.
 */
package com.obdavex.chat.feature.me.model

enum class TaskDestination {
    Home, EditProfile, Publisher, Chats
}
