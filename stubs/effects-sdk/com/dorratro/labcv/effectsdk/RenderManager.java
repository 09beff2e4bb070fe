// Stand-in for the beauty-effects SDK's RenderManager (a native GL renderer that can't run here). It keeps
// what it was given (composer nodes, their intensities, the filter) and passes textures through unchanged.
package com.dorratro.labcv.effectsdk;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

public class RenderManager {
    public String[] composerNodes = new String[0];
    public final Map<String, Float> nodeIntensities = new LinkedHashMap<>();
    public String filterPath;
    public float filterIntensity;
    public boolean frontCamera;

    public static void setAssetManager(Context context) { }

    public int init(Context context, String modelDir, String licensePath, String cacheDir,
                    boolean useBuiltinSensor, boolean useTexture2D, int maxFaces) {
        return 0;
    }

    public void release() { }

    public void setCameraPostion(boolean front) { frontCamera = front; }

    public int setComposerNodes(String[] nodes) {
        composerNodes = nodes;
        return 0;
    }

    public int updateComposerNodes(String path, String key, float intensity) {
        nodeIntensities.put(path + ":" + key, intensity);
        return 0;
    }

    public boolean setFilter(String path) {
        filterPath = path;
        return true;
    }

    public boolean updateIntensity(int type, float intensity) {
        filterIntensity = intensity;
        return true;
    }

    public boolean processTexture(int srcTexture, int dstTexture, int width, int height,
                                  EffectsSDKEffectConstants.Rotation rotation, long timestamp) {
        return false;
    }
}
