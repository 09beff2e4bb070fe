/*
 * Push event kinds: notification arrived or opened, in-app opened, custom.
 */
package com.obdavex.chat.core.push

enum class PushMessageEventType {
    NotificationArrived,
    NotificationOpened,
    InAppMessageOpened,
    CustomMessageReceived,
}
