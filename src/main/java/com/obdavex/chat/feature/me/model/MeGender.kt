/*
 * Lists the Me tab's gender values: Male, Female or Unknown.
 */
package com.obdavex.chat.feature.me.model

enum class MeGender {
    Male, Female, Unknown
}
