// Stand-in for the beauty-effects SDK's RenderManager (a native GL renderer that can't run here): set-up
// and settings calls succeed; processTexture processes nothing and answers false, so frames pass through.
package com.dorratro.labcv.effectsdk;

import android.content.Context;

public class RenderManager {
    public static void setAssetManager(Context context) { }

    public int init(Context context, String modelDir, String licensePath, String cacheDir,
                    boolean useBuiltinSensor, boolean useTexture2D, int maxFaces) {
        return 0;
    }

    public void release() { }

    public void setCameraPostion(boolean front) { }

    public int setComposerNodes(String[] nodes) { return 0; }

    public int updateComposerNodes(String path, String key, float intensity) { return 0; }

    public boolean setFilter(String path) { return true; }

    public boolean updateIntensity(int type, float intensity) { return true; }

    public boolean processTexture(int srcTexture, int dstTexture, int width, int height,
                                  EffectsSDKEffectConstants.Rotation rotation, long timestamp) {
        return false;
    }
}
