/*
 * Wraps the inflated content view and its dialog so bind listeners can find views by id, change
 * their text, color, visibility and click handling, or dismiss the dialog. Every helper goes
 * through getView(id), which searches the content view on each call; no views are cached.
 */
package dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Views of a shown DialogBuilder dialog. Look-ups are by id inside the dialog's content view.
 */
public class DialogHolder {

    private final View contentView;
    private final AlertDialog dialog;

    public DialogHolder(View contentView, AlertDialog dialog) {
        this.contentView = contentView;
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * 对话框的根 View
     */
    public View getView() {
        return contentView;
    }

    /**
     * getView(), getRootView() and getContentView() all return the same inflated view.
     */
    public View getRootView() {
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The result is cast unchecked to the type the caller expects.
     */
    public <T extends View> T getView(@IdRes int id) {
        return (T) contentView.findViewById(id);
    }

    public <T extends View> T findView(@IdRes int id) {
        return getView(id);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return getView(id);
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView; an EditText
     * passes because it is one.
     */
    public TextView getTextView(@IdRes int id) {
        return getView(id);
    }

    public EditText getEditText(@IdRes int id) {
        return getView(id);
    }

    public EditText findEditText(@IdRes int id) {
        return getView(id);
    }

    /**
     * The id must name a TextView or subclass inside the content view; otherwise the cast, or the
     * call on a null look-up result, throws.
     */
    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(@IdRes int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setVisibility(@IdRes int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    /**
     * false gives GONE, not INVISIBLE, so the hidden view also gives up its space in the layout.
     */
    public void setVisible(@IdRes int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any earlier click listener on that view; the three aliases below all end here.
     */
    public void setOnClickListener(@IdRes int id, View.OnClickListener onClickListener) {
        getView(id).setOnClickListener(onClickListener);
    }

    public void setOnClick(@IdRes int id, View.OnClickListener onClickListener) {
        setOnClickListener(id, onClickListener);
    }

    public void setClick(@IdRes int id, View.OnClickListener onClickListener) {
        setOnClickListener(id, onClickListener);
    }

    public void setClickListener(@IdRes int id, View.OnClickListener onClickListener) {
        setOnClickListener(id, onClickListener);
    }

    /**
     * Dismisses the dialog given at construction, so click listeners set through this holder can
     * close it.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
