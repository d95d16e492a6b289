/*
 * Keeps at most one ProgressDialog in a static field shared by all callers; dismissDialog does
 * nothing when no dialog exists.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of BaseActivity.showDialog. Creating a new one closes the one still
 * shown.
 */
public class TipsDialog {

    private static ProgressDialog dialog;

    /**
     * @param message 提示文字，null 时只显示进度
     */
    public static void createDialog(Context context, String message) {
        dismissDialog();
        // Built on the given context, which must be able to show a window, such as a running
        // activity.
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so the next dismiss does nothing.
            dialog = null;
        }
    }
}
