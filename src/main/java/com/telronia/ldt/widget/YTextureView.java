/*
 * A TextureView whose content is clipped to the largest circle centred in its measured size, so a
 * camera preview shows as a round image. Each constructor installs the same outline provider and
 * turns on clipping, so no constructor path skips the circular clip.
 */
package com.telronia.ldt.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

public class YTextureView extends TextureView {
    private int n=0;
    private int m=0;
    /**
     * Computes the outline fresh from the measured size each time it runs. Example: 720 wide by
     * 960 tall gives side 720, Rect(0, 120, 720, 840) and corner radius 360, a full circle.
     */
    private ViewOutlineProvider v=new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // As in RMView, w starts as the height and h as the width. They are then reused for
            // the top and bottom edges.
            int w = view.getMeasuredHeight();            
            int h = view.getMeasuredWidth();
            int t = Math.min(w, h);
            int l = (h - t) / 2;
            int r=l+t;
            w = (w - t) / 2;
            h=w+t;                
            outline.setRoundRect(new Rect(l, w, r, h), t / 2);
        }
    };
    public YTextureView(Context context) {
        super(context);
        setOutlineProvider(v);  setClipToOutline(true);
    }

    public YTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(v);  setClipToOutline(true);
    }
    public YTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(v);  setClipToOutline(true);
    }    
}
