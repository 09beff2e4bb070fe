// Stand-in for the Tencent TRTC SDK's TRTCCloudListener: the room callbacks the app overrides.
package com.tencent.trtc;

import android.os.Bundle;

/**
 * Holds only a few of the SDK's callbacks; onExitRoom, for one, is absent.
 */
public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) { }
    public void onError(int errCode, String errMsg, Bundle extraInfo) { }
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) { }
    public void onRemoteUserEnterRoom(String userId) { }
    public void onRemoteUserLeaveRoom(String userId, int reason) { }
    public void onSendFirstLocalVideoFrame(int streamType) { }
    public void onUserVideoAvailable(String userId, boolean available) { }

    public interface TRTCVideoFrameListener {
        void onGLContextCreated();
        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame source, TRTCCloudDef.TRTCVideoFrame destination);
        void onGLContextDestory();
    }
}
