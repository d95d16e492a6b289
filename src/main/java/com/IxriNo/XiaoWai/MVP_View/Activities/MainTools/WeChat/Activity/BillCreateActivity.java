/*
 * Collects the fields of one bill through a form screen and hands them to a Bill once they are
 * confirmed. Each chooser row opens a dialog or another screen. The result is written into the
 * shared JsonObject data under a fixed key and mirrored into a label. configView then shows or
 * hides the flow-type and refund rows based on the stored types. The create button runs canCreate,
 * copies the typed title and the money field into data, builds the Bill and finishes with
 * RESULT_OK.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.chat2.Bill;
import app.chat2.Friend2;
import app.media.SpUtils;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.prefs.PermissionCallback;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import priv.songxusheng.EasyView.EasyTextView;

import picker.PhotoPicker;

public class BillCreateActivity extends BaseActivity {
    long time;
    long money;
    String type0;
    String type1;
    String imagePath;
    long bMoney;
    String title;

    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.ll_choose_type0)
    LinearLayout llChooseType0;
    @BindView(R.id.ll_choose_type1)
    LinearLayout llChooseType1;
    @BindView(R.id.ll_choose_b_money)
    LinearLayout llChooseBMoney;
    @BindView(R.id.ll_choose_image)
    LinearLayout llChooseImage;
    @BindView(R.id.ll_choose_title)
    LinearLayout llChooseTitle;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.ll_choose_money)
    LinearLayout llChooseMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type0)
    TextView tvType0;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_b_money)
    TextView tvBMoney;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    /**
     * Path or URL of the last picture chosen, from either the photo selector or the gallery
     * picker; the same value is stored in data under "imageUrl".
     */
    private String imgUrlPath;


    /**
     * Single store of form state, read by canCreate and configView and passed whole to Bill; the
     * keys written into it are type0, type1, time, bMoney, title, imageUrl, imageDefault and
     * money.
     */
    JsonObject data = new JsonObject();


    void showChooseMoneyDialog() {
    }

    void showChooseTitleDialog() {
        showEditDialog("title", "", tvTitle);
    }

    void showChooseBMoneyDialog() {
        showEditDialog("bMoney", 0L, tvBMoney);
    }

    /**
     * Opens the photo selector with request code 1001. On RESULT_OK with a non-null intent, it
     * keeps only the first entry of the "images" list, shows it in the preview and records it as
     * imageUrl.
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    ArrayList<String> images = data.getStringArrayListExtra("images");
                    imgUrlPath = images.get(0);
                    Glide.with(context).load(imgUrlPath).into(imgPic);
                    BillCreateActivity.this.data.put("imageUrl", imgUrlPath);
                }
            }
        });
    }

    /**
     * Checks stored values in a fixed order and stops at the first failure with a toast: bill
     * type, then flow type only while its row is visible, then a positive time, then a positive
     * refund for "有退款". Missing keys fall back to "" or 0L, so an untouched field fails its check.
     * For example, with type0 "充值提现" the flow-type row is gone, so an empty type1 passes.
     */
    boolean canCreate() {
        if (StringUtils.isEmpty(this.data.get("type0", ""))) {
            ToastUtils.show("没有选择账单类型~");
            return false;
        }
        // 如果类型1为装态框显示的状态
        if (llChooseType1.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(this.data.get("type1", ""))) {
                ToastUtils.show("没有选择流水类型~");
                return false;
            }
        }
        // Time is written only by the time dialog, so the 0L fallback means no time was picked.
        if (0 >= this.data.get("time", 0L)) {
            ToastUtils.show("没有选择时间~");
            return false;
        }
        if ("有退款".equals(this.data.get("type1", ""))) {
            // bMoney is written only by the edit dialog as a converted long, so an unset or zero
            // refund fails here.
            if (0 >= this.data.get("bMoney", 0L)) {
                ToastUtils.show("退款金额不正确~");
                return false;
            }
        }
        return true;
    }

    /**
     * Derives row visibility from the stored types, so it must run after every type change. For
     * example, type0 "充值提现" hides the flow-type row, and type1 "有退款" shows the refund row while
     * any other type1 hides it.
     */
    void configView() {
        String type0 = this.data.get("type0", "");
        String type1 = this.data.get("type1", "");
        llChooseType1.setVisibility(type0.equals("充值提现") ? View.GONE : View.VISIBLE);
        llChooseBMoney.setVisibility(type1.equals("有退款") ? View.VISIBLE : View.GONE);
    }

    <T> void showEditDialog(final String key, final T defaultValue, final TextView tv) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dHolder) {
                        final EditText text = (EditText) dHolder.getView(R.id.edt_text);
                        if ("money".equals(key)) {
                            // Only for the "money" key, input is limited to unsigned digits with a
                            // decimal point.
                            text.setKeyListener(new DigitsKeyListener(false, true));
                        }
                        // The label is preloaded only when a non-default value is already stored,
                        // so an unset field keeps its placeholder, and never for a cent amount.
                        Object currentValue = BillCreateActivity.this.data.get(key, defaultValue);
                        if (currentValue.equals(defaultValue) != true && !(defaultValue instanceof Long)) {
                            tv.setText(String.valueOf(currentValue));
                        }
                        dHolder.setOnClickListener(R.id.tv_cancel, view ->
                                dHolder.dismiss());
                        dHolder.setOnClickListener(R.id.tv_confirm, view -> {
                            if (StringUtils.isEmpty(text.getText())) {
                                ToastUtils.show("内容不能为空~");
                                return;
                            }
                            String content = text.getText().toString();
                            if (defaultValue instanceof Long) {
                                long value;
                                try {
                                    value = new MoneyAmount(content).toCents();
                                    // The label is set inside the try, so it changes only after
                                    // the conversion has succeeded.
                                    tv.setText(content);
                                } catch (Exception e) {
                                    ToastUtils.show("请输入合法的数字后重试~");
                                    return;
                                }
                                BillCreateActivity.this.data.put(key, value);
                            } else {
                                BillCreateActivity.this.data.put(key, text.getText().toString());
                                tv.setText(content);
                            }
                            dHolder.dismiss();
                        });
                    }
                }).show();
    }

    /**
     * Runs only when canCreate passes. For "自定义" bills the title comes from the inline edit box,
     * because the title rows never open a dialog for that type. The money field is checked here
     * since canCreate does not look at it. It is then converted and stored before the Bill is
     * built from the whole data object, and success ends the screen with RESULT_OK.
     */
    void doCreateBill() {
        if (canCreate()) {
            if ("自定义".equals(tvType0.getText().toString())) {
                this.data.put("title", etTitle.getText().toString());
            }
            if (StringUtils.isEmpty(edtMoney.getText().toString())) {
                ToastUtils.show("金额不正确~");
                return;
            }
            // Must come before new Bill(data) so that the amount is part of the data the Bill
            // receives.
            this.data.put("money", new MoneyAmount(edtMoney.getText().toString()).toCents());

            // 创建账单
            Bill bill = new Bill(data);
            ToastUtils.show("账单创建成功~");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Styles the inherited title bar for this screen with a close icon, a centred black title and
     * a grey bar. When the "darkMode" preference holds "1", the title divider is painted the same
     * grey.
     */
    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("添加账单");
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setTextSize(16);
        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        if ("1".equals(SpUtils.getValue(BillCreateActivity.this.context,"darkMode",""))) {
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        // The create button is not in the @OnClick list, so it is wired here instead.
        tvCreate.setOnClickListener(v -> doCreateBill());
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_balance_create_bill;
    }

    /**
     * Routes each chooser row to its dialog or picker. The money field has no row handler because
     * its value is read straight from edtMoney on create.
     */
    @OnClick({R.id.ll_choose_time, R.id.ll_choose_type0, R.id.ll_choose_type1, R.id.ll_choose_b_money, R.id.ll_choose_image, R.id.ll_choose_title})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_type0:
                showChooseType0Dialog();
                break;
            case R.id.ll_choose_type1:
                showChooseType1Dialog();
                break;
            case R.id.ll_choose_time:
                // The picked time is stored as a long, which canCreate requires to be above zero,
                // and shown in the label with a year-month-day hour:minute pattern.
                WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(BillCreateActivity.this,
                        "发送时间", time -> {
                    this.data.put("time", time);
                    this.tvTime.setText(
                            new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(time));
                });
                dialog.show();
                break;
            case R.id.ll_choose_b_money:
                showChooseBMoneyDialog();
                break;
            case R.id.ll_choose_image:
                // Custom bills take an image from the gallery, the others a contact's avatar
                if("自定义".equals(tvType0.getText().toString())){
                    // Gallery access waits for the storage permission; a denial only shows an
                    // error toast and leaves the image as it was.
                    requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // The picker is opened on the application's current activity with
                            // camera capture allowed and at most one selection, and the first
                            // returned path becomes the image.
                            PhotoPicker.with(YGApplication.currentActivity)
                                    .setShowCamera(true)
                                    .setMinCount(0)// 最小选择张数
                                    .setMaxCount(1)// 最大选择张数
                                    .setListener(new PhotoPicker.OnMediaResultListener() {
                                        @Override
                                        public void onMediaResult(List<String> paths) {
                                            imgUrlPath = paths.get(0);
                                            Glide.with(context).load(imgUrlPath).into(imgPic);
                                            data.put("imageUrl", imgUrlPath);
                                        }
                                    })
                                    .start();

                        }

                        @Override
                        public void onPermissionDenied() {
                            ToastUtils.showError("读写存储权限被拒绝~");
                        }
                    });
                }else{
                    // For non-custom types, a "充值提现" bill keeps its fixed picture and only asks
                    // for a typed title. Any other type, including no type yet (fallback
                    // R.drawable.moren), picks a contact whose avatar and name become imageUrl and
                    // title.
                    if(R.drawable.chongzhitixian == data.get("imageDefault", R.drawable.moren)){
                        showChooseTitleDialog();
                    }else{
                        // Restores the label view in case an earlier "自定义" choice had swapped in
                        // the edit box.
                        tvTitle.setVisibility(View.VISIBLE);
                        etTitle.setVisibility(View.GONE);
                        startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode",true).build(),1001,
                                new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {
                                        if (requestCode == Activity.RESULT_OK) {
                                            // Get data
                                            EmptyValue value = new EmptyValue(data.getStringExtra("data"));
                                            Friend2 friend = new Friend2(value.getLong(0, 0L));
                                            Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                            tvTitle.setText(friend.getName());
                                            BillCreateActivity.this.data.put("title", friend.getName());
                                            BillCreateActivity.this.data.put("imageUrl", friend.getHeadImageUrl());
                                        }
                                    }
                                });
                    }

                }
                break;
            case R.id.ll_choose_title:
                // Same routing as the image row, except that a tap does nothing for "自定义", because
                // that title is typed into etTitle directly.
                if (R.drawable.chongzhitixian == data.get("imageDefault", R.drawable.moren)) {
                    showChooseTitleDialog();
                } else {
                    if("自定义".equals(tvType0.getText().toString())){

                    }else{
                        tvTitle.setVisibility(View.VISIBLE);
                        etTitle.setVisibility(View.GONE);
                        startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode",true).build(),1001,
                                new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {
                                        if (requestCode == Activity.RESULT_OK) {
                                            // Get data
                                            EmptyValue value = new EmptyValue(data.getStringExtra("data"));
                                            Friend2 friend = new Friend2(value.getLong(0, 0L));
                                            Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                            tvTitle.setText(friend.getName());
                                            BillCreateActivity.this.data.put("title", friend.getName());
                                            BillCreateActivity.this.data.put("imageUrl", friend.getHeadImageUrl());
                                        }
                                    }
                                });

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a full-width dialog anchored to the bottom that lists items in a two-column grid.
     * Tapping an item passes its label to callBack and then dismisses; cancel dismisses without a
     * callback.
     */
    public void showBillTypeDialog(String title, final String[] items, final OnClickedCallBack callBack) {
        DialogBuilder builder = new DialogBuilder(R.layout.dialog_wechat_bill_type_select, context);

        builder.setBindListener(new DialogBuilder.DialogBindListener() {
            @Override
            public void onBindDialog(DialogHolder dHolder) {
                dHolder.setText(R.id.tv_title, title);
                dHolder.setOnClickListener(R.id.tv_cancel, v -> dHolder.dismiss());
                RecyclerView recyclerView = (RecyclerView) dHolder.getView(R.id.recy);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(layoutManager);
                EasyAdapter adapter = new EasyAdapter(context, R.layout.recy_d_wechat_bill_type, Arrays.asList(items), new EasyAdapter.ItemConverter() {
                    @Override
                    public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper animationHelper) {
                        // Both the label and the click use the adapter position to index items,
                        // the same array that was handed to the adapter as a list.
                        holder.setText(R.id.tv, items[position]);
                        holder.setOnClickListener(R.id.v_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callBack.onClicked(items[position]);
                                dHolder.dismiss();
                            }
                        });
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        });
        builder.setConfigListener(new DialogBuilder.ConfigListener() {
            @Override
            public void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams params) {
                // -1 is MATCH_PARENT, so the dialog spans the screen width with no margins.
                params.width = -1;
                params.horizontalMargin = 0f;
                params.verticalMargin = 0f;
                params.gravity = Gravity.BOTTOM;
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
        });
        builder.show();
    }

    /**
     * Stores the chosen bill type, refreshes row visibility and then sets imageDefault, which
     * later decides how the image and title rows behave. Only "充值提现" loads its picture into the
     * preview at once. "自定义" swaps the title label for the edit box and leaves imageDefault as it
     * was. Every other type except "红包" falls back to R.drawable.moren.
     */
    void showChooseType0Dialog() {
        showBillTypeDialog("选择账单类型", new String[] {"红包", "转账", "群收款", "二维码收款", "充值提现", "自定义"}, new OnClickedCallBack() {
            @Override
            public void onClicked(String type) {
                BillCreateActivity.this.data.put("type0", type);
                BillCreateActivity.this.tvType0.setText(type);
                configView();
                switch (type) {
                    case "红包":
                        BillCreateActivity.this.data.put("imageDefault", R.drawable.hongbao);
                        break;
                    case "自定义":
                        tvTitle.setVisibility(View.GONE);
                        etTitle.setVisibility(View.VISIBLE);
                        break;
                    case "充值提现":
                        Glide.with(context).load(R.drawable.chongzhitixian).into(imgPic);
                        BillCreateActivity.this.data.put("imageDefault", R.drawable.chongzhitixian);
                        break;
                    default:
                        BillCreateActivity.this.data.put("imageDefault", R.drawable.moren);
                        break;
                }
            }
        });
    }

    /**
     * Stores the flow type and reruns configView; picking "有退款" reveals the refund row and makes
     * canCreate require a positive refund amount.
     */
    void showChooseType1Dialog() {
        showBillTypeDialog("选择流水类型", new String[] {"收入", "支出", "有退款"}, new OnClickedCallBack() {
            @Override
            public void onClicked(String type) {
                BillCreateActivity.this.data.put("type1", type);
                BillCreateActivity.this.tvType1.setText(type);
                configView();
            }
        });
    }

    /**
     * Callback used by showBillTypeDialog to hand back the label of the tapped item.
     */
    interface OnClickedCallBack {
        void onClicked(String type);
    }

}
