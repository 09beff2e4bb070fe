package com.obdavex.chat.core.network

/** What every request says about the app and the device (bound to AppClientInfo). */
interface RequestMetadata {
    val platform: String
    val channel: String
    val versionCode: Long
    val appId: String
    val packageName: String
    val osVersion: String
    val pushToken: String
    val localeTag: String
    val attributionInfo: String
    val installationId: String
}
