/*
 * Replacement for the EasyDialog library's EasyDialog (priv.songxusheng.easydialog), which no
 * registry here serves: an AlertDialog around one layout. The bind listener fills the layout through
 * an EasyDialogHolder, and the config listener may change the window's layout parameters once the
 * dialog is shown.
 */
package priv.songxusheng.easydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

public class EasyDialog {

    public interface OnBindDialogListener {
        void onBindDialog(EasyDialogHolder holder);
    }

    public interface OnConfigDialogListener {
        void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams params);
    }

    private final Context context;
    private final int layoutRes;
    private OnBindDialogListener bindListener;
    private OnConfigDialogListener configListener;
    private AlertDialog dialog;

    public EasyDialog(@LayoutRes int layoutRes, Context context) {
        this.layoutRes = layoutRes;
        this.context = context;
    }

    public EasyDialog setOnBindDialogListener(OnBindDialogListener listener) {
        bindListener = listener;
        return this;
    }

    public EasyDialog setOnConfigDialogListener(OnConfigDialogListener listener) {
        configListener = listener;
        return this;
    }

    public EasyDialog showDialog() {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        if (bindListener != null) {
            bindListener.onBindDialog(new EasyDialogHolder(view, this));
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (configListener != null && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            configListener.onConfigDialog(dialog, params);
            window.setAttributes(params);
        }
        return this;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
