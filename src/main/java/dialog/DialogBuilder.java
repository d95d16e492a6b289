/*
 * Collects dialog settings and listeners in fields, then show() turns them into one AlertDialog in
 * a fixed order: inflate the layout, apply the cancel flags and show listener, hand the views to
 * the bind listener and callback, show the dialog, and finally size and place its window. Nothing
 * is read before show(), so setters may be called in any order and a later call of the same setter
 * wins. The many alias setters all write the same few fields. The bind and config listeners run
 * beside the DialogCallback rather than replacing it. The builder keeps no dialog, so each show()
 * builds a new one from the current fields.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds an AlertDialog around an inflated layout. Two styles are used:
 * new DialogBuilder(layoutRes, context) with a bind listener and a config listener, or
 * new DialogBuilder(context) with a DialogCallback and the layout set afterwards. All setters
 * return the builder; show() inflates, binds, shows, then applies the window settings.
 */
public class DialogBuilder {

    /**
     * Used to inflate the layout and build the dialog, and in show() to read the screen width when
     * a margin is set.
     */
    private final Context context;
    /**
     * Must name a layout by the time show() runs, which inflates it unchecked; the context-only
     * constructor leaves it at 0 until a setLayout-style call sets it.
     */
    @LayoutRes
    private int layoutRes;

    /**
     * At most one of each listener is kept: setting it again replaces the previous one, and null
     * switches it off because show() skips null listeners.
     */
    private DialogBindListener bindListener;
    private DialogConfigListener configListener;
    private DialogCallback callback;
    private DialogInterface.OnShowListener onShowListener;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * Window size in px; 0 keeps what the dialog theme gives. A margin narrows the width to the
     * screen width less the margin on both sides.
     */
    private int width = 0;
    /**
     * Like width, 0 keeps the theme's height; MATCH_PARENT and WRAP_CONTENT are negative, so they
     * are never mistaken for unset.
     */
    private int height = 0;
    /**
     * 0 keeps the theme's gravity, so Gravity.NO_GRAVITY, which is itself 0, cannot be requested
     * here.
     */
    private int gravity = 0;
    /**
     * Pixels left free on each side of the window; 0 means no margin.
     */
    private int margin = 0;

    public DialogBuilder(@LayoutRes int layoutRes, Context context) {
        this.layoutRes = layoutRes;
        this.context = context;
    }

    /**
     * Leaves layoutRes unset; one of the setLayout methods must run before show().
     */
    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 绑定对话框中的控件
     */
    public interface DialogBindListener {
        void onBindDialog(DialogHolder holder);
    }

    public interface OnBindListener extends DialogBindListener {
    }

    /**
     * 设置对话框窗口参数，在对话框显示之后调用
     */
    public interface DialogConfigListener {
        void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams params);
    }

    public interface ConfigListener extends DialogConfigListener {
    }

    /**
     * Every one-argument layout setter ends here; the three-argument setLayout is a separate
     * overload for the window size.
     */
    public DialogBuilder setLayout(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public DialogBuilder setLayoutRes(@LayoutRes int layoutRes) {
        return setLayout(layoutRes);
    }

    public DialogBuilder setLayoutResId(@LayoutRes int layoutRes) {
        return setLayout(layoutRes);
    }

    public DialogBuilder setLayoutId(@LayoutRes int layoutRes) {
        return setLayout(layoutRes);
    }

    public DialogBuilder setContentLayout(@LayoutRes int layoutRes) {
        return setLayout(layoutRes);
    }

    /**
     * Window width and height in px (or MATCH_PARENT / WRAP_CONTENT) and its gravity.
     */
    public DialogBuilder setLayout(int width, int height, int gravity) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public DialogBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Stored as px per side and applied in show() after the width, so it takes precedence over it.
     */
    public DialogBuilder setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    /**
     * The callback's two methods run after the bind listener and after the config listener
     * respectively, so its window settings win.
     */
    public DialogBuilder setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public DialogBuilder setDialogCallback(DialogCallback callback) {
        return setCallback(callback);
    }

    /**
     * Every bind-style alias below delegates here, so they all overwrite the same single listener.
     */
    public DialogBuilder setBindListener(DialogBindListener bindListener) {
        this.bindListener = bindListener;
        return this;
    }

    public DialogBuilder setOnBindListener(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder bind(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder bindHolder(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder bindView(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder bindViews(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder setBinder(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder onBind(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder onHolder(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder setConvertListener(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder setOnViewBind(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder setViewBinder(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    public DialogBuilder setViewListener(DialogBindListener bindListener) {
        return setBindListener(bindListener);
    }

    /**
     * Every config-style alias below delegates here and replaces the one stored listener.
     */
    public DialogBuilder setConfigListener(DialogConfigListener configListener) {
        this.configListener = configListener;
        return this;
    }

    public DialogBuilder setOnConfigListener(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder config(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder configWindow(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setupWindow(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder onWindowParams(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder onConfig(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setLayoutListener(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setLayoutParamsListener(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setOnWindowSetup(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setWindowConfigurator(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setConfigWindow(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    public DialogBuilder setConfig(DialogConfigListener configListener) {
        return setConfigListener(configListener);
    }

    /**
     * The views are bound before the dialog shows; the window settings are applied after it
     * shows, first the sizes set on the builder, then the listener's and the callback's.
     */
    public void show() {
        // Inflated with no parent, so the root element's layout_ attributes are not applied; the
        // window settings below take their place.
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // create() builds the dialog without showing it, so the views can be bound before anything
        // appears.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(contentView).create();
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it goes first.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        if (onShowListener != null) {
            dialog.setOnShowListener(onShowListener);
        }
        // The holder wraps the same contentView and dialog, so the listener can look up views and
        // set click handlers before the dialog is on screen.
        if (bindListener != null) {
            bindListener.onBindDialog(new DialogHolder(contentView, dialog));
        }
        if (callback != null) {
            callback.onBindDialog(contentView, dialog);
        }
        // Everything below works on the shown dialog's window, matching the config listener's
        // contract of running after the dialog is shown.
        dialog.show();

        Window window = dialog.getWindow();
        // The params object is edited in place and only written back at the end.
        WindowManager.LayoutParams params = window.getAttributes();
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
        if (gravity != 0) {
            params.gravity = gravity;
        }
        // Checked after width, so it wins over both setWidth and setLayout(w, h, g): with a 1080
        // px wide screen and margin 40, the window is 1080 - 80 = 1000 px wide.
        if (margin != 0) {
            params.width = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
        }
        // The listener sees the params with the builder's sizes already in them and may change
        // anything; the callback runs next and can override both.
        if (configListener != null) {
            configListener.onConfigDialog(dialog, params);
        }
        if (callback != null) {
            callback.onConfigDialog(params);
        }
        // Only this call applies the edits made above, including those of the listeners, to the
        // window.
        window.setAttributes(params);
    }
}
