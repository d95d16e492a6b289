/*
 * Fills and clears the eleven view fields of AddProductActivity from its layout.
 * findRequiredViewAsType throws if an id is absent or has the wrong view class, naming the field
 * in the message. unbind nulls every field and may be called only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    // Field names need not match ids. Here id img_marketPrice fills imgIsMarketPrice, and the
    // quoted name in the message is the field name, so a failure points to the Java field.
    target.imgIsMarketPrice = Utils.findRequiredViewAsType(source, R.id.img_marketPrice, "field 'imgIsMarketPrice'", ImageView.class);
    target.imgSubtitle = Utils.findRequiredViewAsType(source, R.id.img_subtitle, "field 'imgSubtitle'", ImageView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtProductDescribe = Utils.findRequiredViewAsType(source, R.id.edt_product_describe, "field 'edtProductDescribe'", EditText.class);
    // The input fields under these ids must be EditText views, or the lookup throws.
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
    target.edtMarketPrice = Utils.findRequiredViewAsType(source, R.id.edt_marketPrice, "field 'edtMarketPrice'", EditText.class);
    target.edtSubtitle = Utils.findRequiredViewAsType(source, R.id.edt_subtitle, "field 'edtSubtitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductActivity target = this.target;
    // A cleared target means unbind already ran. A second call throws rather than nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, matching the eleven set in the constructor.
    target.imgLeft = null;
    target.tvRight = null;
    target.tvFinish = null;
    target.imgIsMarketPrice = null;
    target.imgSubtitle = null;
    target.imgQrCode = null;
    target.edtName = null;
    target.edtProductDescribe = null;
    target.edtPrice = null;
    target.edtMarketPrice = null;
    target.edtSubtitle = null;
  }
}
