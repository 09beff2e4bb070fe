// Stand-in for the Tencent TRTC SDK's built-in beauty manager (the app zeroes its levels).
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyLevel(float level) { }
    public void setWhitenessLevel(float level) { }
    public void setRuddyLevel(float level) { }
}
