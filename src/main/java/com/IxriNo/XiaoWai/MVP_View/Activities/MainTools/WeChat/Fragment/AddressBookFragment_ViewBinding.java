/*
 * Looks up each view field of an AddressBookFragment by id in an inflated view and assigns it. It
 * then routes clicks on the add-friend row to the fragment's onAddFriendClicked through a
 * debouncing listener. The constructor must run on the UI thread with the fragment's inflated root
 * as source. unbind reverses the work, nulling every assigned field and removing the click
 * listener, and may be called only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.SideBar;

public class AddressBookFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  private AddressBookFragment target;

  /**
   * Kept only so that unbind can remove the click listener, which captures the fragment.
   */
  private View addFriendView;

  @UiThread
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view has another type. The message names the field using the quoted text.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.imgIconNewFriends = Utils.findRequiredViewAsType(source, R.id.img_icon_new_friends, "field 'imgIconNewFriends'", ImageView.class);
    target.tvNewFriends = Utils.findRequiredViewAsType(source, R.id.tv_new_friends, "field 'tvNewFriends'", TextView.class);
    target.imgIconGroupChat = Utils.findRequiredViewAsType(source, R.id.img_icon_group_chat, "field 'imgIconGroupChat'", ImageView.class);
    target.tvGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_group_chat, "field 'tvGroupChat'", TextView.class);
    target.imgIconLable = Utils.findRequiredViewAsType(source, R.id.img_icon_lable, "field 'imgIconLable'", ImageView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.imgIconPay = Utils.findRequiredViewAsType(source, R.id.img_icon_pay, "field 'imgIconPay'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.recyAddressBook = Utils.findRequiredViewAsType(source, R.id.recy_address_book, "field 'recyAddressBook'", RecyclerView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    // Bound as a plain View, so no type is checked here.
    target.vAddressBook = Utils.findRequiredView(source, R.id.view_address_book, "field 'vAddressBook'");
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_addressbook_one, "field 'imgOne'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_addressbook_two, "field 'imgTwo'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_addressbook_three, "field 'imgThree'", ImageView.class);
    target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_addressbook_four, "field 'imgFour'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_address_red_point, "field 'tvRedPoint'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.clChatFriends = Utils.findRequiredViewAsType(source, R.id.cl_chat_friends, "field 'clChatFriends'", ConstraintLayout.class);
    target.clLinkman = Utils.findRequiredViewAsType(source, R.id.cl_wechat_linkman, "field 'clLinkman'", ConstraintLayout.class);
    target.imgRedPointNum = Utils.findRequiredViewAsType(source, R.id.img_red_point_num, "field 'imgRedPointNum'", ImageView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_add_friend, "method 'onAddFriendClicked'");
    addFriendView = view;
    // The debouncing listener shares one enabled flag across all such listeners. A click clears
    // the flag and posts its reset to the view, so a second tap before that post runs is ignored
    // and onAddFriendClicked fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFriendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    // A second call to unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view hierarchy after its view is
    // gone.
    target.sideBar = null;
    target.imgIconNewFriends = null;
    target.tvNewFriends = null;
    target.imgIconGroupChat = null;
    target.tvGroupChat = null;
    target.imgIconLable = null;
    target.tvLable = null;
    target.imgIconPay = null;
    target.tvPay = null;
    target.recyAddressBook = null;
    target.svMain = null;
    target.vAddressBook = null;
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
    target.imgFour = null;
    target.imgAdd = null;
    target.tvRedPoint = null;
    target.tvFriends = null;
    target.clChatFriends = null;
    target.clLinkman = null;
    target.imgRedPointNum = null;
    target.rlHint = null;
    target.tvLeft = null;

    // Detaching the listener drops the view's reference to the fragment, which the click handler
    // captured.
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
