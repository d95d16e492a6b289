/*
 * Copies MineFragment's views into its fields and sends taps on three rows (the profile header,
 * settings and pay) to onItemClicked, using ButterKnife. The constructor searches the given root
 * view for each id. Tappable views are fetched, cast, kept in private fields and given a
 * debouncing listener; every other view is fetched and cast in one call. unbind, allowed once,
 * nulls all the fragment's fields and removes the three listeners. The fragment's code must not
 * use any bound field after unbind has run.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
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
import com.cbman.roundimageview.RoundImageView;

/**
 * Binds the WeChat MineFragment's view fields and routes clicks on the profile, settings and pay
 * rows to onItemClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second call is detected and rejected.
     */
    private MineFragment target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View cl0View;
    private View clSettingsView;
    private View clPayView;

    /**
     * There is no one-argument form here; the caller passes the view to search, and every id below
     * must be found under it.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        // The description string names both the field and the method, and it appears in the error
        // thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.cl_0, "field 'cl0' and method 'onItemClicked'");
        target.cl0 = Utils.castView(view, R.id.cl_0, "field 'cl0'", RelativeLayout.class);
        cl0View = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onItemClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three rows call the same method with the tapped view, so onItemClicked must
                // switch on the view's id.
                target.onItemClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, for views that get no
        // listener.
        target.imgR = Utils.findRequiredViewAsType(source, R.id.img_r, "field 'imgR'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_settings, "field 'clSettings' and method 'onItemClicked'");
        target.clSettings = Utils.castView(view, R.id.cl_settings, "field 'clSettings'", ConstraintLayout.class);
        clSettingsView = view;
        // ButterKnife's debounce flag is static and shared by all such listeners, and it is reset
        // by a task posted to the main thread. Until then, a tap on either of the other two rows
        // is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        // The pay row is the last view to get a listener. The photos, collect, cards and faces
        // rows below get fields only, so any taps on them must be handled by code outside this
        // binding.
        view = Utils.findRequiredView(source, R.id.cl_pay, "field 'clPay' and method 'onItemClicked'");
        target.clPay = Utils.castView(view, R.id.cl_pay, "field 'clPay'", ConstraintLayout.class);
        clPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        // Each of these rows must be a ConstraintLayout in the layout, or the cast throws when the
        // binding is built.
        target.clPhotos = Utils.findRequiredViewAsType(source, R.id.cl_photos, "field 'clPhotos'", ConstraintLayout.class);
        target.clCollect = Utils.findRequiredViewAsType(source, R.id.cl_collect, "field 'clCollect'", ConstraintLayout.class);
        target.clCards = Utils.findRequiredViewAsType(source, R.id.cl_cards, "field 'clCards'", ConstraintLayout.class);
        target.clFaces = Utils.findRequiredViewAsType(source, R.id.cl_faces, "field 'clFaces'", ConstraintLayout.class);
        target.imgStateBtn = Utils.findRequiredViewAsType(source, R.id.img_state_btn, "field 'imgStateBtn'", ImageView.class);
        target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
        target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
        // The field imgDot is filled from the id img_state_bot. The name and the id differ, so
        // renaming either one means changing this pairing.
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_state_bot, "field 'imgDot'", ImageView.class);
        target.tvFriendsState = Utils.findRequiredViewAsType(source, R.id.tv_friends_state, "field 'tvFriendsState'", TextView.class);
        target.tvStateContent = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tvStateContent'", TextView.class);
        target.tvStateLocation = Utils.findRequiredViewAsType(source, R.id.tv_state_location, "field 'tvStateLocation'", TextView.class);
        target.llFriendStatus = Utils.findRequiredViewAsType(source, R.id.ll_friend_status, "field 'llFriendStatus'", LinearLayout.class);
        // The three RoundImageView fields come from the third-party com.cbman.roundimageview
        // library, so the layout must use that class for these ids.
        target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
        target.riv1 = Utils.findRequiredViewAsType(source, R.id.riv_1, "field 'riv1'", RoundImageView.class);
        target.riv2 = Utils.findRequiredViewAsType(source, R.id.riv_2, "field 'riv2'", RoundImageView.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
        target.rlHintMine = Utils.findRequiredViewAsType(source, R.id.rl_hint_mine, "field 'rlHintMine'", RelativeLayout.class);
        // Each menu row has a text and an icon field, and the rows at 536 to 541 add the
        // right-side images. A layout change must keep all of these ids.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvPhotos = Utils.findRequiredViewAsType(source, R.id.tv_photos, "field 'tvPhotos'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.tvCards = Utils.findRequiredViewAsType(source, R.id.tv_cards, "field 'tvCards'", TextView.class);
        target.tvFaces = Utils.findRequiredViewAsType(source, R.id.tv_faces, "field 'tvFaces'", TextView.class);
        target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", TextView.class);
        target.imgIconPay = Utils.findRequiredViewAsType(source, R.id.img_icon_pay, "field 'imgIconPay'", ImageView.class);
        target.imgIconPhotos = Utils.findRequiredViewAsType(source, R.id.img_icon_photos, "field 'imgIconPhotos'", ImageView.class);
        target.imgIconCollect = Utils.findRequiredViewAsType(source, R.id.img_icon_collect, "field 'imgIconCollect'", ImageView.class);
        target.imgIconCards = Utils.findRequiredViewAsType(source, R.id.img_icon_cards, "field 'imgIconCards'", ImageView.class);
        target.imgIconFaces = Utils.findRequiredViewAsType(source, R.id.img_icon_faces, "field 'imgIconFaces'", ImageView.class);
        target.imgIconSettings = Utils.findRequiredViewAsType(source, R.id.img_icon_settings, "field 'imgIconSettings'", ImageView.class);
        target.tvWcNo = Utils.findRequiredViewAsType(source, R.id.tv_wc_no, "field 'tvWcNo'", TextView.class);
        target.imgCardsR = Utils.findRequiredViewAsType(source, R.id.img_cards_r, "field 'imgCardsR'", ImageView.class);
        target.imgPayR = Utils.findRequiredViewAsType(source, R.id.img_pay_r, "field 'imgPayR'", ImageView.class);
        target.imgPhotosR = Utils.findRequiredViewAsType(source, R.id.img_photos_r, "field 'imgPhotosR'", ImageView.class);
        target.imgCollectR = Utils.findRequiredViewAsType(source, R.id.img_collect_r, "field 'imgCollectR'", ImageView.class);
        target.imgFacesR = Utils.findRequiredViewAsType(source, R.id.img_faces_r, "field 'imgFacesR'", ImageView.class);
        target.imgSettingsR = Utils.findRequiredViewAsType(source, R.id.img_settings_r, "field 'imgSettingsR'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order they were set, so the lists can be checked side
        // by side when adding a view.
        target.vStatusBar = null;
        target.cl0 = null;
        target.imgR = null;
        target.clSettings = null;
        target.clPay = null;
        target.clPhotos = null;
        target.clCollect = null;
        target.clCards = null;
        target.clFaces = null;
        target.imgStateBtn = null;
        target.imgStateBg = null;
        target.imgState = null;
        target.imgDot = null;
        target.tvFriendsState = null;
        target.tvStateContent = null;
        target.tvStateLocation = null;
        target.llFriendStatus = null;
        target.riv = null;
        target.riv1 = null;
        target.riv2 = null;
        target.rlState = null;
        target.rlHintMine = null;
        target.imgIcon = null;
        target.tvName = null;
        target.imgQrCode = null;
        target.tvPay = null;
        target.tvPhotos = null;
        target.tvCollect = null;
        target.tvCards = null;
        target.tvFaces = null;
        target.tvSettings = null;
        target.imgIconPay = null;
        target.imgIconPhotos = null;
        target.imgIconCollect = null;
        target.imgIconCards = null;
        target.imgIconFaces = null;
        target.imgIconSettings = null;
        target.tvWcNo = null;
        target.imgCardsR = null;
        target.imgPayR = null;
        target.imgPhotosR = null;
        target.imgCollectR = null;
        target.imgFacesR = null;
        target.imgSettingsR = null;

        // Detaching the click listeners drops their reference to the cleared target.
        cl0View.setOnClickListener(null);
        // After the listener is removed, the kept view reference is also dropped, so the binding
        // no longer holds the fragment's views.
        cl0View = null;
        clSettingsView.setOnClickListener(null);
        clSettingsView = null;
        clPayView.setOnClickListener(null);
        clPayView = null;
    }
}
