package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds clicks for 22 views of AliActivity to its single onViewClicked handler. It keeps each view
 * in a field only so unbind() can detach the listener later. No field of the activity is assigned
 * here.
 */
public class AliActivity_ViewBinding implements Unbinder {
  private AliActivity target;

  private View viewClAli;

  private View viewLlTransferAli;

  private View viewLlRedPackageAli;

  private View viewLlFriendsAli;

  private View viewLlSingleChatAli;

  private View viewLlAliChange;

  private View viewLlBalanceAli;

  private View viewLlBalanceDetailAli;

  private View viewLlBillAli;

  private View viewLlTotalAssets;

  private View viewLlAddressBookAli;

  private View viewLlMineAli;

  private View viewLlWordOfMouth;

  private View viewLlPayAssistant;

  private View viewLlAliInform;

  private View viewLlBank;

  private View viewLlToolsTitle;

  private View viewLlCredit;

  private View viewLlBorrowBai;

  private View viewLlAntCreditPay;

  private View viewLlAliFund;

  private View viewLlAliReplace;

  @UiThread
  public AliActivity_ViewBinding(AliActivity target) {
    // Uses the window's decor view as the lookup root. This constructor must therefore run after
    // the activity's content view is set, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliActivity_ViewBinding(final AliActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the binding in the error. Every id in this constructor must exist in the layout.
    view = Utils.findRequiredView(source, R.id.cl_ali, "method 'onViewClicked'");
    viewClAli = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread
    // re-enables them. A rapid double tap then reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 22 views share this one handler, so onViewClicked must tell them apart by v.getId().
        // An id with no case there gets a listener but does nothing.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer_ali, "method 'onViewClicked'");
    viewLlTransferAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_package_ali, "method 'onViewClicked'");
    viewLlRedPackageAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends_ali, "method 'onViewClicked'");
    viewLlFriendsAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_chat_ali, "method 'onViewClicked'");
    viewLlSingleChatAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_change, "method 'onViewClicked'");
    viewLlAliChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_ali, "method 'onViewClicked'");
    viewLlBalanceAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_detail_ali, "method 'onViewClicked'");
    viewLlBalanceDetailAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_ali, "method 'onViewClicked'");
    viewLlBillAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_assets, "method 'onViewClicked'");
    viewLlTotalAssets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_book_ali, "method 'onViewClicked'");
    viewLlAddressBookAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_ali, "method 'onViewClicked'");
    viewLlMineAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_word_of_mouth, "method 'onViewClicked'");
    viewLlWordOfMouth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_assistant, "method 'onViewClicked'");
    viewLlPayAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_inform, "method 'onViewClicked'");
    viewLlAliInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onViewClicked'");
    viewLlBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tools_title, "method 'onViewClicked'");
    viewLlToolsTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_credit, "method 'onViewClicked'");
    viewLlCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_borrow_bai, "method 'onViewClicked'");
    viewLlBorrowBai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ant_credit_pay, "method 'onViewClicked'");
    viewLlAntCreditPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_fund, "method 'onViewClicked'");
    viewLlAliFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_replace, "method 'onViewClicked'");
    viewLlAliReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and cleared first, so a second unbind call fails fast with the
    // exception instead of running the detach steps again.
    AliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the anonymous instances that capture target. The views then no
    // longer keep the activity reachable.
    viewClAli.setOnClickListener(null);
    viewClAli = null;
    viewLlTransferAli.setOnClickListener(null);
    viewLlTransferAli = null;
    viewLlRedPackageAli.setOnClickListener(null);
    viewLlRedPackageAli = null;
    viewLlFriendsAli.setOnClickListener(null);
    viewLlFriendsAli = null;
    viewLlSingleChatAli.setOnClickListener(null);
    viewLlSingleChatAli = null;
    viewLlAliChange.setOnClickListener(null);
    viewLlAliChange = null;
    viewLlBalanceAli.setOnClickListener(null);
    viewLlBalanceAli = null;
    viewLlBalanceDetailAli.setOnClickListener(null);
    viewLlBalanceDetailAli = null;
    viewLlBillAli.setOnClickListener(null);
    viewLlBillAli = null;
    viewLlTotalAssets.setOnClickListener(null);
    viewLlTotalAssets = null;
    viewLlAddressBookAli.setOnClickListener(null);
    viewLlAddressBookAli = null;
    viewLlMineAli.setOnClickListener(null);
    viewLlMineAli = null;
    viewLlWordOfMouth.setOnClickListener(null);
    viewLlWordOfMouth = null;
    viewLlPayAssistant.setOnClickListener(null);
    viewLlPayAssistant = null;
    viewLlAliInform.setOnClickListener(null);
    viewLlAliInform = null;
    viewLlBank.setOnClickListener(null);
    viewLlBank = null;
    viewLlToolsTitle.setOnClickListener(null);
    viewLlToolsTitle = null;
    viewLlCredit.setOnClickListener(null);
    viewLlCredit = null;
    viewLlBorrowBai.setOnClickListener(null);
    viewLlBorrowBai = null;
    viewLlAntCreditPay.setOnClickListener(null);
    viewLlAntCreditPay = null;
    viewLlAliFund.setOnClickListener(null);
    viewLlAliFund = null;
    viewLlAliReplace.setOnClickListener(null);
    viewLlAliReplace = null;
  }
}
