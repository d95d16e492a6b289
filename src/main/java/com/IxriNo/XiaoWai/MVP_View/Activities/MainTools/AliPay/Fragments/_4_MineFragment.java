/*
 * Builds a "mine" tab of a payment-app style screen whose shown values (name, phone, avatar,
 * balance, total assets, VIP grade and level) come from AliPayStore and can be edited in place.
 * initView fits the title bar under the status bar and wires the fixed header entries to their
 * activities. It then calls initRecyItems to build a seven-row list from parallel arrays, and
 * initUserInfo to show the stored profile. Long-presses on some rows, and taps on the avatar,
 * name, phone or level badge, open dialogs that write edits back to AliPayStore and refresh the
 * affected views. When no avatar is stored, initUserInfo fetches a random user and runs itself
 * again once a head image arrives.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AntCreditPayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.BorrowMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.TotalAssetsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.VipGradeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.YuEBaoActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.ZhimaCreditActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.utils.DisplayUtils;

import app.animation.ViewAnimationHelper;
import app.prefs.AppConfig.AliPayStore;
import app.prefs.PermissionCallback;
import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import picker.PhotoPicker;

import org.json.JSONObject;
import org.json.JSONArray;

import transform.CornerTransform;

public class _4_MineFragment extends BaseFragment {


    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout clTitleBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_borrow_money)
    LinearLayout llBorrowMoney;
    @BindView(R.id.img_forward)
    ImageView imgForward;
    @BindView(R.id.ll_zhima_credit)
    LinearLayout llZhiMaCredit;
    @BindView(R.id.ll_alipay_vip)
    LinearLayout llVip;
    @BindView(R.id.v_head_image)
    View vHeadImage;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hint_0)
    TextView tvHintVipGrade;
    @BindView(R.id.img_vip_grade)
    ImageView imgVipGrade;
    @BindView(R.id.recy_items)
    RecyclerView recyItems;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_vip_level)
    ImageView imgVipLevel;

    /**
     * Kept so the list adapter stays reachable after initRecyItems; each row is bound from the
     * arrays below rather than from adapter items.
     */
    EasyAdapter adapter;


    /**
     * Row icons, indexed by the same position as strNames and topMargins; all three arrays must
     * have the same length because convert indexes each of them by the row position.
     */
    int[] iDrawableResIds = {
            R.drawable.icon_alipay_mine_1,
            R.drawable.icon_alipay_mine_2,
            R.drawable.icon_alipay_mine_3,
            R.drawable.icon_alipay_mine_4,
            R.drawable.icon_alipay_mine_5,
            R.drawable.ic_yulibao,
            R.drawable.icon_alipay_mine_7
    };


    /**
     * Row labels; convert and showEditItemDialog both switch on these exact strings, so changing a
     * label changes which behaviour its row gets. "余利宝" and "银行卡" match no case and fall to the
     * default, which hides the hint and sets no click listener.
     */
    String[] strNames = {
            "账单",
            "总资产",
            "余额",
            "余额宝",
            "花呗",
            "余利宝",
            "银行卡"
    };

    /**
     * Per-row spacing code read by the second switch in convert: -1 hides the row's top line, 10
     * hides it and adds a 10dp top margin, and any other value such as 0 leaves the row as laid
     * out.
     */
    int[] topMargins = {
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };

    private void initRecyItems() {
        // Vertical scrolling is turned off for this list, so the list itself never scrolls its
        // seven rows.
        recyItems.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The backing list holds strNames.length nulls; the items are never read, so the list only
        // fixes the row count (7) and convert takes everything from the arrays by position.
        recyItems.setAdapter(adapter = new EasyAdapter(context, R.layout.recy_a_alipay_mine_items, new ArrayList(Arrays.asList(new String[strNames.length])), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper animationHelper) {
                holder.setText(R.id.tv_name, strNames[position]);
                holder.setImageResource(R.id.img_icon, iDrawableResIds[position]);

                // The hint text on the right of the row; rows that show no value hide it.
                TextView view = (TextView) holder.getView(R.id.tv_hint);
                switch (strNames[position]) {
                    case "余额":
                        // The stored balance is shown with its "元" unit removed, e.g. "100.00元"
                        // becomes "100.00".
                        view.setText(AliPayStore.getBalance().replace("元", ""));
                        view.setTextColor(Color.parseColor("#ff999999"));
                        // Long-press opens the editor bound to this hint view and row; returning
                        // true consumes the event so the click listener does not also fire.
                        holder.getItemView().setOnLongClickListener(v -> {
                            showEditItemDialog(view, position);
                            return true;
                        });
                        holder.getItemView().setOnClickListener(v -> {
                            // The callback runs on any result code and reloads the hint from
                            // AliPayStore, so changes made in BanlanceActivity show when it
                            // returns.
                            startActivityForResult(BanlanceActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    view.setText(AliPayStore.getBalance());
                                }
                            });
                        });
                        break;
                    case "账单":
                        holder.getItemView().setOnClickListener(v -> {
                            startActivity(AliBillActivity.class);
                        });
                        view.setVisibility(View.GONE);
                        break;
                    case "余额宝":
                        view.setVisibility(View.GONE);
                        holder.getItemView().setOnClickListener(v -> {
                            startActivity(YuEBaoActivity.class);
                        });
                        break;
                    case "花呗":
                        view.setVisibility(View.GONE);
                        holder.getItemView().setOnClickListener(v -> {
                            startActivity(AntCreditPayActivity.class);
                        });
                        break;
                    case "总资产":
                        // Total assets text is read from AliPayStore on every bind, so a value
                        // saved by the edit dialog reappears when the row is rebound.
                        view.setText(AliPayStore.getAllCapitalInfo());
                        view.setTextColor(Color.parseColor("#ff0ba194"));

                        holder.getItemView().setOnLongClickListener(v -> {
                            showEditItemDialog(view, position);
                            return true;
                        });

                        holder.getItemView().setOnClickListener(v -> {
                            // The result callback is empty, so the hint is not refreshed after
                            // TotalAssetsActivity returns.
                            startActivityForResult(TotalAssetsActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {

                                }
                            });
                        });

                        break;
                    case "支付宝会员":
                        view.setText(AliPayStore.getVipInfo());
                        view.setTextColor(Color.parseColor("#ffacacac"));
                        holder.getItemView().setOnLongClickListener(v -> {
                            showEditItemDialog(view, position);
                            return true;
                        });
                        break;
                    default:
                        view.setVisibility(View.GONE);
                        break;
                }
                // Applies the row's topMargins code; with all entries 0 neither case matches and
                // every row keeps its default top line and margin.
                switch (topMargins[position]) {
                    case -1:
                        holder.setVisibility(R.id.v_top_line, View.GONE);
                        break;
                    case 10:
                        holder.setVisibility(R.id.v_top_line, View.GONE);
                        // The item's layout params are cast to RecyclerView.LayoutParams, and
                        // dp2px converts 10dp to pixels for the current density.
                        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                        layoutParams.topMargin = dp2px(10f);
                        holder.getItemView().setLayoutParams(layoutParams);
                        break;
                }
            }
        }));
    }

    /**
     * Shows a dialog prefilled with the row label and the hint's current text. On confirm it
     * writes the typed text to the hint and, for rows whose label has a case below, to
     * AliPayStore. Any other row would only change the view, so its edit would be lost on the next
     * bind.
     */
    private void showEditItemDialog(TextView tv, int position) {
        new DialogBuilder(R.layout.dialog_alipay_edit_text, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        dialogHolder.setText(R.id.tv_text, strNames[position] + ":");
                        dialogHolder.setText(R.id.edt_text, tv.getText().toString());
                        dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismiss());
                        dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                            // The text is taken as typed with no validation; an empty entry is
                            // stored and shown as empty.
                            String text = dialogHolder.getEditText(R.id.edt_text).getText().toString();
                            tv.setText(text);
                            switch (strNames[position]) {
                                case "总资产":
                                    AliPayStore.setAllCapitalInfo(text);
                                    break;
                                case "支付宝会员":
                                    AliPayStore.setVipInfo(text);
                                    break;
                                case "余额":
                                    AliPayStore.setBalance(text);
                                    break;
                            }
                            dialogHolder.dismiss();
                        });
                    }
                })
                .show();
    }


    /**
     * matches() requires the whole string to be digits, e.g. "13800138000" passes and "+86 138"
     * fails; the empty string also passes, so callers check the length separately.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    /**
     * Called by the base fragment to set up the view; vParent and the title views it uses come
     * from BaseFragment.
     */
    @Override
    public void initView() {
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        // The title bar gets top padding equal to the status bar height and grows by the same
        // amount, so its colour reaches under the status bar while its contents stay below it.
        vParent.findViewById(R.id.cl_title_bar).setPadding(0, DisplayUtils2.getStatusBarHeight(context), 0, 0);
        vParent.findViewById(R.id.cl_title_bar).getLayoutParams().height += DisplayUtils2.getStatusBarHeight(context);
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1678FD"));

        imgTitleLeft.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvTitleLeft.getLayoutParams();
        // 15dp left margin converted to pixels, since the left title icon is hidden and the text
        // would otherwise sit against the edge.
        layoutParams.leftMargin = DisplayUtils.INSTANCE.dp2px(requireContext(), 15.0F);
        tvTitleLeft.setLayoutParams(layoutParams);
        tvTitleLeft.setText("我的");
        tvTitleLeft.setTextColor(Color.parseColor("#ffffff"));

        tvTitleCenter.getPaint().setFakeBoldText(true);

        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_setting_ali);

        // The stored level index selects the badge image; it must be 0 to 3 to stay inside
        // iLevelDrawableResIds.
        imgVipLevel.setImageResource(iLevelDrawableResIds[AliPayStore.getVipLevelResIndex()]);
        imgVipLevel.setOnClickListener(v -> {
            showChangeVipLevelDialog();
        });

        llBorrowMoney.setOnClickListener(v -> {
            startActivity(BorrowMoneyActivity.class);
        });

        llZhiMaCredit.setOnClickListener(v -> {
            startActivity(ZhimaCreditActivity.class);
        });
        // After VipGradeActivity returns, initUserInfo reruns so the grade image and integral text
        // reflect any change made there.
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(VipGradeActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        initUserInfo();
                    }
                });
            }
        });

        // The list is built before initUserInfo, which may start a network request and call itself
        // again later.
        initRecyItems();
        initUserInfo();
    }

    /**
     * Refreshes the header from AliPayStore; it is called at startup, after VipGradeActivity
     * returns, after a fetched user is stored, and after the profile dialog is confirmed.
     */
    private void initUserInfo() {
        tvName.setText(AliPayStore.getUserName());
        tvPhone.setText(AliPayStore.getUserPhone());

        // Grades "1" to "4" each pick a grade image; any other value leaves the existing
        // background untouched.
        if ("1".equals(AliPayStore.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_1);
        } else if ("2".equals(AliPayStore.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_2);
        } else if ("3".equals(AliPayStore.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_3);
        } else if ("4".equals(AliPayStore.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_4);
        }
        // An empty integral keeps the layout's default hint text instead of blanking it.
        if (!StringUtils.isEmpty(AliPayStore.getVipIntegral())) {
            tvHintVipGrade.setText(AliPayStore.getVipIntegral());
        }

        // No avatar stored yet: fetch a head image and name from the server
        if (StringUtils.isEmpty(AliPayStore.getUserImage())) {
            // Only onSuccess is handled here. The response's "data" array defaults to an empty
            // array and its first element to an empty object, so a missing field yields "" for
            // head.
            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                @Override
                public void onSuccess(int resultCode, Object r) {
                    JsonObject jsonObj = JsonObject.from(EmptyValue.from(JsonObject.from(r).get("data", new JSONArray())).get(0, new JSONObject()));

                    String head = jsonObj.get("head", "");
                    // With no head image nothing is stored, which keeps the avatar empty and stops
                    // initUserInfo from calling itself again.
                    if (StringUtils.isEmpty(head)) {
                        return;
                    }
                    AliPayStore.setUserImage(head);
                    AliPayStore.setUserName(jsonObj.get("name", ""));
                    // The image is now stored, so this second pass takes the else branch and loads
                    // it instead of fetching again.
                    initUserInfo();
                }
            });
        } else {
            // The stored image is loaded with corners rounded by 4dp converted to pixels.
            Glide.with(context)
                    .load(AliPayStore.getUserImage())
                    .transform(new CornerTransform(context, dp2px(4.0F)))
                    .into(imgHead);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_alipay_4;
    }

    /**
     * Shared handler for the avatar, name and phone views; it edits all three in one dialog.
     */
    @OnClick({R.id.img_head, R.id.tv_name, R.id.tv_phone})
    public void onAlterInfoClicked() {
        new DialogBuilder(R.layout.dialog_alipay_mine_alter_info, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {

                    // Dialog views, bound in onBindDialog before any click handler below uses
                    // them.
                    ImageView imgIcon;
                    EditText edtGroupName;
                    EditText edtPhone;

                    // The avatar path being edited. It starts as the stored image, is replaced by
                    // a picked or fetched image, and reaches AliPayStore only on confirm, so
                    // cancelling discards it.
                    String imgUrlPath = AliPayStore.getUserImage();

                    private void jumpToClipPhoto() {
                        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                                .inputPath(imgUrlPath)
                                .outputPath(
                                        outputPath
                                ).toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    imgUrlPath = outputPath;
                                }
                                Glide.with(context)
                                        .load(imgUrlPath)
                                        .into(imgIcon);
                            }
                        });
                    }

                    private void jumpToSelectPhoto() {
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                imgUrlPath = data.getStringArrayListExtra("images").get(0);
                                jumpToClipPhoto();
                            }
                        });
                    }

                    // Asks for external-storage write permission. Denial shows a toast and keeps
                    // imgUrlPath. A grant opens PhotoPicker on the current activity for a single
                    // image, with the camera allowed.
                    private void requestPermissionWrite() {
                        ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showLong("读写存储权限被拒绝~");
                            }

                            @Override
                            public void onPermissionGranted() {
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .setShowCamera(true)
                                        .setMediaType(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> list) {
                                                // With max count 1 the first entry is the only pick;
                                                // it becomes the new avatar path and is previewed at
                                                // once.
                                                imgUrlPath = list.get(0);
                                                Glide.with(context)
                                                        .load(imgUrlPath)
                                                        .into(imgIcon);
                                            }
                                        })
                                        .start();
                            }
                        });
                    }

                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        imgIcon = (ImageView) dialogHolder.getView(R.id.img_icon);
                        edtGroupName = (EditText) dialogHolder.getView(R.id.edt_group_name);
                        edtPhone = (EditText) dialogHolder.getView(R.id.edt_phone);

                        // Preview only when a path exists; otherwise the layout's default image
                        // stays.
                        if (!StringUtils.isEmpty(imgUrlPath)) {
                            Glide.with(context)
                                    .load(imgUrlPath)
                                    .into(imgIcon);
                        }

                        dialogHolder.setText(R.id.edt_group_name, AliPayStore.getUserName());
                        dialogHolder.setText(R.id.edt_phone, AliPayStore.getUserPhone());
                        dialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                            dialogHolder.dismiss();
                        });
                        // Checks run in order: nickname, then phone, then avatar. The first
                        // missing one shows a toast and keeps the dialog open, and nothing is
                        // saved until all three are present.
                        dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmpty(edtGroupName.getText().toString())) {
                                ToastUtils.show("请输入昵称~");
                            } else if (StringUtils.isEmpty(edtPhone.getText().toString())) {
                                ToastUtils.show("请输入手机号~");
                            } else {
                                String phone = edtPhone.getText().toString().trim();

                                if (StringUtils.isEmpty(imgUrlPath)) {
                                    ToastUtils.show("还没有选择头像~");
                                } else {
                                    String groupName = edtGroupName.getText().toString();

                                    // The image and name are stored as entered; only the phone is
                                    // reformatted below.
                                    AliPayStore.setUserImage(imgUrlPath);
                                    AliPayStore.setUserName(groupName);
                                    // Mask the middle digits of a numeric phone number
                                    if (isNumeric(phone) && phone.length() >= 5) {
                                        // Keeps the first three and last two characters around a
                                        // fixed six asterisks, e.g. "13812345678" becomes
                                        // "138******78" and "12345" becomes "123******45". The
                                        // length check keeps the substring bounds valid.
                                        AliPayStore.setUserPhone(String.format("%s******%s", phone.substring(0, 3), phone.substring(phone.length() - 2)));
                                    } else {
                                        AliPayStore.setUserPhone(phone);
                                    }

                                    // Refreshes the header; since an image is now stored,
                                    // initUserInfo loads it rather than fetching a random user.
                                    initUserInfo();

                                    dialogHolder.dismiss();
                                }
                            }
                        });
                        // Fills the dialog with a random user: imgUrlPath takes the fetched head,
                        // which may be "" when absent, so confirm would then ask for an avatar.
                        // The name field is set and its cursor moved to the end.
                        dialogHolder.setOnClickListener(R.id.img_net, v -> {
                            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                @Override
                                public void onSuccess(int resultCode, Object r) {
                                    JsonObject jsonObj = JsonObject.from(EmptyValue.from(JsonObject.from(r).get("data", new JSONArray())).get(0, new JSONObject()));

                                    Glide.with(context)
                                            .load(imgUrlPath = jsonObj.get("head", ""))
                                            .into(imgIcon);
                                    edtGroupName.setText(jsonObj.get("name", ""));
                                    edtGroupName.setSelection(((String) jsonObj.get("name", "")).length());
                                }
                            });
                        });
                        // Picking a local image goes through the permission request first.
                        dialogHolder.setOnClickListener(R.id.img_local, v -> {
                            requestPermissionWrite();
                        });
                    }
                })
                .show();
    }

    /**
     * Shows the four VIP levels with the current one marked; tapping a row stores its index, swaps
     * imgVipLevel's image and closes the dialog.
     */
    public void showChangeVipLevelDialog() {
        new DialogBuilder(R.layout.dialog_alipay_mine_change_vip_level, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        ((RecyclerView) dialogHolder.getView(R.id.recy_levels)).setLayoutManager(new LinearLayoutManager(context) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        ((RecyclerView) dialogHolder.getView(R.id.recy_levels)).setAdapter(new EasyAdapter<>(
                                context,
                                R.layout.recy_d_alipay_mine_change_vip_level_item,
                                new ArrayList<>(Arrays.asList(new Integer[4])),
                                new EasyAdapter.ItemConverter() {
                                    // The stored index is read once when the converter is created,
                                    // so the marker shows the level at the time the dialog opened.
                                    final int currIndex = AliPayStore.getVipLevelResIndex();

                                    @Override
                                    public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper animationHelper) {
                                        holder.setVisibility(R.id.img_selector, currIndex == position ? View.VISIBLE : View.INVISIBLE);
                                        holder.setText(R.id.tv_name, strLevelNames[position]);
                                        holder.setImageResource(R.id.img_icon, iLevelDrawableResIds[position]);
                                        holder.getItemView().setOnClickListener(v -> {
                                            AliPayStore.setVipLevelResIndex(position);
                                            imgVipLevel.setImageResource(iLevelDrawableResIds[AliPayStore.getVipLevelResIndex()]);
                                            dialogHolder.dismiss();
                                        });
                                    }
                                }
                        ));
                    }
                })
                .setConfigListener(new DialogBuilder.DialogConfigListener() {
                    @Override
                    public void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams attributes) {
                        // Integer division runs first, e.g. 1080 / 5 * 4 = 864 but 1079 / 5 * 4 =
                        // 860; the height is 200dp converted to pixels.
                        attributes.width = SCREEN_WIDTH / 5 * 4;
                        attributes.height = dp2px(200.0F);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }
                })
                .show();
    }

    /**
     * Level badge images; the position stored by setVipLevelResIndex indexes this array, so the
     * order defines which level each index means.
     */
    int[] iLevelDrawableResIds = {
            R.drawable.icon_alipay_mine_vip_level_0,
            R.drawable.icon_alipay_mine_vip_level_1,
            R.drawable.icon_alipay_mine_vip_level_2,
            R.drawable.icon_alipay_mine_vip_level_3
    };


    /**
     * Level names shown in the dialog, parallel to iLevelDrawableResIds by position.
     */
    String[] strLevelNames = {
            "大众会员",
            "黄金会员",
            "铂金会员",
            "钻石会员"
    };

}
