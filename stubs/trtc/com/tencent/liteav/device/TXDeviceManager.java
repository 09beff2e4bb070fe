// Stand-in for the Tencent TRTC SDK's device manager: the camera switch.
package com.tencent.liteav.device;

import com.tencent.trtc.TRTCCloud;

public class TXDeviceManager {
    private final TRTCCloud cloud;

    public TXDeviceManager(TRTCCloud cloud) { this.cloud = cloud; }

    public int switchCamera(boolean frontCamera) {
        cloud.frontCamera = frontCamera;
        return 0;
    }
}
