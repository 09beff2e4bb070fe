package com.obdavex.chat.app.message

import app.call.IncomingCall
import com.obdavex.chat.feature.message.call.domain.CallType

/*
 * Builds the callback for a runtime permission request result. The call is
 * handed to [onGranted] only when the microphone was granted and, for a video
 * call, the camera as well. Nothing happens when there is no pending call.
 */
fun permissionResultHandler(
    call: IncomingCall?,
    onGranted: (IncomingCall) -> Unit,
): (Map<String, Boolean>) -> Unit =
    { grants ->
        if (call != null) {
            // A missing grant counts as denied, and an audio call never needs the camera.
            if (grants["android.permission.RECORD_AUDIO"] == true &&
                (call.type != CallType.Video || grants["android.permission.CAMERA"] == true)
            ) {
                onGranted(call)
            }
        }
    }
