package com.obdavex.chat.core.network

/** The envelope fields every reply carries: the business code and the error text. */
interface AppVersionInfo {
    val code: Int

    val error: String?
}
