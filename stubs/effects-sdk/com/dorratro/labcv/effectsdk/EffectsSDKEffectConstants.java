// Stand-in for the beauty-effects SDK's constants (the real renderer is a native GL library).
package com.dorratro.labcv.effectsdk;

public class EffectsSDKEffectConstants {
    public enum Rotation {
        CLOCKWISE_ROTATE_0, CLOCKWISE_ROTATE_90, CLOCKWISE_ROTATE_180, CLOCKWISE_ROTATE_270
    }

    public enum IntensityType {
        Filter(12);

        private final int id;

        IntensityType(int id) { this.id = id; }

        public int getId() { return id; }
    }
}
