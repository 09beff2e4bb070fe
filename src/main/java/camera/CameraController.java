/*
 * Drives a Camera2 preview onto a TextureView and, at the same time, pulls each frame through a
 * YUV ImageReader. openCamera starts a background handler thread; openCameraLocked then picks a
 * camera and preview size, takes a one-permit semaphore and opens the device. The device callback
 * releases that permit, builds the capture session with the view surface and the reader surface,
 * and reports the opening to the CameraListener. Each reader frame is copied to a YUV buffer and
 * fed to the H.264 encoder when SdkManager's recording flag is set; one frame at a time, it is
 * also turned into a rotated bitmap whose RGB bytes reach the listener on a separate executor.
 * stopPreviewAsync tears down the session, device, reader and thread on a shared executor, and
 * closeCamera takes the same permit, so it waits for an open that is in progress.
 */
package camera;

import app.media.H264Encoder;
import app.media.Mp4Muxer;
import app.media.VideoConfig;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import recording.RecordFileNames;

import com.telronia.ldt.SdkManager;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import veltatia.AppExecutors;
import veltatia.RenderScriptYuvConverter;
import veltatia.YuvConverter;

/**
 * 配合textureView使用的相机预览类
 */
@SuppressWarnings("FieldCanBeLocal")
public class CameraController {
    public String logTag = "CameraHelper";
    /**
     * Static and volatile, so every instance and thread sees the same value; it is set to false
     * while createCameraPreviewSession starts the recorder, and stopPreviewAsync holds it false
     * while it stops the recorder.
     */
    public static  volatile boolean previewEnabled = true;
    public Paint overlayPaint;
    public Context context;
    public TextureView textureView; //用于预览的mTextureView
    public CameraListener cameraListener;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    public CaptureRequest.Builder previewRequestBuilder;
    public Size previewSize;
    /**
     * Id of the camera that setupCamera actually chose. computeImageRotation treats "1" as the
     * front camera, and computeDisplayRotation uses a separate formula for "0" and "1".
     */
    public String cameraId;
    /**
     * Id requested through the Builder; configureCameraParams tries it first and falls back to the
     * device's id list when it is null or has no stream configuration map.
     */
    public String configuredCameraId;
    // an additional rotation for the preview, 0 = normal, 1 = Surface.ROTATION_90, ...
    public int displayRotation;
    /**
     * Sensor orientation in degrees, read from CameraCharacteristics by setupCamera; both rotation
     * helpers build on it.
     */
    public int sensorOrientation;
    public boolean mirrorPreview = false;
    /**
     * Thread whose looper runs the device, session and ImageReader callbacks;
     * startBackgroundThread creates it, and stopBackgroundThread sets it back to null only after a
     * successful join.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public RenderScriptYuvConverter frameProcessor;
    // 每个摄像头都有对应的状态回调
    public CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // openCameraLocked took this permit before manager.openCamera and kept it across the
            // call; each of the three device callbacks gives it back, so that closeCamera or a
            // later open can proceed.
            cameraOpenCloseLock.release();
            CameraController.this.cameraDevice = cameraDevice;
            // The session is requested before the listener hears of the opening;
            // computeDisplayRotation turns the Builder's rotation index into degrees for the
            // listener.
            createCameraPreviewSession();
            // 统一回调
            if (cameraListener != null)
                cameraListener.onCameraOpened(cameraDevice, cameraId, previewSize, computeDisplayRotation(displayRotation, cameraId), mirrorPreview);
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            cameraOpenCloseLock.release();
            // The device is closed and the field cleared, so stopPreviewAsync then treats the
            // camera as gone and only quits the background thread.
            cameraDevice.close();
            CameraController.this.cameraDevice = null;
            if (cameraListener != null)
                cameraListener.onCameraClosed();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            cameraOpenCloseLock.release();
            cameraDevice.close();
            CameraController.this.cameraDevice = null;
            if (cameraListener != null)
                cameraListener.onCameraError(new Exception("打开摄像头时发生异常，请检查摄像头是否可用, 状态码为：" + i));
        }
    };
    // CameraCaptureSession状态回调
    public CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession c_session) {
            // The device may already have been closed by the time the session is configured; in
            // that case the session is neither stored nor started.
            if (cameraDevice != null) {
                captureSession = c_session;
                try {
                    // The repeating preview request feeds both the view surface and the
                    // ImageReader surface. The attached callback's overrides only forward to the
                    // base class, so no per-frame results are handled.
                    captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                            new CameraCaptureSession.CaptureCallback() {
                                @Override
                                public void onCaptureBufferLost(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull Surface target, long frameNumber) {
                                    super.onCaptureBufferLost(session, request, target, frameNumber);
                                }

                                @Override
                                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                                    super.onCaptureCompleted(session, request, result);

                                }

                                @Override
                                public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
                                    super.onCaptureFailed(session, request, failure);
                                }

                                @Override
                                public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
                                    super.onCaptureProgressed(session, request, partialResult);
                                }

                                @Override
                                public void onCaptureSequenceAborted(@NonNull CameraCaptureSession session, int sequenceId) {
                                    super.onCaptureSequenceAborted(session, sequenceId);
                                }

                                @Override
                                public void onCaptureSequenceCompleted(@NonNull CameraCaptureSession session, int sequenceId, long frameNumber) {
                                    super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
                                }

                                @Override
                                public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                                }
                            },
                            backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                    if (cameraListener != null) {
                        cameraListener.onCameraError(e);
                    }
                }
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            if (cameraListener != null) {
                cameraListener.onCameraError(new Exception("configureFailed"));
            }
        }
    };
    /**
     * Single permit that guards open and close: openCameraLocked waits up to 2500 ms for it and
     * hands it to the device callbacks, while closeCamera blocks on it with no timeout.
     */
    public Semaphore cameraOpenCloseLock = new Semaphore(1);

