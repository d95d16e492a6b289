/*
 * Fills the seven view fields of MinePayActivity by looking each id up under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind works once: it nulls target first, so a second call finds null and throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class MinePayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this field to detect a repeated call.
   */
  private MinePayActivity target;

  @UiThread
  public MinePayActivity_ViewBinding(MinePayActivity target) {
    // The decor view is the top of the window, so every id in the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePayActivity_ViewBinding(MinePayActivity target, View source) {
    this.target = target;

    // Looks up the id under source and casts it to the given class; the quoted field name only
    // labels the error raised when the view is missing.
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.recyTencent = Utils.findRequiredViewAsType(source, R.id.recy_tencent, "field 'recyTencent'", RecyclerView.class);
    target.recyService = Utils.findRequiredViewAsType(source, R.id.recy_service, "field 'recyService'", RecyclerView.class);
    target.recytraffic = Utils.findRequiredViewAsType(source, R.id.recy_traffic, "field 'recytraffic'", RecyclerView.class);
    target.recyShopping = Utils.findRequiredViewAsType(source, R.id.recy_shopping, "field 'recyShopping'", RecyclerView.class);
    target.tvWolletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWolletMoney'", TextView.class);
    target.imgScale = Utils.findRequiredViewAsType(source, R.id.img_scale, "field 'imgScale'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call throws instead of running again.
    this.target = null;

    target.llWallet = null;
    target.recyTencent = null;
    target.recyService = null;
    target.recytraffic = null;
    target.recyShopping = null;
    target.tvWolletMoney = null;
    target.imgScale = null;
  }
}
