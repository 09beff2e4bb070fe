package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The note shown at the top of the screen while the camera permission is asked for; one at a time. */
public final class PermissionDialog {
    private static PopupWindow popup;

    private PermissionDialog() {
    }

    public static void show(Activity activity, String title, String message, View anchor, int width) {
        dismiss();
        TextView text = new TextView(activity);
        text.setText(title + "\n" + message);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(0xFFFFFFFF);
        popup = new PopupWindow(text, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    public static void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
