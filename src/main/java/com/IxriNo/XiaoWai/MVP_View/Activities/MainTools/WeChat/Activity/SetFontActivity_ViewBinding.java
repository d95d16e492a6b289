/*
 * Looks up the back image, the finish text and the FontResizeView of SetFontActivity in its window
 * by layout id and assigns them to the activity's fields; unbind clears them again.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FontResizeView;

public class SetFontActivity_ViewBinding implements Unbinder {
  private SetFontActivity target;

  @UiThread
  public SetFontActivity_ViewBinding(SetFontActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFontActivity_ViewBinding(SetFontActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.imgLeftWeChat = Utils.findRequiredViewAsType(source, R.id.img_left_wechat_set_font, "field 'imgLeftWeChat'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.fontResizeView = Utils.findRequiredViewAsType(source, R.id.font_resize_view, "field 'fontResizeView'", FontResizeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFontActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftWeChat = null;
    target.tvFinish = null;
    target.fontResizeView = null;
  }
}
