/*
 * Connects WeChatSystemMessageActivity's annotated fields and click handler to its layout. The
 * constructor looks up each bound view by id in the window's decor view and stores it in the
 * activity's fields. It routes four views to onViewClicked through debouncing listeners. unbind
 * undoes all of this once; a second call throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class WeChatSystemMessageActivity_ViewBinding implements Unbinder {
  private WeChatSystemMessageActivity target;

  private View viewImgLeft;

  private View viewImgRightWeChatDetail;

  private View viewTvSelUser1;

  private View viewTvSelUser2;

  @UiThread
  public WeChatSystemMessageActivity_ViewBinding(WeChatSystemMessageActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatSystemMessageActivity_ViewBinding(final WeChatSystemMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if a view is missing or has the wrong type. The
    // quoted field name appears in that failure.
    target.mLayoutSelUser1 = Utils.findRequiredViewAsType(source, R.id.layout_sel_user1, "field 'mLayoutSelUser1'", LinearLayout.class);
    target.mLayoutSelUser2 = Utils.findRequiredViewAsType(source, R.id.layout_sel_user2, "field 'mLayoutSelUser2'", LinearLayout.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit_text, "field 'mLayoutEdit'", LinearLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.ed_edit, "field 'mEdit'", EditText.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.mTvMessagePreview = Utils.findRequiredViewAsType(source, R.id.tv_message_preview, "field 'mTvMessagePreview'", TextView.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    viewImgLeft = view;
    // A debouncing listener drops clicks that come right after one it has just handled, so a
    // double tap cannot confirm or open the selector twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_we_chat_detail, "method 'onViewClicked'");
    viewImgRightWeChatDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_user1, "method 'onViewClicked'");
    viewTvSelUser1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_user2, "method 'onViewClicked'");
    viewTvSelUser2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatSystemMessageActivity target = this.target;
    // The target being null marks bindings already cleared, so repeated unbinds fail loudly
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSelUser1 = null;
    target.mLayoutSelUser2 = null;
    target.mLayoutEdit = null;
    target.mEdit = null;
    target.vStatusBar = null;
    target.mTvMessagePreview = null;
    target.mRvMessage = null;

    // Listeners are detached and references dropped because each anonymous listener holds the
    // activity through target.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRightWeChatDetail.setOnClickListener(null);
    viewImgRightWeChatDetail = null;
    viewTvSelUser1.setOnClickListener(null);
    viewTvSelUser1 = null;
    viewTvSelUser2.setOnClickListener(null);
    viewTvSelUser2 = null;
  }
}
