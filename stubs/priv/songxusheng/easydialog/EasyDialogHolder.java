/*
 * Replacement for the EasyDialog library's EasyDialogHolder (priv.songxusheng.easydialog), which no
 * registry here serves: reaches the views of a shown EasyDialog's layout by id.
 */
package priv.songxusheng.easydialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EasyDialogHolder {

    private final View root;
    private final EasyDialog dialog;

    EasyDialogHolder(View root, EasyDialog dialog) {
        this.root = root;
        this.dialog = dialog;
    }

    public EasyDialogHolder setText(int viewId, CharSequence text) {
        ((TextView) root.findViewById(viewId)).setText(text);
        return this;
    }

    public EasyDialogHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        root.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public EditText getViewAsEditText(int viewId) {
        return (EditText) root.findViewById(viewId);
    }

    public void dismissDialog() {
        dialog.dismissDialog();
    }
}
