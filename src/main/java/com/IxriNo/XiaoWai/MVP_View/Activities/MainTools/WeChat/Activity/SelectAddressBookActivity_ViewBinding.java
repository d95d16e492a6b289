/*
 * Connects SelectAddressBookActivity's recyAddressBook and sideBar fields to the views with those
 * ids under a root view, and nulls them again on unbind.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.SideBar;

public class SelectAddressBookActivity_ViewBinding implements Unbinder {

    private SelectAddressBookActivity target;

    @UiThread
    public SelectAddressBookActivity_ViewBinding(SelectAddressBookActivity target) {
        // Uses the window's decor view as the root, so the whole layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressBookActivity_ViewBinding(SelectAddressBookActivity target, View source) {
        this.target = target;

        // Fails if the id is absent or the view is not of the given type, so the activity never
        // gets a null field here.
        target.recyAddressBook = Utils.findRequiredViewAsType(source, R.id.recy_address_book, "field 'recyAddressBook'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    }

    @Override
    @CallSuper public void unbind() {
        SelectAddressBookActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.recyAddressBook = null;
        target.sideBar = null;
    }
}
