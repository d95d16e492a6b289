/*
 * Connects SelectAliAddressBookActivity's recycler and side bar fields to the views with matching
 * ids, and nulls them on unbind. By default it searches the window's decor view. A missing or
 * wrongly typed view makes the lookup fail.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.SideBar;

public class SelectAliAddressBookActivity_ViewBinding implements Unbinder {
  private SelectAliAddressBookActivity target;

  @UiThread
  public SelectAliAddressBookActivity_ViewBinding(SelectAliAddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAliAddressBookActivity_ViewBinding(SelectAliAddressBookActivity target,
      View source) {
    this.target = target;

    target.recyAddressBook = Utils.findRequiredViewAsType(source, R.id.recy_address_book, "field 'recyAddressBook'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAliAddressBookActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.recyAddressBook = null;
    target.sideBar = null;
  }
}
