/*
 * Connects WeChatCreateBulkMessageActivity to its layout. The constructor finds each required view
 * by id and stores it in the activity's fields. It also attaches a debouncing click listener to
 * eleven views, and each of them calls onViewClicked. unbind reverses this by clearing the
 * activity fields and removing those listeners, and it must be called at most once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the activity and the clickable views so unbind can detach exactly the listeners this
 * constructor added.
 */
public class WeChatCreateBulkMessageActivity_ViewBinding implements Unbinder {
  private WeChatCreateBulkMessageActivity target;

  /**
   * Kept only so unbind can remove the click listener from each view; the activity does not hold
   * these views.
   */
  private View tvTimeView;
  private View imgLeftView;
  private View tvRightView;
  private View tgRefreshView;
  private View tgPeopleClearView;
  private View ivTypeTextView;
  private View ivTypeImageView;
  private View ivTypeVoiceView;
  private View tvVoiceSelView;
  private View tvImageSelView;
  private View tvAddView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public WeChatCreateBulkMessageActivity_ViewBinding(WeChatCreateBulkMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing or has the wrong view type, binding fails with an
   * error that quotes the field or method description.
   */
  @UiThread
  public WeChatCreateBulkMessageActivity_ViewBinding(final WeChatCreateBulkMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // Fields that only display or take input are cast to their declared types.
    target.sbShowTime = Utils.findRequiredViewAsType(source, R.id.sb_show_time, "field 'sbShowTime'", SwitchButton.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    // tv_time is both a field and a click source, so it is looked up once, cast into tvTime, and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap on a button such as
    // save does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vStatusBar is a plain View, so no cast is needed.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.layoutTypeText = Utils.findRequiredViewAsType(source, R.id.layout_type_text, "field 'layoutTypeText'", LinearLayout.class);
    target.layoutTypeImage = Utils.findRequiredViewAsType(source, R.id.layout_type_image, "field 'layoutTypeImage'", FrameLayout.class);
    target.layoutTypeVoice = Utils.findRequiredViewAsType(source, R.id.layout_type_voice, "field 'layoutTypeVoice'", FrameLayout.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.llChatVoice = Utils.findRequiredViewAsType(source, R.id.ll_chat_voice, "field 'llChatVoice'", LinearLayout.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    // These views are only click sources: they are not stored in the activity, only in this class
    // so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tg_refresh, "method 'onViewClicked'");
    tgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tg_people_clear, "method 'onViewClicked'");
    tgPeopleClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_text, "method 'onViewClicked'");
    ivTypeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_image, "method 'onViewClicked'");
    ivTypeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_voice, "method 'onViewClicked'");
    ivTypeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_sel, "method 'onViewClicked'");
    tvVoiceSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_sel, "method 'onViewClicked'");
    tvImageSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every activity field and click listener this binding set, so the activity no longer
   * holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeChatCreateBulkMessageActivity target = this.target;
    // A second call finds target already null and throws, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the twelve view fields set in the constructor, including tvTime.
    target.sbShowTime = null;
    target.tvPeopleName = null;
    target.edtNumber = null;
    target.edtContent = null;
    target.tvTime = null;
    target.vStatusBar = null;
    target.layoutTypeText = null;
    target.layoutTypeImage = null;
    target.layoutTypeVoice = null;
    target.ivContent = null;
    target.llChatVoice = null;
    target.tvVoiceLength = null;

    // Each view's listener is removed before the reference is dropped.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tgRefreshView.setOnClickListener(null);
    tgRefreshView = null;
    tgPeopleClearView.setOnClickListener(null);
    tgPeopleClearView = null;
    ivTypeTextView.setOnClickListener(null);
    ivTypeTextView = null;
    ivTypeImageView.setOnClickListener(null);
    ivTypeImageView = null;
    ivTypeVoiceView.setOnClickListener(null);
    ivTypeVoiceView = null;
    tvVoiceSelView.setOnClickListener(null);
    tvVoiceSelView = null;
    tvImageSelView.setOnClickListener(null);
    tvImageSelView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
