/*
 * Converts dp and sp to pixels, reads the screen width and the system bar heights, and switches
 * the status bar icons between dark and light. Each value comes either from a Context passed in or
 * from the application context's DisplayMetrics. Those metrics are fetched lazily into one static
 * field that every Context-free method shares.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes and dp/sp conversion. The methods without a Context use the application context;
 * its metrics are cached until release().
 */
public class DisplayUtils2 {

    /**
     * Null until the first Context-free call and again after release(), so the next such call
     * reads the metrics afresh.
     */
    private static DisplayMetrics metrics;

    private static DisplayMetrics getMetrics() {
        if (metrics == null) {
            metrics = AppContext.getContext().getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static void release() {
        metrics = null;
    }

    /**
     * Adding 0.5 rounds to the nearest px, e.g. 16dp at density 2.75 is 44px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Same formula and result as dp2px(Context, float).
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        // Reads density from the cached application metrics instead of a passed Context, e.g. 10dp
        // at density 3 gives (int) 30.5, which is 30px.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        // The int widens to float, so this and dp() give exactly what dp2px(float) gives.
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    /**
     * scaledDensity follows the user's font size setting.
     */
    public static int sp2px(float sp) {
        // e.g. 14sp at a scaledDensity of 3.0 gives (int) 42.5, which is 42px.
        return (int) (sp * getMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 0 when the system defines no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(AppContext.getContext());
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // Looks the dimension up by name among the framework's own "android" resources;
        // getIdentifier returns 0 when there is no such resource.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏文字与图标设为深色（dark 为 true）或浅色。keepFlags 为 true 时保留窗口已有的其他
     * system UI 标志，如全屏布局。
     */
    public static void setStatusBarFontDark(Activity activity, boolean dark, boolean keepFlags) {
        View decorView = activity.getWindow().getDecorView();
        // Without keepFlags every other system UI flag is dropped, because only the
        // light-status-bar bit is applied to 0.
        int flags = keepFlags ? decorView.getSystemUiVisibility() : 0;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing this one bit gives light icons and leaves the other bits in flags as they
            // were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
