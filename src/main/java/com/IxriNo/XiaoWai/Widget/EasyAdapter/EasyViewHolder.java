/*
 * Wraps one row view and offers shortcuts that find a child with findViewById and call one setter
 * on it. Every helper goes through getView(int), so each call searches the row again. The three
 * getters of the row and the get and find pairs are aliases with the same result. The id must
 * belong to this row's layout, since the setters call straight into what the lookup returns.
 */
package com.IxriNo.XiaoWai.Widget.EasyAdapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder with helpers that find a view of the row by id and set it up.
 */
public class EasyViewHolder extends RecyclerView.ViewHolder {

    public EasyViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView() {
        return itemView;
    }

    /**
     * The result is cast unchecked to the type the caller expects.
     */
    public <T extends View> T getView(@IdRes int id) {
        // Because of erasure, a wrong T shows up as a ClassCastException where the caller stores
        // the result, not here.
        return (T) itemView.findViewById(id);
    }

    public <T extends View> T findView(@IdRes int id) {
        return getView(id);
    }

    public TextView getTextView(@IdRes int id) {
        // T is inferred as TextView, so a view of another type fails with ClassCastException on
        // this return.
        return getView(id);
    }

    public TextView findTextView(@IdRes int id) {
        return getView(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return getView(id);
    }

    public ImageView findImageView(@IdRes int id) {
        return getView(id);
    }

    public void setText(@IdRes int id, CharSequence text) {
        getTextView(id).setText(text);
    }

    public void setSpannedText(@IdRes int id, CharSequence text) {
        // The CharSequence goes to setText as is, so any spans it carries are kept.
        setText(id, text);
    }

    public void setTextColor(@IdRes int id, int color) {
        getTextView(id).setTextColor(color);
    }

    /**
     * Size in sp.
     */
    public void setTextSize(@IdRes int id, float size) {
        getTextView(id).setTextSize(size);
    }

    public void setTypeface(@IdRes int id, Typeface typeface) {
        getTextView(id).setTypeface(typeface);
    }

    public void setVisibility(@IdRes int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setVisible(@IdRes int id, boolean visible) {
        // false gives GONE rather than INVISIBLE, so the hidden view also gives up its space in
        // the layout.
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public int getVisibility(@IdRes int id) {
        return getView(id).getVisibility();
    }

    public int getViewHeight(@IdRes int id) {
        // The height is 0 until the row has been laid out.
        return getView(id).getHeight();
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener onClickListener) {
        getView(id).setOnClickListener(onClickListener);
    }

    public void setImageResource(@IdRes int id, int resId) {
        getImageView(id).setImageResource(resId);
    }

    public void setImageDrawable(@IdRes int id, Drawable drawable) {
        getImageView(id).setImageDrawable(drawable);
    }

    public void setBackground(@IdRes int id, Drawable drawable) {
        getView(id).setBackground(drawable);
    }

    public void setBackgroundColor(@IdRes int id, int color) {
        getView(id).setBackgroundColor(color);
    }

    public void setBackgroundResource(@IdRes int id, int resId) {
        getView(id).setBackgroundResource(resId);
    }

    public void setBackgroundRes(@IdRes int id, int resId) {
        // Alias of setBackgroundResource.
        setBackgroundResource(id, resId);
    }

    public void setLayoutParams(@IdRes int id, ViewGroup.LayoutParams params) {
        getView(id).setLayoutParams(params);
    }

    public void setTag(@IdRes int id, Object tag) {
        getView(id).setTag(tag);
    }
}
