/*
 * Connects a BillCreateActivity instance to its current layout: the constructor looks up each
 * required view by id, stores it in the activity's fields, and routes clicks on six row containers
 * to the activity's onTabClicked. The six clickable views are also kept in this object's own
 * fields, so that unbind can detach their listeners after it clears the activity's fields. The
 * constructor must run after the activity's content view is set, or the lookups fail, and unbind
 * may run only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

import priv.songxusheng.EasyView.EasyTextView;

public class BillCreateActivity_ViewBinding implements Unbinder {
  private BillCreateActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's field for the same view is
   * nulled separately.
   */
  private View viewChooseBMoney;

  private View viewChooseType0;

  private View viewChooseImage;

  private View viewChooseTime;

  private View viewChooseType1;

  private View viewChooseTitle;

  @UiThread
  public BillCreateActivity_ViewBinding(BillCreateActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillCreateActivity_ViewBinding(final BillCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in its message,
    // when the id is absent; castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_choose_type0, "field 'llChooseType0' and method 'onTabClicked'");
    target.llChooseType0 = Utils.castView(view, R.id.ll_choose_type0, "field 'llChooseType0'", LinearLayout.class);
    viewChooseType0 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by the previous click, so a quick double tap calls onTabClicked once; the
    // clicked view is passed on, so the handler can see which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    // Views with no click method are looked up and type-checked in one call.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_image, "field 'llChooseImage' and method 'onTabClicked'");
    target.llChooseImage = Utils.castView(view, R.id.ll_choose_image, "field 'llChooseImage'", LinearLayout.class);
    viewChooseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_title, "field 'llChooseTitle' and method 'onTabClicked'");
    target.llChooseTitle = Utils.castView(view, R.id.ll_choose_title, "field 'llChooseTitle'", LinearLayout.class);
    viewChooseTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onTabClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    viewChooseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    target.llChooseMoney = Utils.findRequiredViewAsType(source, R.id.ll_choose_money, "field 'llChooseMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_type1, "field 'llChooseType1' and method 'onTabClicked'");
    target.llChooseType1 = Utils.castView(view, R.id.ll_choose_type1, "field 'llChooseType1'", LinearLayout.class);
    viewChooseType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    target.tvBMoney = Utils.findRequiredViewAsType(source, R.id.tv_b_money, "field 'tvBMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_b_money, "field 'llChooseBMoney' and method 'onTabClicked'");
    target.llChooseBMoney = Utils.castView(view, R.id.ll_choose_b_money, "field 'llChooseBMoney'", LinearLayout.class);
    viewChooseBMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.tvType0 = Utils.findRequiredViewAsType(source, R.id.tv_type0, "field 'tvType0'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillCreateActivity target = this.target;
    // Nulling target first makes a second unbind fail fast rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChooseType0 = null;
    target.imgPic = null;
    target.llChooseImage = null;
    target.tvTitle = null;
    target.llChooseTitle = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.llChooseMoney = null;
    target.llChooseType1 = null;
    target.tvBMoney = null;
    target.llChooseBMoney = null;
    target.llRoot = null;
    target.tvCreate = null;
    target.tvType0 = null;
    target.tvType1 = null;
    target.etTitle = null;
    target.edtMoney = null;

    // The anonymous listeners hold the activity, so removing them drops that reference from the
    // views.
    viewChooseType0.setOnClickListener(null);
    viewChooseType0 = null;
    viewChooseImage.setOnClickListener(null);
    viewChooseImage = null;
    viewChooseTitle.setOnClickListener(null);
    viewChooseTitle = null;
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewChooseType1.setOnClickListener(null);
    viewChooseType1 = null;
    viewChooseBMoney.setOnClickListener(null);
    viewChooseBMoney = null;
  }
}
