/*
 * Binds five views of AddressBookActivity by id and releases them. The one-argument constructor
 * looks them up in the activity's decor view; the two-argument one takes any root view, and each
 * lookup requires the view to exist with the stated type. unbind nulls those fields and can run
 * only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.SideBar;

public class AddressBookActivity_ViewBinding implements Unbinder {

    private AddressBookActivity target;

    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target) {
        // Uses the whole window's view tree as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
        this.target = target;

        target.recyTop = Utils.findRequiredViewAsType(source, R.id.recy_top, "field 'recyTop'", RecyclerView.class);
        target.recyFriends = Utils.findRequiredViewAsType(source, R.id.recy_friends, "field 'recyFriends'", RecyclerView.class);
        target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
        target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressBookActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, which is why AddressBookActivity
        // null-checks tvFriends before posting the count.
        target.recyTop = null;
        target.recyFriends = null;
        target.tvFriends = null;
        target.sideBar = null;
        target.svMain = null;
    }
}
