// Stand-in for the Tencent TRTC SDK's TRTCCloud (the served SDK loads native libraries Robolectric lacks).
// An in-memory room: entering it answers onEnterRoom(0) to the listeners; it keeps what the app switched
// (audio, preview, route, mute) so a test can read it. The other side is played by calling the listeners.
package com.tencent.trtc;

import android.content.Context;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls only record their arguments in public fields for a test to read, and the render, encoder
 * and remote-view methods are empty.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    public final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    public TRTCCloudDef.TRTCParams roomParams;
    public boolean localAudio;
    public boolean localAudioMuted;
    public boolean localPreview;
    public boolean frontCamera = true;
    public int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    public TRTCCloudListener.TRTCVideoFrameListener videoProcessListener;
    private final TXDeviceManager deviceManager = new TXDeviceManager(this);
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();

    /**
     * The context argument is ignored here.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void addListener(TRTCCloudListener listener) { listeners.add(listener); }
    public void removeListener(TRTCCloudListener listener) { listeners.remove(listener); }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        // The SDK reports onEnterRoom later, with a positive elapsed time on success; this stub
        // passes 0 at once, on the caller's thread.
        for (TRTCCloudListener l : listeners) l.onEnterRoom(0);
    }

    /**
     * The SDK follows exitRoom with onExitRoom; this stub calls no listener.
     */
    public void exitRoom() { roomParams = null; }

    public void setAudioRoute(int route) { audioRoute = route; }
    public void startLocalAudio(int quality) { localAudio = true; }
    public void stopLocalAudio() { localAudio = false; }
    public void muteLocalAudio(boolean mute) { localAudioMuted = mute; }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localPreview = true;
    }

    public void updateLocalView(TXCloudVideoView view) { }
    public void stopLocalPreview() { localPreview = false; }
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) { }
    public void stopRemoteView(String userId, int streamType) { }
    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) { }
    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) { }
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) { }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        videoProcessListener = listener;
        return 0;
    }

    public TXDeviceManager getDeviceManager() { return deviceManager; }
    public TXBeautyManager getBeautyManager() { return beautyManager; }
    public TXAudioEffectManager getAudioEffectManager() { return audioEffectManager; }
}
