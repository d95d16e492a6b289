/*
 * Binds the transfer screen's views: each required view is looked up by id in source (the window's
 * decor view by default), cast to the field's declared type, and assigned to the activity's
 * package-visible fields. ButterKnife's findRequiredViewAsType throws when an id is absent or its
 * view has a different class, so the layout and these types must agree. unbind nulls every bound
 * field and can run only once; a second call throws.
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

public class NewCreateTransMoneyActivity_ViewBinding implements Unbinder {
  private NewCreateTransMoneyActivity target;

  @UiThread
  public NewCreateTransMoneyActivity_ViewBinding(NewCreateTransMoneyActivity target) {
    // The window form requires the activity's content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreateTransMoneyActivity_ViewBinding(NewCreateTransMoneyActivity target,
      View source) {
    this.target = target;

    // Field names and ids differ in several places, such as imgIcon bound to img_head and rlPay to
    // rl_pay_pass, so a layout change must be matched by the id, not the field name.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.tvTransHine = Utils.findRequiredViewAsType(source, R.id.tv_trans_hine, "field 'tvTransHine'", TextView.class);
    // The id rl_trans_money_deposit must resolve to a LinearLayout despite its rl prefix, or the
    // type check throws.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rl_trans_money_deposit, "field 'linearLayout'", LinearLayout.class);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // Two different keyboard views are bound: keyBoardView to kb and keyboardPassView to
    // key_board, so their ids must not be swapped.
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyBoardView'", WeChatTransMoneyKeyBoardView.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay_pass, "field 'rlPay'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tvTransName = Utils.findRequiredViewAsType(source, R.id.tv_trans_name, "field 'tvTransName'", TextView.class);
    target.tvMoneyPass = Utils.findRequiredViewAsType(source, R.id.tv_money_pass, "field 'tvMoneyPass'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'passwordView'", GridPasswordView.class);
    target.keyboardPassView = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyboardPassView'", KeyboardView.class);
    target.imgLeftWechat = Utils.findRequiredViewAsType(source, R.id.img_left_wechat_set_font, "field 'imgLeftWechat'", ImageView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvBankCard'", TextView.class);
    target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
    target.imgTransMoneyLine = Utils.findRequiredViewAsType(source, R.id.img_trans_money_line, "field 'imgTransMoneyLine'", ImageView.class);
    // vLine uses findRequiredView without a type, so any View class in the layout is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCreateTransMoneyActivity target = this.target;
    // Nulling target before the fields means a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.edtInput = null;
    target.tvTransHine = null;
    target.linearLayout = null;
    target.llKb = null;
    target.keyBoardView = null;
    target.rlPay = null;
    target.imgClose = null;
    target.tvTransName = null;
    target.tvMoneyPass = null;
    target.passwordView = null;
    target.keyboardPassView = null;
    target.imgLeftWechat = null;
    target.llCard = null;
    target.imgCard = null;
    target.tvBankCard = null;
    target.tvMoneyUnit = null;
    target.imgTransMoneyLine = null;
    target.vLine = null;
  }
}
