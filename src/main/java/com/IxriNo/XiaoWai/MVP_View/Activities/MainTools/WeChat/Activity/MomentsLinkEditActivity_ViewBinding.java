/*
 * Looks up each view the activity uses by id, assigns it to the matching field, and clears those
 * fields again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any given root, so the layout must be inflated before either
 * runs.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

public class MomentsLinkEditActivity_ViewBinding implements Unbinder {

    /**
     * Set from binding until unbind; null afterwards marks the bindings as cleared.
     */
    private MomentsLinkEditActivity target;

    @UiThread
    public MomentsLinkEditActivity_ViewBinding(MomentsLinkEditActivity target) {
        // Delegates with the whole window hierarchy as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentsLinkEditActivity_ViewBinding(MomentsLinkEditActivity target, View source) {
        // findRequiredViewAsType fails when an id is missing from source, so the layout must
        // contain every id listed below.
        this.target = target;

        // 图文内容
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class);

        // 图文图片
        target.imgLink = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'imgLink'", ImageView.class);

        // 图文标题
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", ClearEditTextView.class);

        // 地址
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address_before, "field 'edtAddress'", ClearEditTextView.class);
        target.edtAddressAfter = Utils.findRequiredViewAsType(source, R.id.edt_address_after, "field 'edtAddressAfter'", ClearEditTextView.class);

        // 时间
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);

        // 权限
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);

        // emoji
        target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
        target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsLinkEditActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;


        // Nulling each field drops the activity's references to its views, so the activity must
        // not use them after this.
        target.edtContent = null;
        target.imgLink = null;
        target.edtTitle = null;
        target.edtAddress = null;
        target.edtAddressAfter = null;
        target.tvTime = null;
        target.llTime = null;
        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.imgEmoji = null;
        target.flEmojiRoot = null;
    }
}
