/*
 * Runs one liveness-detection session on screen. The static start stores a callback and launches
 * the activity. It shows the camera view, checks camera permission after the first layout, and
 * passes each preview frame to native processing through CppService. Results come back through
 * onStatus, which updates the title and, on success or a zero process value, stops the camera and
 * reports a DetectResult to the stored callback. Screen colors from CppService are queued as
 * messages to a main-thread Handler, which recolors the content layout and reports each color's
 * timestamp back on the next animation frame. The running flag is shared by all these paths: once
 * it is cleared, frames, statuses, color requests and later stop or camera-error reports are
 * dropped.
 */
package com.telronia.ldt.activity;

import dialog.PermissionDialog;

import app.resources.ids.AppResourceIds;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.camera2.CameraDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telronia.ldt.CResult;
import com.telronia.ldt.CppService;
import com.telronia.ldt.SdkManager;
import com.telronia.ldt.bean.DetectResult;
import com.telronia.ldt.bean.DetectTitle;
import com.telronia.ldt.bean.LivingViewStyle;
import com.telronia.ldt.biz.DetectCallback;
import com.telronia.ldt.biz.DetectProcessCallback;
import com.telronia.ldt.widget.CamView;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import camera.CameraListener;

import veltatia.AppExecutors;
import veltatia.WindowHelper;

