/*
 * Fills and clears the fifteen view fields of ProductDetailActivity, from the banner container
 * down to the delete and edit buttons. Each lookup uses findRequiredViewAsType, which throws if an
 * id is missing or the view is not of the stated class. unbind nulls every field and rejects a
 * second call.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // Fields are set in a fixed order, and the first failed lookup throws. Fields listed after it
    // are then left unset.
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // The view with id xbanner_product must be an XBanner, not just any view, or the call throws.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.xbanner_product, "field 'mBanner'", XBanner.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'imgLove'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvMarketRice = Utils.findRequiredViewAsType(source, R.id.tv_market_rice, "field 'tvMarketRice'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.llMarketRice = Utils.findRequiredViewAsType(source, R.id.ll_market_rice, "field 'llMarketRice'", LinearLayout.class);
    // The check is by class, so the view with id rl_product_img must be a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_product_img, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", RTextView.class);
    target.tvCompile = Utils.findRequiredViewAsType(source, R.id.tv_compile, "field 'tvCompile'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A null target means the bindings were already cleared, so the second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields set in the constructor are nulled, so the activity no longer holds these
    // views after unbind.
    target.rlBanner = null;
    target.mBanner = null;
    target.imgLeft = null;
    target.imgLove = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvSubtitle = null;
    target.tvHot = null;
    target.tvMarketRice = null;
    target.imgQrCode = null;
    target.llMarketRice = null;
    target.mRecyclerView = null;
    target.tvDelete = null;
    target.tvCompile = null;
  }
}
