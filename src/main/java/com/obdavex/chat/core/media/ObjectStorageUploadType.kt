package com.obdavex.chat.core.media

/** What an upload is for; code is the signature request's type. */
enum class ObjectStorageUploadType(val code: Int) {
    Avatar(1),
    ProfilePhoto(2),
    PulsePhoto(3),
    PulseVideo(4),
    Comment(5),
    Report(6),
    House(7),
    Car(8),
}