    /**
     * Runs on backgroundHandler for every reader frame. The frame goes to the encoder each time,
     * but only one converted frame at a time goes to the listener, through the executor.
     */
    class OnImageAvailableListenerImpl implements ImageReader.OnImageAvailableListener {
        /**
         * Gate for the listener path: onImageAvailable clears it before conversion, and
         * processFrame or any exception path sets it again. Frames that arrive meanwhile still
         * reach the encoder but skip the listener.
         */
        public volatile boolean ready = true;
        /**
         * Single thread, so onFrameData calls run one after another and off the camera handler
         * thread.
         */
        public ExecutorService executor = Executors.newSingleThreadExecutor();

        /**
         * Runs on the executor. Width and height come from the rotated bitmap, so a 640x480 frame
         * rotated by 90 degrees is reported as 480x640, and yuv actually holds the RGB bytes from
         * bitmapToRgb.
         */
        public final void processFrame(byte[] yuv, Bitmap bitmap){
            try {
                cameraListener.onFrameData(yuv, bitmap.getWidth(), bitmap.getHeight());
                ready = true;
            } catch (Exception e) {
                ready = true;
                Log.e(logTag, "onImageData 帧数据处理异常"+ e.getMessage());
                e.printStackTrace();
            }
        }
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireLatestImage drops older queued images, so a slow consumer sees the newest
            // frame; null means nothing new is queued and there is nothing to close.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }

