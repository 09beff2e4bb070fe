/*
 * Hosts a camera preview and forwards camera events to a caller-supplied listener. The constructor
 * inflates a layout that stacks a circular TextureView, a round mask, a preview-frame image, a
 * flash image and a spinner. openCamera builds a CameraController with this view as its listener,
 * so each callback passes through here before it is forwarded. onCameraOpened stores the preview
 * size and orientation and posts layoutPreview. layoutPreview sizes all stacked views from one
 * shared LayoutParams object and creates the fade animators that showPreview and hidePreview use.
 */
package com.telronia.ldt.widget;

import app.resources.ids.AppResourceIds;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import logging.Logger;

import camera.CameraController;
import camera.CameraListener;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CamView extends RelativeLayout implements CameraListener
{
	/**
	 * Value returned by openCamera: NO_CAMERA when hasCamera fails, FAIL when any exception is
	 * thrown, SUCCESS otherwise.
	 */
	public enum OpenResult
    {
		SUCCESS, FAIL, NO_CAMERA
    }
	
	
	public CamView(Context context) 
    {
		this(context, null);
    }
	private YTextureView textureView;
	private RMView roundMask;
	private ImageView previewFrame;
	private ImageView flashImage;	
	private ActionAniView loadingView;

	private Context context;
	private CameraController camera;
	private CameraListener cameraListener;	
	private boolean opened;
	private int sensorOrientation;
	private Size previewSize;
	
	/**
	 * Both are null until layoutPreview first runs. Until then, show and hide set the alpha
	 * directly.
	 */
	private ObjectAnimator showAnimator, hideAnimator;
	/**
	 * True initially and after showPreview, false after hidePreview. Each method returns early
	 * when the flag already matches, so repeated calls don't restart a fade.
	 */
	private boolean idle = true;
	
	public void hidePreview()
	{
		// 当预览框已经隐藏时，则直接返回
        if(!idle)
        	return ;
        // 隐藏预览画面
        idle = false;
        
        previewFrame.post(new Runnable() {
			
			@Override
			public void run() {
				if(CamView.this.hideAnimator == null)
				{
					CamView.this.previewFrame.setAlpha(0f);
					return;
				}
				if(CamView.this.hideAnimator.isRunning())
					return;
				// Ending the show fade jumps alpha to 1 so the hide fade starts from its own start
				// value without two animators fighting over alpha.
				CamView.this.showAnimator.end();
		        CamView.this.hideAnimator.start();			
			}
		});
	}

	public CamView(Context context, AttributeSet attrs) 
    {
		super(context, attrs);		
		this.context=context;
		
		// Passing this as the parent attaches the inflated views to CamView, so root is this view.
		View root = LayoutInflater.from(this.context).inflate(AppResourceIds.LayoutIds.cam_view, this);
		
		this.textureView = (YTextureView) root.findViewById(AppResourceIds.ViewIds.texture_view);
		this.roundMask=(RMView)root.findViewById(AppResourceIds.ViewIds.round_mask);
		this.previewFrame = (ImageView) root.findViewById(AppResourceIds.ViewIds.preview_frame);
		this.flashImage = (ImageView) root.findViewById(AppResourceIds.ViewIds.flash_image);
			
		this.loadingView= (ActionAniView) root.findViewById(AppResourceIds.ViewIds.loading_view);
		
        //设置初始尺寸
		int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // 这里预览宽度设定成屏幕高的2/3
        int previewLength = screenHeight * 2 / 3;
        
        // 设置TextureView的大小
        ViewGroup.LayoutParams ctl=this.textureView.getLayoutParams();
        // Example: a 1920 px screen height gives 1280 x 640 until the camera reports its real
        // size.
        ctl.width = previewLength;
        ctl.height = (int) (previewLength * 0.5f);  // 初始竖屏高度
        
        // 预览框的大小设定成同等大小
        this.previewFrame.setLayoutParams(ctl);
	}


	
	public void showPreview()
	{
        // 已经展示预览画面
        if(this.idle)
        	return;
        
        this.idle = true;
        // 开始播放预览画面
        this.previewFrame.post(new Runnable() {
			
			@Override
			public void run() {
				if(CamView.this.showAnimator == null)
				{
					CamView.this.previewFrame.setAlpha(1f);
					return;
				}
				if(CamView.this.showAnimator.isRunning())
					return;
				// Mirror of hidePreview: finishing the hide fade first leaves alpha at 0 before
				// fading in.
				CamView.this.hideAnimator.end();
				CamView.this.showAnimator.start();
			}
		});

	}

	
	// 播放闪光图片的弹出动画
	public void playFlashAnimation() {
		// Runs on the UI thread. Scales from 0.3 to 1 with overshoot while fading in, all over 600
		// ms. layoutPreview resets scale and alpha to 0, which keeps the image hidden until this
		// plays.
		this.flashImage.post(new Runnable() 
		{
			@Override
			public void run() {
				flashImage.setVisibility(View.VISIBLE);
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(flashImage, "scaleX", 0.3f, 1f);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(flashImage, "scaleY", 0.3f, 1f);
				scaleX.setDuration(600);
				scaleY.setDuration(600);
				scaleX.setInterpolator(new OvershootInterpolator());
				scaleY.setInterpolator(new OvershootInterpolator());
				
				ObjectAnimator obj=ObjectAnimator.ofFloat(flashImage, "alpha", 0f, 1f);
				obj.setDuration(600);
				
				scaleX.start();
				scaleY.start();
				obj.start();
			}
		});
		
	}

	
	public void startCamera()
	{
		// Does nothing until openCamera has created a controller.
		if (camera!=null)
		{
			camera.openCamera();
		} 
	}
	public void stopCamera()
	{
		if (camera!=null)
			camera.stopPreview();
	}
	

    private void adjustPreviewLayout(Integer orientation, Size previewSize)
    {
        int sensorOrientation = orientation;
        // A 0° or 180° sensor keeps the size as given. 90° or 270° swaps it, so 1280x720 at 90
        // becomes layoutPreview(720, 1280).
        if (sensorOrientation%180==0)  layoutPreview(previewSize.getWidth(), previewSize.getHeight());
        else  layoutPreview(previewSize.getHeight(), previewSize.getWidth());
    }
    private void adjustForRotation()
    {
    	int screenWidth = this.getResources().getDisplayMetrics().widthPixels;     
    	int screenHeight = this.getResources().getDisplayMetrics().heightPixels;   
        // Decides from the current screen shape rather than the sensor orientation. It needs
        // previewSize, which onOrientationChanged checks first.
        boolean isLandscape = screenWidth > screenHeight;
        if(isLandscape)
            layoutPreview(previewSize.getWidth(), previewSize.getHeight());
        else
        	layoutPreview(previewSize.getHeight(), previewSize.getWidth());
    }

    
    public void onOrientationChanged(int orientation) 
    {
        // The orientation argument is ignored. Before the camera opens, previewSize is null and
        // nothing happens.
        if (previewSize == null) return;
        this.textureView.post(() -> adjustForRotation());
    }

    private void layoutPreview(int previewWidth, int previewHeight)
    {
        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        float aspectRatio = 1.0f * previewHeight / previewWidth;
        
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // In landscape the preview is a square of 0.7 × screen height (1080 → 756x756). In
        // portrait its width is 2/3 of the screen width and its height follows the aspect ratio: a
        // 1080-wide screen with a 720x960 preview gives 720x960.
        if (screenWidth > screenHeight) {
            int displayWidth = (int) (0.7f * screenHeight);
            layoutParams.width = displayWidth;
            layoutParams.height = displayWidth;
        } else {
            int displayWidth = screenWidth * 2 / 3;
            int displayHeight = (int) (displayWidth * aspectRatio);
          layoutParams.width = displayWidth;
            layoutParams.height = displayHeight;
        }
        
        textureView.setLayoutParams(layoutParams);
        // The mask caches its circular outline, so refreshOutline rebuilds it for the new size.
        roundMask.setLayoutParams(layoutParams);
        roundMask.refreshOutline();              // 刷新圆形轮廓
        previewFrame.setLayoutParams(layoutParams);
        
        loadingView.setLayoutParams(layoutParams);
        
        // 初始化预览框的淡入淡出动画
        showAnimator = ObjectAnimator.ofFloat(previewFrame, "alpha", 0f, 1f);
        hideAnimator = ObjectAnimator.ofFloat(previewFrame, "alpha", 1f, 0f);
        showAnimator.setDuration(500);
        hideAnimator.setDuration(500);
        
        // 重置闪光图片
        flashImage.setScaleX(0.0f);
        flashImage.setScaleY(0.0f);
        flashImage.setAlpha(0f);
    }
    
    
    
    public OpenResult openCamera(String cameraId, CameraListener cameraListener, int rotation) 
    {
    	    
        try {
            // Returns before any state changes, so an earlier controller and listener stay in
            // place.
            if (!CameraController.hasCamera(context, cameraId))
            	return OpenResult.NO_CAMERA;
            // 数据回调
            this.cameraListener = cameraListener;
            // 创建摄像头
            this.camera = new  CameraController.Builder().setCameraListener(this).setCameraId(cameraId)
            		.setContext(context).setTextureView(this.textureView).setRotation(rotation).build2();
            // 打开摄像头
            Logger.info("即将打开摄像头");
            camera.openCamera();
            opened = true;
        } catch (Exception e) {
            return OpenResult.FAIL;
        }
        
        return OpenResult.SUCCESS;    	
    }

    @Override
    public void onCameraOpened(CameraDevice camera, String id, Size previewSize, int displayOrientation, boolean isMirror) 
    {
        if (this.cameraListener != null) 
        	this.cameraListener.onCameraOpened(camera, id, previewSize, displayOrientation, isMirror);        
        // 保存previewSize和displayOrientation信息
        Size savedSize = new Size(previewSize.getWidth(), previewSize.getHeight());
        this.previewSize = savedSize;
        this.sensorOrientation = displayOrientation;
     
        // View.post runs the resize on the UI thread, whatever thread delivered the callback.
        textureView.post(() -> adjustPreviewLayout(displayOrientation, savedSize));// 调整预览图形      
    }

    @Override
    public void onCameraClosed() 
    {
        if (this.cameraListener != null) 
        	this.cameraListener.onCameraClosed();        
    }

    @Override
    public void onCameraError(Exception e) 
    {
    	// The error is logged even when no listener is set to receive it.
    	Logger.error("打开摄像头失败："+e.getMessage());
    	if (this.cameraListener != null) 
        	this.cameraListener.onCameraError(e);
    }

         
    @Override
    public void onFrameData(byte[] data, int byteCount, int pixelStride) 
    {
        // Raw frame bytes are forwarded unchanged and dropped when no listener is set.
        if (this.cameraListener != null)
        	this.cameraListener.onFrameData(data, byteCount, pixelStride);        
    }
}
