/*
 * Profile tab without a title bar: it shows the signed-in user's avatar, name, phone and VIP end
 * date, exchanges VIP codes and lists a menu of account actions. initData first paints from the
 * user record kept in AppConfig.UserStore. When logged in, it then fetches user info from the
 * server, writes it back to UserStore and repaints from there, so UserStore is the shared state
 * that every header update reads. Screens started for a result either reuse refreshInfoCallBack or
 * rerun initData, so a RESULT_OK brings fresh data. Login depends on the phone-state permission,
 * and a device reset may first require buying one through the payment screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.ContactCustomerServiceActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.AwardExplainActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.FeedbackActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.InviteFriendActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.MineWalletActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.PromotionCodeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.SettingsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipAuthLogActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.PayActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.CookieWebViewActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import org.json.JSONObject;
import dialog.DialogBuilder;
import transform.CornerTransform;
import json.JsonObject;
import app.media.SpUtils;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.Arrays;

public class MineFragment extends BaseFragment {

    /**
     * Header background; adjustLayout derives the user block and the operation panel sizes from
     * its height.
     */
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.recy_main)
    RecyclerView recyMain;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Sizes the header views from the screen width using integer math, multiplying before
     * dividing. With SCREEN_WIDTH 1080 the header height is 1080*720/1125 = 691 px and each side
     * margin of vOperate is 1080*423/5292 = 86. Its bottom margin is 691*122/3387 = 24 and its
     * height is 691*1154/3387 = 235.
     */
    private void adjustLayout() {
        imgBg.getLayoutParams().height = SCREEN_WIDTH * 720 / 1125;
        // Setting the same params object again makes the view lay out with the changed height.
        imgBg.setLayoutParams(imgBg.getLayoutParams());

        // flUser copies the header height, so imgBg must be sized first.
        flUser.getLayoutParams().height = imgBg.getLayoutParams().height;
        flUser.setLayoutParams(flUser.getLayoutParams());

        // This cast requires vOperate to be a direct child of a ConstraintLayout in fragment_mine;
        // otherwise it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vOperate.getLayoutParams();
        layoutParams.leftMargin = SCREEN_WIDTH * 423 / 5292;
        layoutParams.rightMargin = SCREEN_WIDTH * 423 / 5292;
        layoutParams.bottomMargin = imgBg.getLayoutParams().height * 122 / 3387;
        layoutParams.height = imgBg.getLayoutParams().height * 1154 / 3387;
        vOperate.setLayoutParams(layoutParams);
    }

    /**
     * Handles the reset-device menu entry, and logged-out users are sent to login first. With a
     * count below 1, a dialog offers to buy a reset. Otherwise a dialog calls resetEquipment and
     * then reloads user info, which stores the server's new count.
     */
    private void dealWithReset() {
        if (!AppConfig.UserStore.isLoggedIn()) {
            jumpToLogin();
            return;
        }
        if (AppConfig.UserStore.getDeviceResetCount() < 1) {
            new DialogBuilder(R.layout.dialog_main_buy_reset_tips, context).bind(holder -> {
                holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                // 取消
                holder.setClickListener(R.id.tv_cancel, view -> {
                    holder.dismiss();
                });
                // 删除
                holder.setClickListener(R.id.tv_delete, view -> {
                    ApiProvider.getInstance().buyResetCount(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object response) {
                            // The server response string and the payment type "zfb" go to
                            // PayActivity. On RESULT_OK the count is set to 1 locally and this
                            // method runs again, which now reaches the reset dialog.
                            startActivityForResult(PayActivity.class, BundleBuilder.of("type", "zfb").put("data", response.toString()).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent resultIntent) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        ToastUtils.show("购买成功~");
                                        AppConfig.UserStore.setDeviceResetCount(1);
                                        dealWithReset();
                                    }
                                }
                            });
                        }
                    });
                    // The dialog closes as soon as the request is sent; the purchase carries on in
                    // the listener callback.
                    holder.dismiss();
                });
            }).setWidth(dp2px(108)).show();
        } else {
            new DialogBuilder(R.layout.dialog_main_reset_device_tips, context).bind(holder -> {
                holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                // 取消
                holder.setClickListener(R.id.tv_cancel, view -> {
                    holder.dismiss();
                });
                // 删除
                holder.setClickListener(R.id.tv_delete, view -> {
                    ApiProvider.getInstance().resetEquipment(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object response) {
                            ToastUtils.show("重置成功~");
                            initOnlineUserData();

                        }
                    });
                    holder.dismiss();
                });
            }).setWidth(dp2px(108)).show();
        }
    }

    /**
     * Paints the header from UserStore without any network call. When logged in, it hides the
     * login button and loads the avatar through Glide, or shows the default icon when the stored
     * URL is empty. It then fills name, phone and, for VIPs, the end date, and rebuilds the menu.
     * When logged out, it shows the login button, the default avatar and a welcome line built from
     * app_name.
     */
    private void initLocalUserData() {
        if (AppConfig.UserStore.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
            // load imgIcon
            String headUrl = AppConfig.UserStore.getHeadImage();
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(getContext()).load(headUrl).transform
                        (new CornerTransform
                                (getContext(), -1, 0))
                        .into(imgIcon);
            } else {
                imgIcon.setImageResource(R.drawable.icon_main_login_default_image);
            }
            tvName.setText(AppConfig.UserStore.getName());
            tvPhone.setText(AppConfig.UserStore.getUserPhone());
            if (AppConfig.UserStore.isVip()) {
                tvValidDate.setVisibility(View.VISIBLE);
                // The date text is whatever initOnlineUserData stored, including the no-end-date
                // label when the server gave no date.
                tvValidDate.setText(String.format("到期时间：%s", AppConfig.UserStore.getVipValidDate()));
                imgBg.setImageResource(R.drawable.icon_mine_bg_need_login_bg);
            } else {
                tvValidDate.setVisibility(View.GONE);
                imgBg.setImageResource(R.drawable.icon_mine_bg_need_login_bg);
            }

            // Rebuilds the menu, replacing the adapter each time this branch runs.
            initRecy();
        } else {
            tvValidDate.setVisibility(View.GONE);
            imgIcon.setImageResource(R.drawable.icon_main_login_default_image);
            imgBg.setImageResource(R.drawable.icon_mine_bg_need_login_bg);
            tvLogin.setVisibility(View.VISIBLE);
            tvName.setText(String.format("Hi～欢迎使用%s", getResources().getString(R.string.app_name)));
        }
    }

    /**
     * Fetches the user record and copies it into UserStore, using a default for each missing key:
     * name "-", empty head and phone, not VIP, 0 resets. It then repaints through
     * initLocalUserData.
     */
    private void initOnlineUserData() {
        ApiProvider.getInstance().getUserInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                // A missing "data" key yields an empty object, so every read below falls back to
                // its default.
                JsonObject item = new JsonObject(new JsonObject(response).get("data", new JSONObject()));
                // Zero-pads the id to eight characters: 42 becomes "00000042". A missing id gives
                // -1, formatted as "-0000001", and its minus sign makes the stored id just "-".
                String id = String.format("%08d", item.get("id", -1));
                AppConfig.UserStore.setId(id.contains("-") ? "-" : id);
                AppConfig.UserStore.setName(item.get("username", "-"));
                AppConfig.UserStore.setHeadImage(item.get("head", ""));
                AppConfig.UserStore.setVip(item.get("isVip", false));
                AppConfig.UserStore.setUserPhone(item.get("phone", ""));
                AppConfig.UserStore.setDeviceResetCount(item.get("resetCount", 0));
                Object validDateObj = item.get("vipExpiredTime", "");
                String validDate;
                // Null, the text "null", a JSONObject or an empty string all mean no end date.
                // Only a real value is also saved under "vipDate".
                if (validDateObj == null || "null".equals(validDateObj) || validDateObj instanceof JSONObject || (validDateObj instanceof String && "".equals(validDateObj))) {
                    validDate = "无期限";
                } else {
                    validDate = validDateObj.toString();
                    // The raw value, not its string form, is saved through SpUtils under
                    // "vipDate".
                    SpUtils.putValue(context, "vipDate", validDateObj);
                }
                AppConfig.UserStore.setVipValidDate(validDate);
                initLocalUserData();
            }
        });
    }

    /**
     * Builds the six-entry menu. Labels and icons are matched by position, so both arrays must
     * keep the same order and length. A click passes the label text to onRecyItemClicked, which
     * switches on that exact text, so renaming a label without its case leaves the entry doing
     * nothing.
     */
    private void initRecy() {
        String[] strNames = new String[]{
                "重置设备",
                "用户协议",
                "隐私政策",
                "个人设置",
                "账号注销",
                "联系客服"
        };

        recyMain.setLayoutManager(new LinearLayoutManager(getContext()));
        recyMain.setAdapter(adapter = new EasyAdapter(getContext(), R.layout.recy_f_mine_items,
                Arrays.asList(strNames), (holder, item, position, animationHelper) -> {
            holder.setText(R.id.tv_name, strNames[position]);
            animationHelper.stopAnimations();
            int[] iDrawableResIds = new int[]{
                    R.drawable.icon_reset,
                    R.drawable.icon_protocol,
                    R.drawable.icon_privacy,
                    R.drawable.icon_settings,
                    R.drawable.icon_logout,
                    R.drawable.icon_contact_customer_service
            };
            holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
            holder.getItemView().setOnClickListener(view -> onRecyItemClicked(strNames[position]));
        }, false));
    }

    /**
     * Paints the stored data at once, then refreshes from the server when logged in; the server
     * reply paints the header a second time.
     */
    @Override
    public void initData() {
        initLocalUserData();
        if (AppConfig.UserStore.isLoggedIn()) {
            // to init isVip
            initOnlineUserData();
        }
    }

    /**
     * Current menu adapter, replaced on every initRecy call.
     */
    EasyAdapter adapter;

    /**
     * Wires the click handlers, then sizes the header and builds the menu. Avatar and name open
     * settings, and the exchange button opens the VIP center, each with request code 1101. A
     * RESULT_OK from any of them reruns initData.
     */
    @Override
    public void initView() {
        imgIcon.setOnClickListener(v -> {
            startActivityForResult(SettingsActivity.class, 1101, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent resultIntent) {
                    if (resultCode == Activity.RESULT_OK) {
                        initData();
                    }
                }
            });
        });
        tvName.setOnClickListener(v -> {
            startActivityForResult(SettingsActivity.class, 1101, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent resultIntent) {
                    if (resultCode == Activity.RESULT_OK) {
                        initData();
                    }
                }
            });
        });
        tvExChange.setOnClickListener(v -> {
            startActivityForResult(VipCenterActivity.class, 1101, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent resultIntent) {
                    if (resultCode == Activity.RESULT_OK) {
                        initData();
                    }
                }
            });
        });
        imgVipAuthLog.setOnClickListener(v -> {
            startActivity(VipAuthLogActivity.class);
        });
        // Sends the typed authorization code to exchangeVip, while empty input only shows a toast.
        // Success shows a toast and nothing more.
        tvActivate.setOnClickListener(v -> {
            if (StringUtils.isEmpty(edtInput.getText())) {
                ToastUtils.show("请输入授权码~");
                return;
            }
            ApiProvider.getInstance().exchangeVip(new EasyListener() {
                @Override
                public void onSuccess(int code, Object response) {
                    ToastUtils.show("兑换成功~");
                }
            }, edtInput.getText().toString());
        });
        tvInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PromotionCodeActivity.class);
            }
        });
        llMineWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineWalletActivity.class);
            }
        });
        imgAwardExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AwardExplainActivity.class);
            }
        });
        // These run once here; initLocalUserData rebuilds the menu again whenever it sees a
        // logged-in user.
        adjustLayout();
        initRecy();
    }

    /**
     * Acts on a menu label. Agreement and privacy pages open in CookieWebViewActivity, customer
     * service opens with an image URL, and reset goes through dealWithReset. Account deletion asks
     * for confirmation only when logged in and does nothing otherwise. Labels that set targetClass
     * are started afterwards with code 3010 and refreshInfoCallBack.
     */
    private void onRecyItemClicked(String curItem) {
        Class targetClass = null;
        Bundle bundle = new Bundle();
        switch (curItem) {
            case "隐私政策":
                CookieWebViewActivity.startAction(((BaseActivity) context), "https://privacy.vendor.example", null, "隐私政策");
                break;
            case "用户协议":
                CookieWebViewActivity.startAction(((BaseActivity) context), "https://agreement.vendor.example", null, "用户协议");
                break;
            case "VIP会员":
                targetClass = AppConfig.UserStore.isLoggedIn() ? VipCenterActivity.class : LoginActivity.class;
                break;
            case "邀请好友":
                targetClass = InviteFriendActivity.class;
                break;
            case "问题反馈":
                targetClass = FeedbackActivity.class;
                break;
            case "联系客服":
                startActivity(ContactCustomerServiceActivity.class, BundleBuilder.of("url", "http://media.vendor.example/service.jpeg").build());
                break;
            case "个人设置":
                targetClass = SettingsActivity.class;
                break;
            case "重置设备":
                dealWithReset();
                break;
            case "账号注销":
                if (AppConfig.UserStore.isLoggedIn()) {
                    new DialogBuilder(R.layout.dialog_main_quit_login_tips, context).bind(holder -> {
                        holder.getView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        ((TextView) holder.getView().findViewById(R.id.tv_title)).setText("注销声明");
                        ((TextView) holder.getView().findViewById(R.id.tv_cancel)).setText("取消");
                        ((TextView) holder.getView().findViewById(R.id.tv_content)).setText("是否确认注销当前用户，注销后现有会员资格将一并注销");
                        // 取消
                        holder.setClickListener(R.id.tv_cancel, view -> {
                            holder.dismiss();
                        });
                        // 删除
                        holder.setClickListener(R.id.tv_delete, view -> {
                            // Confirming clears the stored user locally and schedules an app
                            // restart; no server request is made here.
                            AppConfig.UserStore.clearUser();
                            holder.dismiss();
                            YGApplication.scheduleRestart();
                        });
                    }).setWidth(dp2px(108)).show();
                }
                break;
        }
        if (targetClass != null) {
            startActivityForResult(targetClass, bundle, 3010, refreshInfoCallBack);
        }
    }

    /**
     * Shared result handler for login, the VIP center and menu targets: RESULT_OK reloads user
     * info from the server, which repaints the header.
     */
    BaseActivity.OnActivityResultItemCallBack refreshInfoCallBack = (resultCode, resultIntent) -> {
        if (resultCode == Activity.RESULT_OK) {
            initOnlineUserData();
        }
    };

    /**
     * Also bound to the tv_login view. READ_PHONE_STATE is requested through the host activity,
     * and the cast requires that host to be a BaseActivity. A grant opens LoginActivity with code
     * 3001; a denial only shows a toast.
     */
    @OnClick(R.id.tv_login)
    void jumpToLogin() {
        ((BaseActivity) getActivity()).requestPermission(Manifest.permission.READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Class<LoginActivity> target = LoginActivity.class;
                startActivityForResult(target, 3001, refreshInfoCallBack);
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("未授权获取设备唯一码权限，无法登陆~");
            }
        });
    }

    /**
     * ButterKnife assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.img_vip_auth_log)
    ImageView imgVipAuthLog;
    @BindView(R.id.edt_input)
    REditText edtInput;
    @BindView(R.id.tv_activate)
    RTextView tvActivate;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.img_award_explain)
    ImageView imgAwardExplain;
    @BindView(R.id.v_operate)
    View vOperate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_login)
    RTextView tvLogin;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.cl_user)
    ConstraintLayout clUser;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_exchange)
    RTextView tvExChange;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_invite_friends)
    RTextView tvInviteFriends;
    @BindView(R.id.ll_mine_wallet)
    LinearLayout llMineWallet;

    /**
     * Sends logged-out users to login and opens the VIP center for everyone else. It uses code
     * 3002 for non-VIPs and 3003 for VIPs, and both reload user info on RESULT_OK.
     */
    @OnClick(R.id.v_operate)
    public void onOperateClicked() {
        if (!AppConfig.UserStore.isLoggedIn()) {
            jumpToLogin();
            return;
        }
        if (!AppConfig.UserStore.isVip()) {
            startActivityForResult(VipCenterActivity.class, 3002, refreshInfoCallBack);
        } else {
            startActivityForResult(VipCenterActivity.class, 3003, refreshInfoCallBack);
        }
    }

}
