/*
 * Binds the seventeen view fields of ChangeDrawActivity to their layout ids and releases them in
 * unbind. The two-argument constructor does the work, and the one-argument form passes the
 * activity's window decor view as the root to search, so the layout must already be set. Each
 * lookup throws at bind time if an id is missing or the view is not of the declared type.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.KeyboardView;
import com.IxriNo.XiaoWai.Widget.WeChatTransMoneyKeyBoardView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ruffian.library.widget.RTextView;

public class ChangeDrawActivity_ViewBinding implements Unbinder {
  private ChangeDrawActivity target;

  @UiThread
  public ChangeDrawActivity_ViewBinding(ChangeDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDrawActivity_ViewBinding(ChangeDrawActivity target, View source) {
    this.target = target;

    target.imgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'imgBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", RTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDrawAll = Utils.findRequiredViewAsType(source, R.id.tv_draw_all, "field 'tvDrawAll'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    // linearLayout comes from the id rl_mine_pay_change_deposit, so that view must be a
    // LinearLayout or binding fails.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rl_mine_pay_change_deposit, "field 'linearLayout'", LinearLayout.class);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // kb is bound as WeChatTransMoneyKeyBoardView, while the separate key_board view below is
    // bound as KeyboardView, so the two ids must hold these two different widget types.
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyBoardView'", WeChatTransMoneyKeyBoardView.class);
    // rlPay comes from rl_pay_pass and llPayDialog from ll_pay_dialog; field names and ids do not
    // always match, so search by id when changing the layout.
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay_pass, "field 'rlPay'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tvMoneyPass = Utils.findRequiredViewAsType(source, R.id.tv_money_pass, "field 'tvMoneyPass'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // pswView must be a GridPasswordView from the gridpasswordview library.
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'passwordView'", GridPasswordView.class);
    target.keyboardPassView = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyboardPassView'", KeyboardView.class);
    target.llPayDialog = Utils.findRequiredViewAsType(source, R.id.ll_pay_dialog, "field 'llPayDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDrawActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity no longer holds the views after
    // unbinding.
    target.imgBank = null;
    target.tvBank = null;
    target.tvDraw = null;
    target.tvMoney = null;
    target.tvDrawAll = null;
    target.edtInput = null;
    target.linearLayout = null;
    target.llKb = null;
    target.keyBoardView = null;
    target.rlPay = null;
    target.imgClose = null;
    target.tvMoneyPass = null;
    target.tvServiceCharge = null;
    target.tvRate = null;
    target.passwordView = null;
    target.keyboardPassView = null;
    target.llPayDialog = null;
  }
}