public class AuthActivity extends Activity
        implements ViewTreeObserver.OnGlobalLayoutListener, CameraListener, DetectProcessCallback {
    /**
     * Set by start and taken by the next instance's onCreate, which clears it so the instance
     * alone holds the callback.
     */
    private static DetectCallback pendingCallback;
    /**
     * Weak so the static field does not keep a destroyed activity alive; registerInstance replaces
     * it and releaseInstance clears it only while it still points at the same instance.
     */
    private static volatile WeakReference activityRef = new WeakReference<>(null);
    private LinearLayout contentLayout;
    private TextView titleView;
    private boolean permissionRequested = false;
    long detectTimeout = 30000;
    private boolean cancelled = false;
    /**
     * Starts true and is cleared on success, on a zero process value, in finishActivity, in onStop
     * and on the first camera error.
     */
    private boolean running = true;
    private LinearLayout bottomLayout;
    private Boolean viewVisible = true;
    private DetectTitle.LivingTitleEnum titleType = DetectTitle.LivingTitleEnum.NONE;
    int retryDelay = 500;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Boolean strictModeFailed = false;
    /**
     * Counts -96 statuses and is reset to 0 when a -95 status, or a -94 status in strict mode,
     * stops color detection.
     */
    private int failCount = 0;
    private Boolean isFinish = false;
    private CppService cppService;
    private DetectCallback callback;
    private LivingViewStyle viewStyle;
    /**
     * Filled in onGlobalLayout and shared by every instance because it is static.
     */
    private static String[] permissions = null;
    private CamView camView;
    private ImageButton exitButton;
    /**
     * Holds the runnable posted for the newest color only, so each new color message cancels the
     * report of the one before it.
     */
    private Runnable colorRunnable;
    private static int requestId;
    /**
     * Decimal digit count of requestId as computed in start, e.g. 4521 gives 4 and -7 gives 2
     * because the minus sign is counted.
     */
    private static int requestIdLength;
    /**
     * Registered with CppService in onCreate and unregistered in both onStop and onDestroy, so no
     * colors are queued after the activity leaves the screen.
     */
    private CppService.ColorChangeCallback colorCallback;
    private View rootView;

    public AuthActivity() {
        // Created in the constructor on the main looper, so it exists before onCreate. Message 1
        // sets full window brightness, 2 applies a ColorMessage and reports its timestamp, and 3
        // applies a packed int color.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 1) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    // 1.0f is the maximum brightness; the value applies to this window only.
                    layoutParams.screenBrightness = 1.0f;
                    getWindow().setAttributes(layoutParams);
                    return;
                }

                if (what == 2) {
                    // Color messages can still be queued after the session ended or before the
                    // layout was inflated, so those are dropped without reporting a timestamp.
                    if (isFinishing() || isDestroyed() || !isRunning(AuthActivity.this) || getContentLayout(AuthActivity.this) == null) {
                        return;
                    }

                    Object obj = msg.obj;
                    if (obj instanceof ColorMessage) {
                        ColorMessage message = (ColorMessage) obj;
                        try {
                            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and
                            // throws IllegalArgumentException for anything else; an invalid color
                            // returns before any runnable is posted, so its timestamp is never
                            // reported.
                            getContentLayout(AuthActivity.this).setBackgroundColor(Color.parseColor((String) message.color));
                        } catch (IllegalArgumentException e) {
                            Logger.error("无效投放颜色:" + message.color);
                            return;
                        }

                        Logger.debug("设置新颜色:" + message.color);
                        // Removing the older pending runnable means that when two colors arrive
                        // within one frame only the later one reports its timestamp.
                        if (getColorRunnable(AuthActivity.this) != null) {
                            getContentLayout(AuthActivity.this).removeCallbacks(getColorRunnable(AuthActivity.this));
                        }

                        setColorRunnable(AuthActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                // Clears the shared field only if it still points at this
                                // runnable, so a newer runnable stored meanwhile is kept for
                                // cancellation.
                                if (getColorRunnable(AuthActivity.this) == this) {
                                    setColorRunnable(AuthActivity.this, null);
                                }

                                if (!isFinishing() && !isDestroyed() && isRunning(AuthActivity.this)) {
                                    // Passes back the start timestamp that came with the color,
                                    // once the frame after the background change is being drawn.
                                    CppService.notifyScreenColorApplied(message.timestamp);
                                }
                            }
                        });
                        getContentLayout(AuthActivity.this).postOnAnimation(getColorRunnable(AuthActivity.this));
                    }
                } else if (what == 3) {
                    // Unboxes obj as an Integer packed color; unlike message 2 this branch checks
                    // neither liveness nor a null layout.
                    getContentLayout(AuthActivity.this).setBackgroundColor((Integer) msg.obj);
                    Logger.debug("设置新颜色:" + msg.obj);
                }

            }
        };
    }

    /**
     * These static accessors let the anonymous handler, runnables and callbacks reach instance
     * fields through AuthActivity.this.
     */
    public static Handler getHandler(AuthActivity activity) {
        return activity.mainHandler;
    }

    public static LinearLayout getContentLayout(AuthActivity activity) {
        return activity.contentLayout;
    }

    public static Runnable getColorRunnable(AuthActivity activity) {
        return activity.colorRunnable;
    }

    public static CamView getCamView(AuthActivity activity) {
        return activity.camView;
    }

    private final Handler mainHandler;

    public static TextView getTitleView(AuthActivity activity) {
        return activity.titleView;
    }

    /**
     * Needs viewStyle to be set first, which onCreate does before calling this.
     */
    private void initView() {
        Logger.debug("AuthActivity initView");
        viewVisible = true;

        contentLayout = findViewById(AppResourceIds.Id.contentLayout);

        camView = (CamView) findViewById(AppResourceIds.Id.camView);
        // The first layout pass of camView triggers onGlobalLayout, which removes this listener
        // and then checks permissions and opens the camera.
        camView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        bottomLayout = findViewById(AppResourceIds.Id.bottomLayout);

        titleView = (TextView) findViewById(AppResourceIds.Id.titleView);
        exitButton = (ImageButton) findViewById(AppResourceIds.Id.exitButton);
        // The configured value is passed straight through as the View visibility constant.
        exitButton.setVisibility(SdkManager.isExitButtonVisible);

        try {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) exitButton.getLayoutParams();
            // Puts the button below the status bar, e.g. a 48 px status bar at density 2.0 gives
            // 48 + 20 = 68 px; the catch skips this when the params are not margin params.
            params.topMargin = getStatusBarHeight() + dpToPx(10);
            exitButton.setLayoutParams(params);
        } catch (Throwable e) {
        }

        titleView.getPaint().setFakeBoldText(true); // 设置字体加粗
        titleView.setTextColor(viewStyle.getTextColor());
        // Key "0" selects the initial title text.
        titleView.setText(DetectTitle.getTitleWithTitleEnum("0"));

        contentLayout.setBackgroundColor(viewStyle.getBackGroundColor());
        exitButton.setBackgroundColor(viewStyle.getBackGroundColor());
        // A supplied Bitmap wins over the resource id; an id of -1 with no Bitmap keeps the
        // layout's icon. If decoding fails the bitmap stays null and the button image is cleared.
        if (viewStyle.getExitIcon() != null || viewStyle.getExitIconID() != -1) {
            Bitmap exitBitmap = null;
            if (viewStyle.getExitIcon() == null) {
                try (InputStream is = this.getResources().openRawResource(viewStyle.getExitIconID())) {
                    exitBitmap = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                }
            } else {
                exitBitmap = viewStyle.getExitIcon();
            }
            exitButton.setImageBitmap(exitBitmap);
        }

        WindowHelper.setAlpha(this, 255);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only calls CppService.stopDetect; this listener itself neither
                // finishes the activity nor reports a result.
                CppService.stopDetect(AuthActivity.this);
            }
        });
        // Kept as the anchor view passed to PermissionDialog in onGlobalLayout.
        rootView = findViewById(android.R.id.content);
        adjustLayoutMargins();
    }

    private void unregisterColorCallback() {
        if (colorCallback != null) {
            CppService.clearColorChangeCallback(colorCallback);
            colorCallback = null;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in SdkManager.currentLocale; a null locale
        // keeps the device locale.
        super.attachBaseContext(applyLocale(newBase, SdkManager.currentLocale));
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        Logger.debug("AuthActivity onConfigurationChanged: orientation=" + orientation);
        // The display rotation is a Surface.ROTATION_* value (0 to 3) that camView uses to
        // reorient; margins are then reapplied for the new width and height.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (camView != null) {
            camView.onOrientationChanged(rotation);
        }
        adjustLayoutMargins();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("AuthActivity onCreate");
        super.onCreate(savedInstanceState);
        // Taking and clearing the static callback here ties it to this instance before anything
        // can report a result.
        this.callback = pendingCallback;
        pendingCallback = null;
        registerInstance(this);
        viewStyle = SdkManager.LivingViewStyleInstance();
        setContentView(AppResourceIds.Layout.authActivity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        hideSystemUi();
        // SCREEN_ORIENTATION_LOCKED locks the activity to its current orientation; when portrait
        // is forced this call is skipped.
        if(!SdkManager.g_config.isForcePortrait()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        initView();


        this.getResources().getConfiguration();
        cppService = new CppService();
        // The callback touches no views: it queues a message 2 for the main looper and returns
        // false once the session is ending or when queueing fails.
        colorCallback = new CppService.ColorChangeCallback() {
            @Override
            public boolean onColorChanged(String color, long startTimestampMs) {
                if (isFinishing() || isDestroyed() || !isRunning(AuthActivity.this)) {
                    return false;
                }

                Message message = getHandler(AuthActivity.this).obtainMessage(2, new ColorMessage(color, startTimestampMs));
                return getHandler(AuthActivity.this).sendMessage(message);
            }
        };
        CppService.setColorChangeCallback(colorCallback);

    }

    @Override
    public void onDestroy() {
        // Teardown order: stop new colors arriving, drop queued messages (including the delayed
        // finish), then cancel the pending animation-frame report.
        unregisterColorCallback();
        mainHandler.removeCallbacksAndMessages(null);
        if (contentLayout != null && colorRunnable != null) {
            contentLayout.removeCallbacks(colorRunnable);
            colorRunnable = null;
        }

        if (camView != null) {
            ViewTreeObserver observer = camView.getViewTreeObserver();
            // Calling methods on a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, hence the check.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
            camView.stopCamera();
        }
        executor.shutdownNow();
        callback = null;
        // Clears the static reference only if no newer instance has registered.
        releaseInstance(this);
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        Logger.debug("AuthActivity onGlobalLayout");

        // One-shot: later layouts, e.g. after rotation, do not check permissions or open the
        // camera again.
        camView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // In either branch the array holds only the camera permission.
        if (SdkManager.s_isOpenVideoRecorder) {
            List<String> permissionList = new ArrayList<>();

            permissionList.add(Manifest.permission.CAMERA);

            permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
        } else {
            permissions = new String[]{Manifest.permission.CAMERA,};
        }

        if (!checkPermissions(permissions)) {//判断权限
            //弹出权限申请dialog
            PermissionDialog.show(this,  SdkManager.g_config.permissionToastTitle, SdkManager.g_config.permissionToastMsg, rootView, getResources().getDisplayMetrics().widthPixels);
            // Remembered so onPermissionResult dismisses the dialog once the system answers
            // request code 1.
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            //所需权限都申请了，打开相机视频流
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            camView.openCamera(SdkManager.cameraID, this, rotation);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("BaseActivity onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as for an interrupted request, counts as denied.
        boolean allPermissionsGranted = grantResults.length > 0;
        StringBuilder permissionNames = new StringBuilder();
        StringBuilder permissionsNames = new StringBuilder();


        // 检查每个权限的状态
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            // Each denied permission adds a display name joined by "与" and a raw name joined by
            // ","; only the camera permission has names. A denied camera alone gives "相机权限" and
            // "android.permission.CAMERA".
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                if (permission.equals(Manifest.permission.CAMERA)) {
                    permissionNames.append("相机权限");
                    permissionsNames.append(Manifest.permission.CAMERA);
                }
                if (i < permissions.length - 1) {
                    permissionNames.append("与");
                    permissionsNames.append(",");
                }
            }
        }


        // Strips a separator left after the last denied entry.
        if (permissionNames.length() > 0 && permissionNames.charAt(permissionNames.length() - 1) == '与') {
            permissionNames.deleteCharAt(permissionNames.length() - 1);
        }

        if (permissionsNames.length() > 0 && permissionsNames.charAt(permissionsNames.length() - 1) == ',') {
            permissionsNames.deleteCharAt(permissionsNames.length() - 1);
        }

        onPermissionResult(requestCode, allPermissionsGranted, permissionNames.toString(), permissionsNames.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        if (camView != null) {
            // Called on every resume, including the first one right after onCreate.
            camView.startCamera();
        }

    }

    private int getStatusBarHeight() {
        // Looks up the platform dimension by name; 0 is returned if it is absent, leaving the exit
        // button with only its 10 dp margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    public void onStatus(CResult cResult) {
        // Runs on the thread that delivered the frame; negative codes are handled there, the rest
        // are posted to the main executor.
        if(!running||isFinish)return;
        // -96 counts a failure and shows its message; -95 ends color detection; -94 ends it in
        // strict mode and otherwise skips the color step. Any other negative value is ignored.
        if (cResult.process < 0) {
            if (cResult.process == -96) {
                failCount += 1;
                setTitleText(10, cResult.msg);
            }
            if (cResult.process == -95) {
                strictModeFailed = true;
                failCount = 0;
                setTitleText(10, cResult.msg);
                cppService.stopColorDetect(this);
            }
            if (cResult.process == -94) {
                if (SdkManager.s_isUseStrictMode) {
                    strictModeFailed = true;
                    failCount = 0;
                    setTitleText(10, cResult.msg);
                    cppService.stopColorDetect(this);
                } else {
                    cppService.skipColorfulDetectJ(this);
                }
            }
            return;
        }

        // Preview visibility follows the native flag on every non-negative status.
        if (cResult.isShowFaceOutline == 1) {
            camView.showPreview();
        } else {
            camView.hidePreview();
        }

        // Copied into a local so the posted runnable still reports to the callback that was
        // current when the status arrived, even if onDestroy clears the field.
        DetectCallback detectCallback = this.callback;
        AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DetectResult detectResult = new DetectResult();

                // Process 0 ends the session as EXCEPTION with the native message.
                if (cResult.process == 0) {
                    finishActivity();
                    running = false;
                    detectResult.initWithCode("EXCEPTION", cResult.msg, "");
                    if (detectCallback != null) {
                        detectCallback.onFinish(detectResult);
                    } else {
                        Logger.error("onStatus esLivingDetectCallback 已经被释放");
                    }
                    return;
                }
                // Success plays the flash, stops the camera, shows title "14" and returns the
                // native data with the token. This branch does not call finishActivity; clearing
                // running means onStop later reports nothing.
                if (cResult.resultCode == 1) {
                    running = false;
                    getCamView(AuthActivity.this).playFlashAnimation();
                    getCamView(AuthActivity.this).stopCamera();
                    getTitleView(AuthActivity.this).setText(DetectTitle.getTitleWithTitleEnum("14"));
                    detectResult.initWithCode("SUCCESS", "前端活体检测完成", cResult.data);
                    detectResult.setToken(SdkManager._token);

                    if (detectCallback != null) {
                        detectCallback.onFinish(detectResult);
                    } else {
                        Logger.error("onStatus 1 esLivingDetectCallback 已经被释放");
                    }


                } else {
                    // Any other status only updates the title.
                    setTitleText(cResult.process, cResult.msg);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterColorCallback();
        // Leaving the screen while running ends the session: dismiss the dialog, finish, and
        // report CANCEL or EXIT exactly once, since running is then false.
        if (running) {
            PermissionDialog.dismiss();
            finishActivity();

            DetectResult result;
            if (cancelled) {
                result = new DetectResult("CANCEL", "用户主动取消", "");
            } else {
                result = new DetectResult("EXIT", "程序退出/页面被置于后台 （页面不可见）", "");
            }
            if (callback != null) {
                callback.onFinish(result);
            }else {
                Logger.error("onStop esLivingDetectCallback 已经被释放");
            }
            running = false;
            releaseInstance(this);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    private void adjustLayoutMargins() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Landscape only, e.g. 1920 x 1080 px; portrait keeps the layout's own margins, and the
        // catch skips views without margin params.
        if (screenWidth > screenHeight) {
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                params.topMargin = dpToPx(0);
                titleView.setLayoutParams(params);
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) camView.getLayoutParams();
                params1.topMargin = dpToPx(5);
                camView.setLayoutParams(params1);
            } catch (Throwable e) {
            }
        }
    }

    private void hideSystemUi() {
        // Immersive sticky full screen; reapplied on resume and on focus gain because the system
        // bars can come back.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }


    /**
     * Null when no instance is registered or the registered one was garbage collected.
     */
    public static synchronized AuthActivity getInstance() {
        return (AuthActivity) activityRef.get();
    }

    /**
     * On the main executor it clears running, stops the camera and finishes after 1000 ms via
     * mainHandler, so onDestroy removing handler messages drops a finish that is still pending.
     */
    public void finishActivity() {
        AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                running = false;
                if (getCamView(AuthActivity.this) != null) {
                    getCamView(AuthActivity.this).stopCamera();
                }

                getHandler(AuthActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AuthActivity.this.finish();
                    }
                }, 1000);

            }
        });
    }

    public static boolean isRunning(AuthActivity activity) {
        return activity.running;
    }

    public static boolean setRunning(AuthActivity activity, boolean running) {
        activity.running = running;
        return activity.running;
    }

    public static Runnable setColorRunnable(AuthActivity activity, Runnable colorRunnable) {
        activity.colorRunnable = colorRunnable;
        return activity.colorRunnable;
    }

    private static synchronized void registerInstance(AuthActivity activity) {
        // Replaces any earlier instance; getInstance then returns this one.
        activityRef = new WeakReference(activity);
    }

    /**
     * The static fields are set before the activity starts so that onCreate can read them;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void start(Context context, int requestId, DetectCallback callback) {
        Logger.debug("AuthActivity startFaceAuthActivity");
        SdkManager.isRunning = true;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AuthActivity.requestId = requestId;
        pendingCallback = callback;
        requestIdLength = String.valueOf(requestId).length();
        context.startActivity(intent);
    }

    private Context applyLocale(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        Resources resources = context.getResources();
        // Works on a copy so the context's shared configuration is not changed.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public boolean checkPermissions(String[] permissions) {
        Logger.debug("BaseActivity checkPermissions");
        // Null or empty input counts as granted; the loop stops at the first permission not
        // granted.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean isAllPermissionGranted = true;
        for (String permission : permissions) {
            int permissionCheckResult = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheckResult != PackageManager.PERMISSION_GRANTED) {
                isAllPermissionGranted = false;
                break;
            }

        }
        return isAllPermissionGranted;
    }

    @Override
    public void onCameraOpened(CameraDevice camera, String cameraId, Size previewSize, int sensorOrientation, boolean isMirror) {
        Logger.debug("AuthActivity onCameraOpened");
    }

    /**
     * "title_<key>" looks up the title for the text after the first underscore, e.g. "title_7"
     * gives key "7"; "color" leaves the title unchanged; any other text is shown as it is.
     */
    public void setTitleText(int process, final String msg) {
        AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String title;
                if (msg.startsWith("title_")) {
                    title = DetectTitle.getTitleWithTitleEnum(msg.substring(msg.indexOf("_") + 1));
                } else if (msg.equals("color")) {
                    title = null;
                } else {
                    title = msg;
                }

                // An empty lookup keeps the old text, and identical text is not set again.
                if (title != null && title.length() != 0) {
                    CharSequence titleString = getTitleView(AuthActivity.this).getText();
                    if (titleString == null || !title.contentEquals(titleString)) {
                        getTitleView(AuthActivity.this).setText(title);
                    }
                }

            }
        });
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.625 gives (int)(26.25 + 0.5) = 26.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onCameraError(Exception ex) {
        ex.printStackTrace();
        Logger.debug("AuthActivity onCameraError:" + ex.getMessage());
        // Only the first error while detection runs is reported. running is cleared at once, so
        // neither a later error nor onStop reports again; the callback finishes the activity.
        if (!running) {
            return;
        }
        running = false;
        DetectResult result = new DetectResult("EXCEPTION", ex.getMessage(), "");
        if (callback != null) {
            callback.onFinish(result);
        } else {
            Logger.error("onCameraError esLivingDetectCallback 已经被释放");
        }
    }

    @Override
    public void onFrameData(byte[] data, int width, int height) {
        // Each frame goes synchronously through native processing on the thread that delivered it;
        // a null result means no status for that frame.
        if (running) {
            CResult result;
            result = this.cppService.processVeltaTia(this, data, width, height);
            if (result != null) {
                this.onStatus(result);
            }
        }
    }

    public void onPermissionResult(int requestCode, boolean isAllPermissionGranted, String permissionName, String permissionTransName) {
        Logger.debug("AuthActivity onRequestPermissionResult");
        // Only request code 1, the one used in onGlobalLayout, is handled.
        if (requestCode == 1) {
            if (isAllPermissionGranted) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                camView.openCamera(SdkManager.cameraID, this, rotation);
            } else {
                finishActivity();
                // The denied names appear twice in the message, e.g. "相机权限未开启，…App使用相机权限"; the raw
                // permission names go in as the result data.
                permissionName = permissionName + "未开启，请在“设置-隐私-权限管理”中授予App使用" + permissionName;
                DetectResult result = new DetectResult("PERMISSION", permissionName, permissionTransName.toString());
                if (this.callback != null) {
                    this.callback.onFinish(result);
                } else {
                    Logger.error("onRequestPermissionResult esLivingDetectCallback 已经被释放");
                }
            }

            // Dismisses the explanation dialog whether the request was granted or denied.
            if (permissionRequested) {
                PermissionDialog.dismiss();
                permissionRequested = false;
            }

        }
    }

    private static synchronized void releaseInstance(AuthActivity aliveDetectActivity) {
        // Clears only while the reference still points at this activity, so a newer registered
        // instance is not erased.
        if (activityRef.get() == aliveDetectActivity) {
            activityRef.clear();
            activityRef = new WeakReference(null);
        }
    }

    @Override
    public void setTitleColor(final int color) {
        // Posted to the main executor because the title view may only be changed on the main
        // thread.
        AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getTitleView(AuthActivity.this).setTextColor(color);
            }
        });

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Carries the color string and its native start timestamp from onColorChanged through message
     * 2 to notifyScreenColorApplied.
     */
    public static final class ColorMessage {
        final String color;
        final long timestamp;

        public ColorMessage(String color, long timestamp) {
            this.color = color;
            this.timestamp = timestamp;
        }
    }


}
