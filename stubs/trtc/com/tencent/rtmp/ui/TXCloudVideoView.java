// Stand-in for the Tencent TRTC SDK's video view: a plain frame the SDK would render into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) { super(context); }
}
