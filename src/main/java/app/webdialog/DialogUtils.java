/*
 * Builds and shows a two-button AlertDialog that an outside touch or the back key cannot close.
 * buildDialog places the buttons, and showDialog adds the title and message, then shows the dialog
 * while logging any failure to do so.
 */
package app.webdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import app.util.Logger;

public class DialogUtils {
    // API 11 及以上按原样设置按钮，低版本时两个按钮的位置互换
    private static boolean isPositiveFirst = (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.HONEYCOMB);

    /**
     * A button is added only when its text is non-empty and its listener is non-null, so passing
     * null for either drops that button.
     */
    private static AlertDialog.Builder buildDialog(Context context, String title,
                                                   String negativeBtnText, DialogInterface.OnClickListener negativeListener,
                                                   String positiveBtnText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (isPositiveFirst) {
            if (!TextUtils.isEmpty(positiveBtnText) && positiveListener != null) {
                builder.setPositiveButton(positiveBtnText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeBtnText) && negativeListener != null) {
                builder.setNegativeButton(negativeBtnText, negativeListener);
            }

        } else {
            // On older platforms the slots swap: the negative text and listener go into the
            // positive slot and the reverse, and each listener still stays paired with its own
            // label.
            if (!TextUtils.isEmpty(negativeBtnText) && negativeListener != null) {
                builder.setPositiveButton(negativeBtnText, negativeListener);
            }
            if (!TextUtils.isEmpty(positiveBtnText) && positiveListener != null) {
                builder.setNegativeButton(positiveBtnText, positiveListener);
            }

        }
        return builder;
    }

    public static Dialog showDialog(Context context, String title, String message,
                                    String negativeBtnText, DialogInterface.OnClickListener negativeListener,
                                    String positiveBtnText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = DialogUtils.buildDialog(context, title,
                negativeBtnText, negativeListener, positiveBtnText, positiveListener);
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog alert = builder.create();
        // Together with BackKeyListener, this leaves the buttons as the only way to close the
        // dialog.
        alert.setCanceledOnTouchOutside(false);
        alert.setOnKeyListener(new BackKeyListener());
        // A failed show is logged, and the dialog is still returned, so callers always get the
        // created Dialog.
        try {
            alert.show();
        } catch (Throwable e) {
            Logger.logErrorWithCause("msp", e);
        }
        return alert;
    }
}
