/*
 * Runs one color detection off the caller's thread: the frame and its size, stored at
 * construction, go with the shared SDK token to the native detect call, and the callback gets the
 * result.
 */
package com.telronia.ldt.bean;

import android.content.Context;

import com.telronia.ldt.CResult;
import com.telronia.ldt.CppService;
import com.telronia.ldt.SdkManager;
import com.telronia.ldt.biz.DetectProcessCallback;

public class ColorDetectTask implements Runnable {

    Context context;
    byte[] imageData;
    int mImgWidth;
    int mImgHeight;
    boolean nextColor;
    DetectProcessCallback callback;

    public ColorDetectTask(Context context, byte[] imageData, int width, int height, boolean nextColor, DetectProcessCallback callback) {
        this.context = context;
        this.imageData = imageData;
        this.nextColor = nextColor;
        this.callback = callback;
        this.mImgWidth = width;
        this.mImgHeight = height;
    }

    @Override
    public void run() {
        // The token is read when run() executes, not when the task is built.
        CResult result = CppService.startDetect(context, SdkManager._token, imageData, mImgWidth, mImgHeight, nextColor);
        callback.onStatus(result);
    }
}
