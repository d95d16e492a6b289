package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

import priv.songxusheng.EasyView.EasyTextView;

/**
 * Binds the views of AliBillCreateActivity's layout to its fields and sends clicks on six option
 * rows to its onTabClicked method. The constructor looks up each id under a source view, casts it
 * and stores it on the target. The six clickable rows are also kept in private fields so unbind
 * can later detach their listeners. unbind must run once, after the activity is done with its
 * views: it clears every target field and listener, and a second call throws.
 */
public class AliBillCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AliBillCreateActivity target;

  /**
   * Each ...View field keeps the row found for one onTabClicked binding, so unbind can remove
   * exactly the listener it set; nothing else in this class reads them.
   */
  private View llChooseType0View;

  private View llChooseImageView;

  private View llChooseTitleView;

  private View llChooseTimeView;

  private View llChooseMoneyView;

  private View llChooseType1View;

  @UiThread
  public AliBillCreateActivity_ViewBinding(AliBillCreateActivity target) {
    // Uses the window's decor view as the lookup root, so every id must already be in the
    // activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliBillCreateActivity_ViewBinding(final AliBillCreateActivity target, View source) {
    this.target = target;

    // view is reused as scratch for each row that needs both a typed field and a click listener.
    View view;
    // findRequiredView throws if the id is absent; the description string only shapes that error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_choose_type0, "field 'llChooseType0' and method 'onTabClicked'");
    target.llChooseType0 = Utils.castView(view, R.id.ll_choose_type0, "field 'llChooseType0'", LinearLayout.class);
    llChooseType0View = view;
    // All six rows share one handler, so onTabClicked must tell them apart by clickedView's id;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which does the lookup and the type
    // check in one step.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_image, "field 'llChooseImage' and method 'onTabClicked'");
    target.llChooseImage = Utils.castView(view, R.id.ll_choose_image, "field 'llChooseImage'", LinearLayout.class);
    llChooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_title, "field 'llChooseTitle' and method 'onTabClicked'");
    target.llChooseTitle = Utils.castView(view, R.id.ll_choose_title, "field 'llChooseTitle'", LinearLayout.class);
    llChooseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onTabClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    llChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_money, "field 'llChooseMoney' and method 'onTabClicked'");
    target.llChooseMoney = Utils.castView(view, R.id.ll_choose_money, "field 'llChooseMoney'", LinearLayout.class);
    llChooseMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type1, "field 'llChooseType1' and method 'onTabClicked'");
    target.llChooseType1 = Utils.castView(view, R.id.ll_choose_type1, "field 'llChooseType1'", LinearLayout.class);
    llChooseType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClicked(clickedView);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.tvType0 = Utils.findRequiredViewAsType(source, R.id.tv_type0, "field 'tvType0'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    // spType is looked up by sp_ali_bil_create_type, whose name differs from the field's, so a
    // renamed layout id has to be changed here too.
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_ali_bil_create_type, "field 'spType'", Spinner.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_b_remark, "field 'etRemark'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBillCreateActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity; activity code must not
    // touch these fields after unbind.
    target.llChooseType0 = null;
    target.imgPic = null;
    target.llChooseImage = null;
    target.tvTitle = null;
    target.llChooseTitle = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.tvMoney = null;
    target.llChooseMoney = null;
    target.llChooseType1 = null;
    target.llRoot = null;
    target.tvCreate = null;
    target.tvType0 = null;
    target.tvType1 = null;
    target.spType = null;
    target.etRemark = null;
    target.etTitle = null;

    // The anonymous listeners capture target, so they are removed from the kept row references;
    // otherwise the views would keep the activity reachable.
    llChooseType0View.setOnClickListener(null);
    llChooseType0View = null;
    llChooseImageView.setOnClickListener(null);
    llChooseImageView = null;
    llChooseTitleView.setOnClickListener(null);
    llChooseTitleView = null;
    llChooseTimeView.setOnClickListener(null);
    llChooseTimeView = null;
    llChooseMoneyView.setOnClickListener(null);
    llChooseMoneyView = null;
    llChooseType1View.setOnClickListener(null);
    llChooseType1View = null;
  }
}
