/*
 * Connects an AddressBookDetailActivity to its inflated layout, and later disconnects it. The
 * constructor fills 32 view fields on the target. Five of the views are clickable; each gets a
 * listener that forwards to target.onViewClicked, and each is also kept in a field here. Three of
 * those clickable views are target fields as well; they are looked up once and then cast.
 * v_address_book and tv_address_book are click targets only. unbind, allowed once, nulls every
 * target field and then removes the five listeners.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds AddressBookDetailActivity's view fields and routes clicks on the head image, the
 * verification and message rows and the address book entries to onViewClicked.
 */
public class AddressBookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null in unbind; null marks the binding as cleared.
     */
    private AddressBookDetailActivity target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View imgAddressbookDetailView;
    private View llVerificationView;
    private View llMessageAddressBookView;
    private View vAddressBookView;
    /**
     * v_address_book and tv_address_book are held only here, since the target has no field for
     * them.
     */
    private View tvAddressBookView;

    /**
     * Must run after the layout is set on the window, since every lookup below is required.
     */
    @UiThread
    public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any ancestor of the layout can serve as source; the target fields are written directly, so
     * they cannot be private.
     */
    @UiThread
    public AddressBookDetailActivity_ViewBinding(final AddressBookDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        view = Utils.findRequiredView(source, R.id.img_addressbook_detail, "field 'imageView' and method 'onViewClicked'");
        // castView reuses the view just found rather than searching again, and throws if it is not
        // an ImageView. The field imageView is bound to the id img_addressbook_detail, and the
        // message string names it on failure.
        target.imageView = Utils.castView(view, R.id.img_addressbook_detail, "field 'imageView'", ImageView.class);
        // Kept here as well as in target.imageView, because unbind nulls the target fields before
        // it removes listeners and would otherwise have no reference left.
        imgAddressbookDetailView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onViewClicked tells the five clickable views apart by
                // its id.
                target.onViewClicked(p0);
            }
        });
        // Plain field bindings from here on: one lookup that also checks the type, with no
        // listener.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
        // weChatId and weChatArea are bound to tv_wechat_id and tv_wechat_area; the id, not the
        // field name, decides which view is found.
        target.weChatId = Utils.findRequiredViewAsType(source, R.id.tv_wechat_id, "field 'weChatId'", TextView.class);
        target.weChatArea = Utils.findRequiredViewAsType(source, R.id.tv_wechat_area, "field 'weChatArea'", TextView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.llSetAddressBookDetail = Utils.findRequiredViewAsType(source, R.id.ll_set_address_book_detail, "field 'llSetAddressBookDetail'", LinearLayout.class);
        // The view at edit_revert must be an EditText or a subclass, or this lookup throws.
        target.editRevert = Utils.findRequiredViewAsType(source, R.id.edit_revert, "field 'editRevert'", EditText.class);
        // The verification row uses the same find, cast and listen steps as the head image.
        view = Utils.findRequiredView(source, R.id.ll_verification, "field 'llVerification' and method 'onViewClicked'");
        target.llVerification = Utils.castView(view, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
        llVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These expect the androidx ConstraintLayout class, so the layout must use that class at
        // each id.
        target.clRevert = Utils.findRequiredViewAsType(source, R.id.cl_revert, "field 'clRevert'", ConstraintLayout.class);
        target.clSource = Utils.findRequiredViewAsType(source, R.id.cl_source, "field 'clSource'", ConstraintLayout.class);
        target.clRemake = Utils.findRequiredViewAsType(source, R.id.cl_remake, "field 'clRemake'", ConstraintLayout.class);
        target.clFriend = Utils.findRequiredViewAsType(source, R.id.cl_friend, "field 'clFriend'", ConstraintLayout.class);
        target.clAddressBook = Utils.findRequiredViewAsType(source, R.id.cl_address_book, "field 'clAddressBook'", ConstraintLayout.class);
        target.clMoreMessage = Utils.findRequiredViewAsType(source, R.id.cl_more_message, "field 'clMoreMessage'", ConstraintLayout.class);
        // The field llMessage is bound to the id ll_message_address_book.
        view = Utils.findRequiredView(source, R.id.ll_message_address_book, "field 'llMessage' and method 'onViewClicked'");
        target.llMessage = Utils.castView(view, R.id.ll_message_address_book, "field 'llMessage'", LinearLayout.class);
        llMessageAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        // img0 to img3 are bound to the ids ending in _0 to _3, in that order.
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_0, "field 'img0'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_address_book_detail_3, "field 'img3'", ImageView.class);
        target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
        target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
        target.imgLeftArrows = Utils.findRequiredViewAsType(source, R.id.img_left_arrows, "field 'imgLeftArrows'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvStateContent = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tvStateContent'", TextView.class);
        target.tvStateLocation = Utils.findRequiredViewAsType(source, R.id.tv_state_location, "field 'tvStateLocation'", TextView.class);
        target.imgStateLove = Utils.findRequiredViewAsType(source, R.id.img_state_love, "field 'imgStateLove'", ImageView.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
        target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
        // Only a listener is attached here; with no target field, onViewClicked can reach this
        // view only through the p0 it receives.
        view = Utils.findRequiredView(source, R.id.v_address_book, "method 'onViewClicked'");
        vAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_address_book is a separate view from v_address_book, but both report to the same
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_address_book, "method 'onViewClicked'");
        tvAddressBookView = view;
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
        AddressBookDetailActivity target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call fails the check above rather than touching nulled view
        // fields.
        this.target = null;

        // Fields are cleared in the order the constructor set them, releasing the activity's
        // references to the views.
        target.imageView = null;
        target.tvName = null;
        target.tvShortName = null;
        target.weChatId = null;
        target.weChatArea = null;
        target.imgSex = null;
        target.llSetAddressBookDetail = null;
        target.editRevert = null;
        target.llVerification = null;
        target.clRevert = null;
        target.clSource = null;
        target.clRemake = null;
        target.clFriend = null;
        target.clAddressBook = null;
        target.clMoreMessage = null;
        target.llMessage = null;
        target.llVideo = null;
        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.imgStateBg = null;
        target.imgState = null;
        target.imgLeftArrows = null;
        target.imgRight = null;
        target.tvStateContent = null;
        target.tvStateLocation = null;
        target.imgStateLove = null;
        target.rlState = null;
        target.rlTopBg = null;
        target.llLeft = null;
        target.rlHint = null;

        // Detaching the click listeners drops their reference to the cleared target.
        imgAddressbookDetailView.setOnClickListener(null);
        // Each listener is removed before its reference is nulled, since the removal needs the
        // view.
        imgAddressbookDetailView = null;
        llVerificationView.setOnClickListener(null);
        llVerificationView = null;
        llMessageAddressBookView.setOnClickListener(null);
        llMessageAddressBookView = null;
        vAddressBookView.setOnClickListener(null);
        vAddressBookView = null;
        tvAddressBookView.setOnClickListener(null);
        // After this the binder holds no views and no target, and any later unbind throws.
        tvAddressBookView = null;
    }
}