            // Packed YUV 4:2:0 size is width*height of luma plus half as much chroma: for 640x480
            // that is 307200 + 153600 = 460800 bytes. A new array is allocated for every frame.
            byte[] data1 = new byte[image.getHeight() * image.getWidth() * 3/2];
            int result = YuvConverter.imageToYuv420(image, data1);
            // -1 from imageToYuv420 marks a failed copy; the frame is then neither encoded nor
            // delivered, but the image is still closed below.
            if (result != -1) {
                if (SdkManager.s_isOpenVideoRecorder) {
                    // The second encodeFrame argument is 1 when SdkManager.cameraID is "1" and 0
                    // for any other id. Encoding happens whether or not the listener gate is open.
                    if (SdkManager.cameraID.equals("1")) {
                        H264Encoder.getInstance().encodeFrame(data1, 1);
                    } else {
                        H264Encoder.getInstance().encodeFrame(data1, 0);
                    }
                }
                if (cameraListener != null && ready) {
                    try {
                        ready = false;
                        Bitmap bitmap = frameProcessor.convert(data1, image.getWidth(), image.getHeight());
                        // Computed for each frame, because isNaturalLandscape reads the live
                        // display state.
                        int rotation = computeImageRotation();
                        if (rotation != 0) {
                            // The bitmap is rotated with filtering on; at 90 or 270 degrees its
                            // width and height swap.
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            // rotate the Bitmap
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }

                        Trace.beginSection("imageAvailable");
                        byte[] data2 = YuvConverter.bitmapToRgb(bitmap);
                        // bitmap was reassigned above, so an effectively final copy is needed for
                        // the lambda.
                        Bitmap finalBitmap = bitmap;
                        // The handler thread returns as soon as the work is queued; ready stays
                        // false until processFrame finishes.
                        executor.submit(()->{
                            processFrame(data2, finalBitmap);
                        });
                    } catch (Exception e) {
                        // Resetting here keeps a failed conversion from blocking every later frame
                        // from the listener.
                        ready = true;
                        Log.e(logTag, "数据处理发生异常" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Closing returns the buffer to the reader. setupCamera allocates only two images,
                // so images left unclosed would stop further frames from being acquired.
                image.close();
            } catch (Exception e) {
                Log.e(logTag, "关闭image 异常:" + e.getMessage());
            }
        }
    }

    public final ImageReader.OnImageAvailableListener imageAvailableListener = new OnImageAvailableListenerImpl();

    // 该回调用于等待TextureView变为可用，即开启预览
    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Logger.info("onSurfaceTextureAvailable");
            if (cameraDevice != null) {
                return;
            }
            // Runs once the view's surface exists. openCamera registers this listener only when
            // the surface was not ready yet, and by then it has already started the background
            // thread that the open needs.
            openCameraLocked();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Logger.info("onSurfaceTextureDestroyed");
            // Returning true lets the view release the SurfaceTexture itself; this callback does
            // not stop the camera session, which only stopPreview does.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Logger.info("onSurfaceTextureSizeChanged");
            // Recomputes the view matrix for the new size from the previewSize already chosen; it
            // does nothing before setupCamera has set one.
            configureTransform(width, height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Copies the Builder's settings. Mirroring flips the TextureView horizontally, which changes
     * only the preview and not the bytes sent to the listener or encoder.
     */
    public CameraController(Builder builder) {
        textureView = builder.getTextureView();
        configuredCameraId = builder.getCameraId();
        cameraListener = builder.getCameraListener();
        displayRotation = builder.getRotation();
        mirrorPreview = builder.isMirror();
        context = builder.getContext();
        frameProcessor = new RenderScriptYuvConverter(context);
        if (mirrorPreview) { // 水平翻转，默认是不翻转的
            textureView.setScaleX(-1);
        }
        // 添加形状
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.GREEN);
        overlayPaint.setStrokeWidth(2);
        overlayPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Synchronized, so concurrent calls run one at a time. It returns early when a device is
     * already open; otherwise it starts a new background thread before any camera work, so that
     * setupCamera and manager.openCamera can bind their callbacks to its handler.
     */
    public synchronized void openCamera() {
        Logger.info("openCamera start");
        if (cameraDevice != null) {
            Logger.warn("mCameraDevice is null");
            return;
        }
        startBackgroundThread();

        // 当SurfaceTexture可用时，立即配置Camera
        // surfaceTexture可能已经可用了
        if (textureView.isAvailable()) {
            Logger.info("call openCamera");
            openCameraLocked();
        } else {
            // 否则，当SurfaceTexture可用时，设置监听器并配置
            Logger.info("call setSurfaceTextureListener");
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Has to run before setupCamera and manager.openCamera, because both attach callbacks to
     * backgroundHandler.
     */
    public final void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopPreview() {
        stopPreviewAsync();
    }

    /**
     * 停止预览并释放资源，异步执行
     */
    public synchronized void stopPreviewAsync(){
        // Runs on a shared single-thread executor, so stop requests run in order with other work
        // queued there. If no device is open it only quits the background thread, and not while
        // an open still holds the permit: its device callback needs the thread, and a later stop
        // closes that device.
        AppExecutors.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (cameraDevice == null){
                    if (backgroundThread != null && cameraOpenCloseLock.availablePermits() > 0) {
                        stopBackgroundThread();
                    }
                    return;
                }
                // Recording is finished before closeCamera: the encoder stops and the muxer is
                // released while previewEnabled is held false.
                if (SdkManager.s_isOpenVideoRecorder) {
                    previewEnabled = false;
                    H264Encoder.getInstance().stop();
                    Mp4Muxer.getInstance().releaseMuxer();
                    previewEnabled = true;
                }
                // The device is closed before the thread quits, because the device and session
                // callbacks run on that thread's handler.
                closeCamera();
                stopBackgroundThread();
            }
        });
    }

    /**
     * quitSafely lets messages that are already due run before the looper stops, and join waits
     * for the thread to end. If join is interrupted, the fields stay set.
     */
    public final void stopBackgroundThread() {
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Degrees to rotate a reader frame so it appears upright for the current display. It branches
     * on whether the display is naturally landscape, whether displayRotation is a quarter turn,
     * and whether cameraId is "1". For example, on a natural-portrait device at rotation 0 the
     * result is 90 for a back camera and 270 for camera "1".
     */
    public final int computeImageRotation() {
        boolean isFrontCamera = "1".equals(cameraId);
        boolean isNaturalLandscape = isNaturalLandscape();
        // Display rotations 1 and 3 (Surface.ROTATION_90 and ROTATION_270) are the quarter turns
        // that swap the axes.
        boolean isSwappedRotation = displayRotation == 1 || displayRotation == 3;
        int rotation;
        if (isNaturalLandscape) {
            if (isSwappedRotation) {// 设备水平放置且水平取景时
                if (isFrontCamera) {
                    // 90 * (displayRotation - 2) is -90 for rotation 1 and +90 for rotation 3, and
                    // camera "1" subtracts it. For example, sensor 270 at rotation 1 gives (270 +
                    // 90 + 360) % 360 = 0.
                    rotation = (sensorOrientation - 90 * (displayRotation - 2) + 360) % 360;
                } else {
                    // Back-camera example: sensor 90 at rotation 3 gives (90 + 90 + 360) % 360 =
                    // 180.
                    rotation = (sensorOrientation + 90 * (displayRotation - 2) + 360) % 360;
                }
            } else { // 设备垂直方向
                if (isFrontCamera) { // 正放或是倒放摄像头
                    rotation = (sensorOrientation + 180) % 360;
                } else {
                    rotation = sensorOrientation;
                }
                // An upside-down display adds a half turn to the result for either camera.
                if (displayRotation == 2) {
                    rotation = (rotation + 180) % 360;
                }
            }
        } else { // isNaturalPortrait
            if (isSwappedRotation) {// 设备垂直放置且水平取景时
                if (isFrontCamera) { // 正放或是倒放摄像头
                    rotation = (sensorOrientation - 90 * (displayRotation - 2) + 360) % 360;
                } else {
                    rotation = (sensorOrientation + 90 * (displayRotation - 2) + 360) % 360;
                }
            } else { // 设备垂直方向
                if (isFrontCamera) { // 正放或是倒放摄像头
                    // In the upright natural-portrait case the sensor orientation is not used: the
                    // result is fixed at 270 for camera "1" and 90 otherwise.
                    rotation = 270;
                } else {
                    rotation = 90;
                }
                if (displayRotation == 2) {
                    rotation = (rotation + 180) % 360;
                }
            }
        }
        return rotation % 360;
    }

    /**
     * Turns a Surface.ROTATION_* index into degrees and combines it with sensorOrientation into
     * the rotation reported to onCameraOpened.
     */
    public final int computeDisplayRotation(int rotation, String cameraId) {
        switch (rotation) {
            case Surface.ROTATION_0: // 0
                rotation = 0;
                break;
            case Surface.ROTATION_90: // 1
                rotation = 90;
                break;
            case Surface.ROTATION_180: // 2
                rotation = 180;
                break;
            case Surface.ROTATION_270: // 3
                rotation = 270;
                break;
            default:
                // Values outside the four Surface constants are taken as counts of quarter turns,
                // so 4 becomes 360.
                rotation = rotation * 90;
                break;
        }

        // For ids "0" and "1" the sum is negated: sensor 90 at 90 degrees gives (360 - 180) % 360
        // = 180, and sensor 270 at 0 gives 90. Other ids get the sensor angle minus the display
        // angle, so 90 - 90 = 0.
        if ("1".equals(cameraId) || "0".equals(cameraId)) {
            return (360 - (sensorOrientation + rotation) % 360) % 360;
        }
        return (sensorOrientation - rotation + 360) % 360;
    }

    /**
     * Delegates to compareSizeAreas: sizes are ordered ascending by pixel area, and equal areas
     * compare as 0.
     */
    static public int compareSizes(Size lhs, Size rhs){
        return compareSizeAreas(lhs, rhs);
    }

    public static int compareSizeAreas(Size lhs, Size rhs) {
        int lhsArea = lhs.getHeight()*lhs.getWidth();
        int rhsArea = rhs.getHeight()*rhs.getWidth();
        if (lhsArea < rhsArea) {
            return -1;
        } else if (lhsArea == rhsArea) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns 640x480 at once if the camera offers it. Otherwise it takes the smallest, by area,
     * of the sizes at least 640 wide and 480 high that are exactly 4:3 or square. For example,
     * from 1920x1080, 1280x960 and 800x600 it picks 800x600.
     */
    public final Size chooseOptimalSize(List<Size> choices) {
        List<Size> optimalSize = new ArrayList<>();
        for (Size size : choices) {
            if (size.getWidth() == 640 && size.getHeight() == 480) {
                return size;
            }
            if (size.getWidth() >= 640 && size.getHeight() >= 480) {
                // Exact float comparison: 800/600 and 1280/960 both equal 4/3f and qualify, while
                // 1920/1080 does not.
                if (size.getWidth() / (float) size.getHeight() == 4 / (float) 3) {
                    optimalSize.add(size);
                } else if (size.getWidth() == size.getHeight()) {
                    optimalSize.add(size);
                }
            }
        }
        if (optimalSize.size() == 0) {
            // When no size qualifies, the middle entry is used, in the order the camera reported
            // the sizes; with five sizes that is index 2.
            return choices.get(choices.size() / 2);
        }
        optimalSize.sort(CameraController::compareByArea);
        return optimalSize.get(0);
    }

    /**
     * Same area ordering as compareSizeAreas; used as the sort comparator so that the smallest
     * candidate comes first.
     */
    public static int compareByArea(Size size, Size size2) {
        int width = size.getHeight() * size.getWidth();
        int width2 = size2.getHeight() * size2.getWidth();
        if (width < width2) {
            return -1;
        } else if (width == width2) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Builds the TextureView transform from the chosen previewSize, the view size and
     * displayRotation. It scales so the preview fills the view (cropping any overflow), turns it
     * for quarter or half display rotations, and skips all of this when there is no preview size
     * yet or the view size is not positive.
     */
    public final void configureTransform(int viewWidth, int viewHeight) {
        if (null == textureView || null == previewSize) {
            return;
        }

        if (viewWidth <= 0 || viewHeight <= 0) {
            Logger.error("configureTransform: invalid view size, width=" + viewWidth + ", height=" + viewHeight);
            return;
        }

        Matrix matrix = new Matrix();
        final int pWidth = previewSize.getWidth();
        final int pHeight = previewSize.getHeight();
        final float centerX = viewWidth / 2f;
        final float centerY = viewHeight / 2f;
        
        boolean isNaturalLandscape = isNaturalLandscape();
        Logger.info("configureTransform: rotation=" + displayRotation + ", viewSize=" + viewWidth + "x" + viewHeight + ", previewSize=" + pWidth + "x" + pHeight + ", isNaturalLandscape=" + isNaturalLandscape);

        if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) { // 设备水平放置且水平取景时
            RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);

            // The buffer rect uses swapped preview dimensions, because at a quarter turn the
            // preview's width lies along the view's height.
            RectF bufferRect = new RectF(0, 0, pHeight, pWidth);
            bufferRect.offset(centerX - bufferRect.centerX(),
                    centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            // Example with view 1920x1080 and preview 640x480: max(1920/480, 1080/640) = max(4.0,
            // 1.6875) = 4.0.
            float maxScale = Math.max((float) viewWidth / pHeight, (float) viewHeight / pWidth);
            matrix.postScale(maxScale, maxScale, centerX, centerY);
            // Rotation 1 gives -90 degrees and rotation 3 gives +90, both around the view centre.
            matrix.postRotate(90 * (displayRotation - 2), centerX, centerY);
            Logger.info("configureTransform: rotation transform applied, scale=" + maxScale);
        } else {
            if (isNaturalLandscape) {
                // Centre-crop example with view 1280x720 and preview 640x480: the scale is
                // max(2.0, 1.5) = 2.0, the scaled size is 1280x960, and the offsets are (0, -120).
                float maxScale = Math.max((float) viewWidth / pWidth, (float) viewHeight / pHeight);
                float offsetX = (viewWidth - pWidth * maxScale) / 2f;
                float offsetY = (viewHeight - pHeight * maxScale) / 2f;
                matrix.setScale(maxScale, maxScale);
                matrix.postTranslate(offsetX, offsetY);
                Logger.info("configureTransform: natural landscape scale applied, scale=" + maxScale + ", translate=(" + offsetX + "," + offsetY + ")");
            }
            // The half turn for an upside-down display is applied after any scaling.
            if (displayRotation == Surface.ROTATION_180) {
                matrix.postRotate(180, centerX, centerY);
            }
        }
        textureView.setTransform(matrix);
    }

    /**
     * Tells whether the display's rotation-0 orientation is landscape. At rotation 0 or 180 the
     * current size shows this directly; at 90 or 270 the axes are swapped, so a 1080x1920 size at
     * rotation 90 means the device is naturally landscape. Returns false when no window service is
     * available.
     */
    public final boolean isNaturalLandscape() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display defaultDisplay = wm.getDefaultDisplay();
        final int rotation = defaultDisplay.getRotation();
        Point point = new Point();
        defaultDisplay.getSize(point);
        final int displayHeight = point.y;
        final int displayWidth = point.x;
        return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ? (displayWidth > displayHeight) : (displayHeight > displayWidth);
    }


    /**
     * The first camera for which setupCamera succeeds fixes cameraId, previewSize, imageReader and
     * sensorOrientation. If none succeeds, cameraId keeps its previous value, which is null on a
     * first open.
     */
    public final void configureCameraParams(CameraManager manager) {
        // 遍历所有摄像头
        try {
            if (configuredCameraId != null) {
                if (setupCamera(manager, configuredCameraId)) {
                    Logger.info("configCameraParams success，cameraID: " + configuredCameraId);
                    return;
                }
            }

            for (String cameraId : manager.getCameraIdList()) {
                if (setupCamera(manager, cameraId)) {
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    /**
     * Returns false without touching any state when the camera has no stream configuration map;
     * otherwise it replaces the reader and records this camera's id and orientation.
     */
    public final boolean setupCamera(CameraManager manager, String cameraId) throws CameraAccessException {
        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null){
            return false;
        }
        previewSize = chooseOptimalSize(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)));
        // Two YUV_420_888 buffers at the preview size; the listener runs on backgroundHandler,
        // which has to exist already.
        imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
        imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        this.cameraId = cameraId;
        return true;
    }

    @SuppressLint("MissingPermission")
    public final void openCameraLocked() {
        boolean locked = false;
        try {
            Logger.info("openCamera called");
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            configureCameraParams(manager);
            configureTransform(textureView.getWidth(), textureView.getHeight());
            // 等摄像头资源
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            // From here until openCamera accepts the request, this method owns the permit, and the
            // finally block gives it back on any failure.
            locked = true;
            // 检查权限
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (cameraId != null && !cameraId.isEmpty()) {
                    Logger.info("calling openCamera");
                    manager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
                    // Once openCamera accepts the request, the permit passes to
                    // deviceStateCallback, which releases it in onOpened, onDisconnected or
                    // onError, so the finally block must not release it as well.
                    locked = false;
                    Logger.info("openCamera called");
                } else {
                    // cameraId is still null here when no camera offered a stream configuration
                    // map.
                    cameraListener.onCameraError(new Exception("没有找到相机"));
                }
            } else {
                cameraListener.onCameraError(new Exception("没有获得相机授权"));
            }
        } catch (Exception e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        } finally {
            if (locked) {
                cameraOpenCloseLock.release();
            }
        }
    }

    /**
     * Compares id case-insensitively against every camera id; a CameraAccessException yields
     * false.
     */
    public static boolean hasCamera(Context context, String id) {
        boolean result = false;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraList = manager.getCameraIdList();
            if (cameraList == null) {
                Logger.warn("cameraIdList == null");
                return false;
            }
            for (String cameraID : cameraList) {
                if (cameraID.compareToIgnoreCase(id) == 0) {
                    Logger.debug("match camreaID : " + id);
                    result = true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Called from onOpened on the background thread; it needs cameraDevice, previewSize and
     * imageReader, which setupCamera and the open have already set. Errors go to onCameraError.
     */
    public final void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            assert texture != null;
            // 将预览buffer的尺寸设置为预览尺寸
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            // 设置预览送显，预览回调等buffer的数据信息
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 对焦模式
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewRequestBuilder.addTarget(surface);
            previewRequestBuilder.addTarget(imageReader.getSurface());
            ArrayList<Surface> surfaces = new ArrayList<>();
            // 设置录制数据的参数
            if (SdkManager.s_isOpenVideoRecorder) {
                previewEnabled = false;
                String record_video_path = RecordFileNames.createFilePath(context, SdkManager._token, "mp4");
                Mp4Muxer.getInstance().setOutputPath(record_video_path);
                Mp4Muxer.getInstance().setAudioEnabled(false);
                Mp4Muxer.getInstance().createMuxer();
                VideoConfig videoConfig = new VideoConfig();
                // The encoder's width and height are the preview's height and width swapped, so a
                // 640x480 preview records as 480x640. The bit rate is the preview width squared
                // times 24 fps times 0.5, which for a width of 640 is 4915200.
                videoConfig.setHeight(previewSize.getWidth());
                videoConfig.setWidth(previewSize.getHeight());
                videoConfig.setFrameRate(24);
                videoConfig.setBitRate((int) (previewSize.getWidth() * previewSize.getWidth() * (videoConfig.getFrameRate()) * 0.5f));
                H264Encoder.getInstance().configure(videoConfig).start();
            }

            // The session's outputs have to include every target added to the request: here, the
            // view surface and the reader surface.
            surfaces.add(surface);
            surfaces.add(imageReader.getSurface());
            // 创建一个CameraCaptureSession来预览或做别的事
            cameraDevice.createCaptureSession(surfaces, sessionStateCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    /**
     * Blocks until no open holds the permit, then closes the session before the device and
     * notifies the listener before the reader is released. The finally block returns the permit.
     */
    public final void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            // The listener hears of the close while imageReader is still set, before the reader is
            // closed.
            if (cameraListener != null) {
                cameraListener.onCameraClosed();
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            Logger.info("关闭摄像头回调");
        } catch (InterruptedException e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    /**
     * Collects the settings for CameraController; rotation is a Surface.ROTATION_* index, stored
     * as displayRotation.
     */
    public final static class Builder{
        public int rotation;
        public TextureView textureView;
        public String cameraId;
        public CameraListener cameraListener;
        // 是否镜像显示，只支持textureView
        public boolean mirror;
        public Context context;

        public Builder() {
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTextureView(TextureView textureView) {
            this.textureView = textureView;
            return this;
        }

        public Builder setCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setCameraListener(CameraListener cameraListener) {
            this.cameraListener = cameraListener;
            return this;
        }

        /**
         * A null listener is only logged, while a missing textureView throws.
         */
        public CameraController build2() {
            if (cameraListener == null) {
                Logger.warn("cameraListener is null, callback will not be called");
            }
            if (textureView == null) {
                throw new RuntimeException("you must preview on a textureView or a surfaceView");
            }
            return new CameraController(this);
        }

        private TextureView getTextureView() {
            return textureView;
        }

        private String getCameraId() {
            return cameraId;
        }

        private CameraListener getCameraListener() {
            return cameraListener;
        }

        public int getRotation() {
            return rotation;
        }

        public boolean isMirror() {
            return mirror;
        }

        private Context getContext() {
            return context;
        }
    }

}
