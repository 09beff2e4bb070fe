package veltatia;

import android.app.Activity;
import android.view.WindowManager;

/** Window settings of the detection screen. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** alpha in 0..255, applied to the activity's window. */
    public static void setAlpha(Activity activity, int alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha / 255f;
        activity.getWindow().setAttributes(params);
    }
}
