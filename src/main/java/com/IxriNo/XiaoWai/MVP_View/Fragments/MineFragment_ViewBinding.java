/*
 * Looks up each view MineFragment needs from the inflated root by id and stores it in the
 * fragment's fields. It also wires two of those views to click handlers, and unbind reverses all
 * of this. The constructor must run on the UI thread after inflation. unbind may run once, after
 * which the fragment's view fields are null and both listeners are gone.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Held apart from the fragment's own field so unbind can still reach the login view to detach
   * its listener.
   */
  private View tvLoginView;

  private View vOperateView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error, so the fragment fails fast instead of
    // holding a null.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Found once as a plain View, so the same instance serves as the typed field, the click source
    // and the reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'jumpToLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", RTextView.class);
    tvLoginView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap calls jumpToLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToLogin();
      }
    });
    // vOperate keeps the plain View type, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.v_operate, "field 'vOperate' and method 'onOperateClicked'");
    target.vOperate = view;
    vOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClicked();
      }
    });
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.clUser = Utils.findRequiredViewAsType(source, R.id.cl_user, "field 'clUser'", ConstraintLayout.class);
    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    target.tvExChange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExChange'", RTextView.class);
    target.tvActivate = Utils.findRequiredViewAsType(source, R.id.tv_activate, "field 'tvActivate'", RTextView.class);
    target.imgVipAuthLog = Utils.findRequiredViewAsType(source, R.id.img_vip_auth_log, "field 'imgVipAuthLog'", ImageView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", REditText.class);
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", RTextView.class);
    target.llMineWallet = Utils.findRequiredViewAsType(source, R.id.ll_mine_wallet, "field 'llMineWallet'", LinearLayout.class);
    target.imgAwardExplain = Utils.findRequiredViewAsType(source, R.id.img_award_explain, "field 'imgAwardExplain'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.recyMain = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recyMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before anything else makes a repeat call fail here rather than touch a
    // fragment whose views are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvLogin = null;
    target.vOperate = null;
    target.tvValidDate = null;
    target.tvId = null;
    target.clUser = null;
    target.flUser = null;
    target.tvExChange = null;
    target.tvActivate = null;
    target.imgVipAuthLog = null;
    target.edtInput = null;
    target.tvInviteFriends = null;
    target.llMineWallet = null;
    target.imgAwardExplain = null;
    target.tvPhone = null;
    target.imgBg = null;
    target.recyMain = null;

    // Listeners are removed from the views themselves because the anonymous listeners hold the
    // fragment and would keep it reachable for as long as the views live.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    vOperateView.setOnClickListener(null);
    vOperateView = null;
  }
}
