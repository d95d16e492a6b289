/*
 * Wires the settings screen's views into a SettingVoluntarilyActivity. The constructor looks up
 * nineteen views by id in a source view and stores them in the activity's fields. It gives nine of
 * them a click listener that forwards to the activity's onViewClicked. Those nine views are also
 * kept in this object's own fields so that unbind can later detach their listeners. unbind may run
 * at most once: it clears the activity reference, nulls every bound field, then removes the
 * listeners. Every lookup is required, so a layout that lacks any of these ids, or holds one of
 * another type, fails during construction.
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

public class SettingVoluntarilyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind's null
   * check on it is what makes a second unbind throw.
   */
  private SettingVoluntarilyActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the other View fields below serve
   * the same purpose for their own clickable views.
   */
  private View imgEmojiView;

  private View llVoiceBtnView;

  private View llTransMoneyBtnView;

  private View llRedPackageBtnView;

  private View llTextBtnView;

  private View llTimeBtnView;

  private View tvChangeTransMoneyView;

  private View tvChangeRedPackageView;

  private View tvChangeVoiceView;

  @UiThread
  public SettingVoluntarilyActivity_ViewBinding(SettingVoluntarilyActivity target) {
    // Uses the window's decor view as the lookup root, so every id must already be in the
    // activity's view hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingVoluntarilyActivity_ViewBinding(final SettingVoluntarilyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source, and
    // fails the cast when the view has another type; the quoted field name only feeds that error
    // message.
    target.edtKey = Utils.findRequiredViewAsType(source, R.id.edt_setting_voluntarily_key, "field 'edtKey'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content_voluntarily, "field 'edtContent'", EditText.class);
    // For clickable views the lookup and the cast are split: the plain View gets the listener and
    // is kept for unbind, while the cast result goes into the activity's field.
    view = Utils.findRequiredView(source, R.id.img_emoji, "field 'imgEmoji' and method 'onViewClicked'");
    target.imgEmoji = Utils.castView(view, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    imgEmojiView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled after the
    // previous one, so rapid taps reach onViewClicked once. All nine listeners call the same
    // method, which has only v to tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llText = Utils.findRequiredViewAsType(source, R.id.layout_type_text, "field 'llText'", LinearLayout.class);
    target.llTransMoney = Utils.findRequiredViewAsType(source, R.id.layout_type_trans_money, "field 'llTransMoney'", FrameLayout.class);
    target.llRedPackage = Utils.findRequiredViewAsType(source, R.id.layout_type_red_package, "field 'llRedPackage'", FrameLayout.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.layout_type_voice, "field 'llVoice'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_voice, "field 'llvoiceBtn' and method 'onViewClicked'");
    target.llvoiceBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_voice, "field 'llvoiceBtn'", LinearLayout.class);
    llVoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_trans_money, "field 'llTransMoneyBtn' and method 'onViewClicked'");
    target.llTransMoneyBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_trans_money, "field 'llTransMoneyBtn'", LinearLayout.class);
    llTransMoneyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_red_package, "field 'llRedPackageBtn' and method 'onViewClicked'");
    target.llRedPackageBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_red_package, "field 'llRedPackageBtn'", LinearLayout.class);
    llRedPackageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_text, "field 'llTextBtn' and method 'onViewClicked'");
    target.llTextBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_text, "field 'llTextBtn'", LinearLayout.class);
    llTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_time, "field 'llTimeBtn' and method 'onViewClicked'");
    target.llTimeBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_time, "field 'llTimeBtn'", LinearLayout.class);
    llTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trans_money_sel, "field 'tvChangeTransMoney' and method 'onViewClicked'");
    target.tvChangeTransMoney = Utils.castView(view, R.id.tv_trans_money_sel, "field 'tvChangeTransMoney'", TextView.class);
    tvChangeTransMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three text views are display-only and get no listener, so unbind has nothing to detach
    // for them.
    target.tvTransMoney = Utils.findRequiredViewAsType(source, R.id.tv_setting_trans_content, "field 'tvTransMoney'", TextView.class);
    target.tvTransRemark = Utils.findRequiredViewAsType(source, R.id.tv_setting_trans_title, "field 'tvTransRemark'", TextView.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_setting_voice_length, "field 'tvVoiceLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_red_package_sel, "field 'tvChangeRedPackage' and method 'onViewClicked'");
    target.tvChangeRedPackage = Utils.castView(view, R.id.tv_red_package_sel, "field 'tvChangeRedPackage'", TextView.class);
    tvChangeRedPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_sel, "field 'tvChangeVoice' and method 'onViewClicked'");
    target.tvChangeVoice = Utils.castView(view, R.id.tv_voice_sel, "field 'tvChangeVoice'", TextView.class);
    tvChangeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work, so a second
    // call fails on the check below instead of touching views that were already released.
    SettingVoluntarilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any bound view, and any later use of
    // these fields in the activity sees null.
    target.edtKey = null;
    target.edtContent = null;
    target.imgEmoji = null;
    target.llText = null;
    target.llTransMoney = null;
    target.llRedPackage = null;
    target.llVoice = null;
    target.llvoiceBtn = null;
    target.llTransMoneyBtn = null;
    target.llRedPackageBtn = null;
    target.llTextBtn = null;
    target.llTimeBtn = null;
    target.tvChangeTransMoney = null;
    target.tvTransMoney = null;
    target.tvTransRemark = null;
    target.tvVoiceLength = null;
    target.tvChangeRedPackage = null;
    target.tvChangeVoice = null;
    target.flEmojiRoot = null;

    // Listeners are removed from the retained views because each anonymous listener captures the
    // activity; setting them to null breaks that link even if a view outlives this binding.
    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    llVoiceBtnView.setOnClickListener(null);
    llVoiceBtnView = null;
    llTransMoneyBtnView.setOnClickListener(null);
    llTransMoneyBtnView = null;
    llRedPackageBtnView.setOnClickListener(null);
    llRedPackageBtnView = null;
    llTextBtnView.setOnClickListener(null);
    llTextBtnView = null;
    llTimeBtnView.setOnClickListener(null);
    llTimeBtnView = null;
    tvChangeTransMoneyView.setOnClickListener(null);
    tvChangeTransMoneyView = null;
    tvChangeRedPackageView.setOnClickListener(null);
    tvChangeRedPackageView = null;
    tvChangeVoiceView.setOnClickListener(null);
    tvChangeVoiceView = null;
  }
}
