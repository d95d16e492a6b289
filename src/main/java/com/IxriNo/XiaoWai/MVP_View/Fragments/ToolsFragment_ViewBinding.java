/*
 * Fills ToolsFragment's view fields from the inflated root by id and routes clicks on ten views to
 * the single handler onViewClicked. Each listener passes along the clicked view so the fragment
 * can tell the views apart by id. Every clickable view is also kept in a private field here,
 * because unbind needs it to remove the listener. The constructor must run on the UI thread after
 * inflation, and unbind may run once, leaving the fragment's fields null and all ten listeners
 * removed.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.stx.xhb.xbanner.XBanner;

public class ToolsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private ToolsFragment target;

  /**
   * This and the following View fields exist only for unbind. Each holds one clickable view so its
   * listener can be cleared, including the charge-account row, which the fragment has no field
   * for.
   */
  private View xiaoWeiView;

  private View aliView;

  private View goWaterMarkView;

  private View replaceHeadView;

  private View simulatorView;

  private View materialView;

  private View sudokuView;

  private View customerServiceView;

  private View ipcView;

  private View chargeAccountView;

  @UiThread
  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, if an id is absent from source or the view
    // has another type, so the fragment never starts with a null field.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    target.vfNotify = Utils.findRequiredViewAsType(source, R.id.vf_notify, "field 'vfNotify'", ViewFlipper.class);
    target.recyMain = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recyMain'", RecyclerView.class);
    // Looked up once as a plain View and then cast for the typed field; the same instance gets the
    // listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.ll_xiaowei, "field 'llXiaoWei' and method 'onViewClicked'");
    target.llXiaoWei = Utils.castView(view, R.id.ll_xiaowei, "field 'llXiaoWei'", LinearLayout.class);
    xiaoWeiView = view;
    // Every listener forwards p0, the clicked view, so onViewClicked has to branch on its id. The
    // debouncing base class drops further clicks until it re-enables itself, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    aliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_watermark, "field 'llGoWaterMark' and method 'onViewClicked'");
    target.llGoWaterMark = Utils.castView(view, R.id.ll_go_watermark, "field 'llGoWaterMark'", LinearLayout.class);
    goWaterMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_replace_head, "field 'llReplaceHead' and method 'onViewClicked'");
    target.llReplaceHead = Utils.castView(view, R.id.ll_replace_head, "field 'llReplaceHead'", LinearLayout.class);
    replaceHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simulator, "field 'llSimulator' and method 'onViewClicked'");
    target.llSimulator = Utils.castView(view, R.id.ll_simulator, "field 'llSimulator'", LinearLayout.class);
    simulatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material, "field 'llMaterial' and method 'onViewClicked'");
    target.llMaterial = Utils.castView(view, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
    materialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sudoku, "field 'llSudoku' and method 'onViewClicked'");
    target.llSudoku = Utils.castView(view, R.id.ll_sudoku, "field 'llSudoku'", LinearLayout.class);
    sudokuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onViewClicked'");
    target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvIpc is a TextView rather than a row like the others, yet it shares the same handler.
    view = Utils.findRequiredView(source, R.id.tv_ipc, "field 'tvIpc' and method 'onViewClicked'");
    target.tvIpc = Utils.castView(view, R.id.tv_ipc, "field 'tvIpc'", TextView.class);
    ipcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llTop is bound for the fragment's own use and gets no listener.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // Bound only for its click: the description names just the method, no fragment field is set,
    // and chargeAccountView is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.ll_charge_account, "method 'onViewClicked'");
    chargeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment target = this.target;
    // Checked before anything is cleared, so a second call fails without touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields set in the constructor are nulled, so the fragment holds no views once
    // its layout is gone.
    target.xBanner = null;
    target.vfNotify = null;
    target.recyMain = null;
    target.llXiaoWei = null;
    target.llAli = null;
    target.llGoWaterMark = null;
    target.llReplaceHead = null;
    target.llSimulator = null;
    target.llMaterial = null;
    target.llSudoku = null;
    target.llCustomerService = null;
    target.tvIpc = null;
    target.llTop = null;

    // Each listener is detached from its view before the reference is dropped. Otherwise the views
    // would keep pointing back at the fragment through the anonymous listeners.
    xiaoWeiView.setOnClickListener(null);
    xiaoWeiView = null;
    aliView.setOnClickListener(null);
    aliView = null;
    goWaterMarkView.setOnClickListener(null);
    goWaterMarkView = null;
    replaceHeadView.setOnClickListener(null);
    replaceHeadView = null;
    simulatorView.setOnClickListener(null);
    simulatorView = null;
    materialView.setOnClickListener(null);
    materialView = null;
    sudokuView.setOnClickListener(null);
    sudokuView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    ipcView.setOnClickListener(null);
    ipcView = null;
    // The charge-account row has no fragment field, so this is the only place its listener is
    // removed.
    chargeAccountView.setOnClickListener(null);
    chargeAccountView = null;
  }
}
