/*
 * Gives one object both steps of a DialogBuilder show(): binding the inflated views, then
 * adjusting the window's attributes, each once per show and in that order.
 */
package dialog;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Callback of a DialogBuilder built without a layout in the constructor. onBindDialog runs first,
 * with the inflated content view and the dialog, then onConfigDialog with the window's attributes.
 */
public interface DialogCallback {

    void onBindDialog(View contentView, AlertDialog dialog);

    void onConfigDialog(WindowManager.LayoutParams layoutParams);

    /**
     * Returns true when the message was handled. The builder itself sends no messages.
     */
    boolean onHandleMessage(Message msg);
}
