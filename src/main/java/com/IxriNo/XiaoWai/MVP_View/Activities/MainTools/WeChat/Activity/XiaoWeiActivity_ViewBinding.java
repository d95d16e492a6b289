/*
 * Connects the activity's layout to its fields and click handling. Each listed view is looked up
 * by id under a source view, and four of them are also cast and stored on the activity. Every view
 * gets a debouncing click listener that forwards the tapped view to the activity's onViewClicked,
 * which must tell the views apart by id. The binding keeps its own reference to each clicked view
 * so that unbind can detach every listener, including those on views the activity never stores.
 * Construct it once after the layout is set, and call unbind at most once, since a second call
 * throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.kyleduo.switchbutton.SwitchButton;

public class XiaoWeiActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and unbind relies on that to detect that the
   * bindings are already cleared.
   */
  private XiaoWeiActivity target;

  /**
   * Each of these view fields holds a view only so unbind can remove its click listener later; the
   * activity gets no reference to most of them.
   */
  private View viewClXiaowei;

  private View viewLlTemplate;

  private View viewSbDarkMode;

  private View viewLlToolsTitle;

  private View viewLlRedPackage;

  private View viewLlTransfer;

  private View viewLlWechatChange;

  private View viewLlGroupChat;

  private View viewLlSingleChat;

  private View viewLlNewFriends;

  private View viewLlFind;

  private View viewLlChangeDetail;

  private View viewLlAddressBook;

  private View viewLlWallet;

  private View viewLlWithdrawal;

  private View viewLlWechatPay;

  private View viewLlPaySuccess;

  private View viewLlMass;

  private View viewTvGoVipCenter;

  private View viewLlInform;

  private View viewLlTransferAssistant;

  private View viewLlAutoResponse;

  private View viewLlYearBill;

  private View viewLlWechatReplace;

  private View viewLlPaySuccessNoImg;

  /**
   * Uses the window's decor view as the search root, so every id below must be found in the
   * activity's inflated content by the time this runs.
   */
  @UiThread
  public XiaoWeiActivity_ViewBinding(XiaoWeiActivity target) {
    // The decor view is the top of the window's view tree, so a lookup from it reaches any view
    // the activity placed with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up, casts and wires each view in turn; if any id is absent, binding stops there with an
   * exception, and views before it are already wired.
   */
  @UiThread
  public XiaoWeiActivity_ViewBinding(final XiaoWeiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is not under source, and it
    // puts this description string into the message to name the field or method that needed the
    // view.
    view = Utils.findRequiredView(source, R.id.cl_xiaowei, "field 'llXiaowei' and method 'onViewClicked'");
    // castView throws if the found view is not a ConstraintLayout, so the layout's declared type
    // for this id must match the field's type.
    target.llXiaowei = Utils.castView(view, R.id.cl_xiaowei, "field 'llXiaowei'", ConstraintLayout.class);
    viewClXiaowei = view;
    // The listener captures the final target parameter, so it holds the activity until it is
    // removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners call the same method with the clicked view, so onViewClicked has to branch
        // on v.getId() to decide what happens.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template, "field 'llTemplate' and method 'onViewClicked'");
    target.llTemplate = Utils.castView(view, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
    viewLlTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch is bound through the same plain click route as the layouts, so the activity sees
    // a tap here as a click rather than through a checked-change callback.
    view = Utils.findRequiredView(source, R.id.sb_dark_mode, "field 'sbDarkMode' and method 'onViewClicked'");
    target.sbDarkMode = Utils.castView(view, R.id.sb_dark_mode, "field 'sbDarkMode'", SwitchButton.class);
    viewSbDarkMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tools_title, "field 'llToolTitle' and method 'onViewClicked'");
    target.llToolTitle = Utils.castView(view, R.id.ll_tools_title, "field 'llToolTitle'", LinearLayout.class);
    viewLlToolsTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks and are not cast or assigned to any activity
    // field, so the activity can reach them only as the argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_red_package, "method 'onViewClicked'");
    viewLlRedPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer, "method 'onViewClicked'");
    viewLlTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_change, "method 'onViewClicked'");
    viewLlWechatChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_chat, "method 'onViewClicked'");
    viewLlGroupChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_chat, "method 'onViewClicked'");
    viewLlSingleChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_friends, "method 'onViewClicked'");
    viewLlNewFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onViewClicked'");
    viewLlFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_detail, "method 'onViewClicked'");
    viewLlChangeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_book, "method 'onViewClicked'");
    viewLlAddressBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdrawal, "method 'onViewClicked'");
    viewLlWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'onViewClicked'");
    viewLlWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_success, "method 'onViewClicked'");
    viewLlPaySuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mass, "method 'onViewClicked'");
    viewLlMass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A text view id bound the same way as the layouts; any clickable view can take a click
    // listener, whatever its type.
    view = Utils.findRequiredView(source, R.id.tv_go_vip_center, "method 'onViewClicked'");
    viewTvGoVipCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inform, "method 'onViewClicked'");
    viewLlInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer_assistant, "method 'onViewClicked'");
    viewLlTransferAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto_response, "method 'onViewClicked'");
    viewLlAutoResponse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year_bill, "method 'onViewClicked'");
    viewLlYearBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_replace, "method 'onViewClicked'");
    viewLlWechatReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding; the listener fields now hold all views wired to onViewClicked, and unbind
    // walks the same list.
    view = Utils.findRequiredView(source, R.id.ll_pay_success_no_img, "method 'onViewClicked'");
    viewLlPaySuccessNoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied into a local before the field is cleared, so the lines below can
    // still null the activity's fields.
    XiaoWeiActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views cast and stored on the activity are nulled on it; the other clicked
    // views were never assigned there.
    target.llXiaowei = null;
    target.llTemplate = null;
    target.sbDarkMode = null;
    target.llToolTitle = null;

    // Removing each listener drops the anonymous listener and with it the captured activity, so a
    // view that outlives the activity no longer keeps it reachable.
    viewClXiaowei.setOnClickListener(null);
    viewClXiaowei = null;
    viewLlTemplate.setOnClickListener(null);
    viewLlTemplate = null;
    viewSbDarkMode.setOnClickListener(null);
    viewSbDarkMode = null;
    viewLlToolsTitle.setOnClickListener(null);
    viewLlToolsTitle = null;
    viewLlRedPackage.setOnClickListener(null);
    viewLlRedPackage = null;
    viewLlTransfer.setOnClickListener(null);
    viewLlTransfer = null;
    viewLlWechatChange.setOnClickListener(null);
    viewLlWechatChange = null;
    viewLlGroupChat.setOnClickListener(null);
    viewLlGroupChat = null;
    viewLlSingleChat.setOnClickListener(null);
    viewLlSingleChat = null;
    viewLlNewFriends.setOnClickListener(null);
    viewLlNewFriends = null;
    viewLlFind.setOnClickListener(null);
    viewLlFind = null;
    viewLlChangeDetail.setOnClickListener(null);
    viewLlChangeDetail = null;
    viewLlAddressBook.setOnClickListener(null);
    viewLlAddressBook = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewLlWithdrawal.setOnClickListener(null);
    viewLlWithdrawal = null;
    viewLlWechatPay.setOnClickListener(null);
    viewLlWechatPay = null;
    viewLlPaySuccess.setOnClickListener(null);
    viewLlPaySuccess = null;
    viewLlMass.setOnClickListener(null);
    viewLlMass = null;
    viewTvGoVipCenter.setOnClickListener(null);
    viewTvGoVipCenter = null;
    viewLlInform.setOnClickListener(null);
    viewLlInform = null;
    viewLlTransferAssistant.setOnClickListener(null);
    viewLlTransferAssistant = null;
    viewLlAutoResponse.setOnClickListener(null);
    viewLlAutoResponse = null;
    viewLlYearBill.setOnClickListener(null);
    viewLlYearBill = null;
    viewLlWechatReplace.setOnClickListener(null);
    viewLlWechatReplace = null;
    viewLlPaySuccessNoImg.setOnClickListener(null);
    viewLlPaySuccessNoImg = null;
  }
}
