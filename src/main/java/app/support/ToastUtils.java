/*
 * Every public method ends in showToast. It shows the Toast directly on the main looper and
 * otherwise posts it through YGApplication.mainHandler. All the named variants, such as success,
 * warning or error, show the same short Toast with no difference in style; only showLong changes
 * the duration.
 */
package app.support;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.IxriNo.XiaoWai.YGApplication;

/**
 * Shows a Toast on the main thread; from another thread it is posted there. The one-argument
 * methods use the application context.
 */
public class ToastUtils {

    private static void showToast(Context context, CharSequence text, int duration) {
        // Compares loopers to detect the main thread; a background thread without a looper gets
        // null here and so takes the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // The lambda captures context, text and duration and uses them later, when the main
            // thread runs it.
            YGApplication.mainHandler.post(() -> Toast.makeText(context, text, duration).show());
        }
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(AppContext.getContext(), text);
    }

    public static void showLong(CharSequence text) {
        // The only one-argument method that uses LENGTH_LONG.
        showToast(AppContext.getContext(), text, Toast.LENGTH_LONG);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showInfo(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showHint(CharSequence text) {
        show(text);
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    public static void showWarning(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }
}
