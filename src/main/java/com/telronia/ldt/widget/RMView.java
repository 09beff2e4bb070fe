/*
 * Clips this layout and its children to the largest circle centred in its measured size by setting
 * a round-rect outline with clipping on. Example: 400 wide by 300 tall gives Rect(50, 0, 350, 300)
 * with corner radius 150.
 */
package com.telronia.ldt.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

// 剪切圆形区域
public class RMView extends RelativeLayout
{
	   public RMView(Context context, AttributeSet attrs) {
	        super(context, attrs);	        
	        setOutlineProvider(new ViewOutlineProvider() {
	            @Override
	            public void getOutline(View view, Outline outline) {
	                // The names are swapped: w holds the height and h holds the width. The top
	                // offset is computed into w and the bottom into h.
	                int w = view.getMeasuredHeight();
	                int h = view.getMeasuredWidth();
	                int t = Math.min(w, h);
	                int l = (h - t) / 2;
	                int r=l+t;
	                w = (w - t) / 2;
	                h=w+t;                
	                outline.setRoundRect(new Rect(l, w, r, h), t / 2);
	            }
	        });
	        setClipToOutline(true);
	   }
	    /**
	     * The outline is computed only when the provider runs, so this must be called after a size
	     * change, as layoutPreview does.
	     */
	    public void refreshOutline() 
	    {
	   	 invalidateOutline();
	    }
}
