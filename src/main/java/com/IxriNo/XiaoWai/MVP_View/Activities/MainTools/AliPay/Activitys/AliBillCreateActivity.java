/*
 * Builds one bill entry from a form and saves it when the create button is pressed. Each chooser
 * (the type dialogs, time dialog, money and title edit dialogs, contact picker and photo picker)
 * writes its result into the shared JsonObject data and mirrors it in a TextView or the ImageView.
 * Nothing is saved until doCreateBill runs canCreate over data, copies in the remark and any typed
 * title, and then either appends data to a capped "balanceDetail" JSON list in MMKV or builds a
 * BillRecord from it. The "is_from_balance" intent extra, read in initView, picks the save path,
 * so initView must run before a save. Choosing type0 decides through configView whether type1 is
 * shown and required.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import app.animation.ViewAnimationHelper;
import app.chat.Friend;
import app.media.SpUtils;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.prefs.PermissionCallback;
import app.support.StringUtils;
import app.support.ToastUtils;

import org.json.JSONException;
import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import bill.BillRecord;

import json.EmptyValue;
import json.JsonObject;

import priv.songxusheng.EasyView.EasyTextView;

import picker.PhotoPicker;

/**
 * Form screen whose views are bound by ButterKnife by id. The title bar views, context and the
 * startActivityForResult overloads that take a callback are used here but not declared, so they
 * come from BaseActivity.
 */
public class AliBillCreateActivity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type0)
    TextView tvType0;
    @BindView(R.id.ll_choose_type1)
    LinearLayout llChooseType1;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.sp_ali_bil_create_type)
    Spinner spType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.ll_choose_type0)
    LinearLayout llChooseType0;
    @BindView(R.id.ll_choose_money)
    LinearLayout llChooseMoney;
    @BindView(R.id.ll_choose_title)
    LinearLayout llChooseTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_b_remark)
    EditText etRemark;
    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_choose_image)
    LinearLayout llChooseImage;
    /**
     * Draft of the bill shared by every chooser. Keys written are type0, type1, type2, time
     * (millis), money (a long from MoneyAmount.getCents), title, imageUrl, imageDefault (a
     * drawable id) and billRemark. The whole object is handed to the save path.
     */
    JsonObject data = new JsonObject();
    /**
     * Assigned in initView and read only on the balance save path.
     */
    private MMKV defaultMMKV;
    /**
     * Path of the chosen image. The crop step replaces it with the cropped file's path, but only
     * on success.
     */
    private String imgUrlPath;
    /**
     * Read once from the intent in initView. When true, doCreateBill appends to the MMKV list
     * instead of building a BillRecord.
     */
    private boolean isFromBalance;
    /**
     * Sends imgUrlPath to ClipImageActivity with an output path under external storage. The file
     * name is kept, taken after the last '/' or '\\'. For example, "/sdcard/a/b.jpg" gives
     * "/b.jpg", so the output is root + "/DCIM/ExampleStudio/cliped/b.jpg".
     */
    private void jumpToClipPhoto() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        int splitIndex = Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\"));
        String outputPath = rootPath + "/DCIM/ExampleStudio/cliped" + imgUrlPath.substring(splitIndex);

        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outputPath).toBundle(),
                1002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // On cancel the uncropped path stays in imgUrlPath and is still loaded and
                        // stored below, so an image is always recorded.
                        if (resultCode == Activity.RESULT_OK) {
                            imgUrlPath = outputPath;
                        }
                        Glide.with(context).load(imgUrlPath).into(imgPic);
                        AliBillCreateActivity.this.data.put("imageUrl", imgUrlPath);
                    }
                });
    }
    /**
     * Takes only the first path from the selector's "images" list and then hands it to the crop
     * step.
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> imagePaths = data.getStringArrayListExtra("images");
                imgUrlPath = imagePaths.get(0);
                jumpToClipPhoto();
            }
        });
    }


    /**
     * Checks the draft in a fixed order and stops at the first failure, showing a toast and
     * returning false. type0 is required; type1 only while its row is visible; time must be above
     * zero; money must be non-zero, so a negative long would pass.
     */
    boolean canCreate() {
        String create0 = data.get("type0", "");
        if (StringUtils.isEmpty(create0)) {
            ToastUtils.show("没有选择账单类型~");
            return false;
        }
        // The row is hidden by configView when type0 is "充值提现", so that choice needs no type1.
        if (llChooseType1.getVisibility() == View.VISIBLE) {
            String create1 = data.get("type1", "");
            if (StringUtils.isEmpty(create1)) {
                ToastUtils.show("没有选择流水类型~");
                return false;
            }
        }
        long time = data.get("time", 0L);
        if (0 >= time) {
            ToastUtils.show("没有选择时间~");
            return false;
        }
        long money = data.get("money", 0L);
        if (0 == money) {
            ToastUtils.show("金额不正确~");
            return false;
        }

        return true;
    }
    /**
     * Recomputed after every type0 or type1 choice so that the type1 row, and with it canCreate's
     * type1 check, follows the current type0.
     */
    void configView() {
        String create0 = data.get("type0", "");
        String create1 = data.get("type1", "");
        llChooseType1.setVisibility("充值提现".equals(create0) ? View.GONE : View.VISIBLE);

    }
    /**
     * Validates, fills in the last text fields and saves by one of two paths. It then always sets
     * RESULT_OK and closes, on the balance path even if the JSON work failed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void doCreateBill() {
        if (canCreate()) {
            // The remark and the typed title are copied in only at save time, because the
            // EditTexts do not write to data while typing. Both kinds of entry read them.
            data.put("billRemark", etRemark.getText().toString());
            // Only the "自定义" type shows etTitle. For the other types, title comes from the contact
            // picker or the title edit dialog.
            if (("自定义").equals(tvType0.getText().toString())) {
                this.data.put("title", etTitle.getText().toString());
            }
            if (isFromBalance) {
                // "[]" is the default, so the first save starts from an empty array.
                String detail = defaultMMKV.getString("balanceDetail", "[]");
                try {
                    JSONArray type = new JSONArray(detail);
                    // Keep only the newest entries so the list holds three after adding this one
                    int maxCount = 3;
                    if (type.length() >= maxCount) {
                        // The oldest entries, at the front, go until two remain. The new entry is
                        // then appended, leaving three.
                        for (int i = type.length(); i > maxCount-1; i--) {
                            // With five stored entries, i runs 5, 4, 3, so three removals from the
                            // front leave two. With three stored, one removal leaves two.
                            type.remove(0);
                        }
                    }
                    // The array, with data appended, is then turned into a string and written back
                    // under the same key, replacing the old list.
                    type.put(this.data);

                    defaultMMKV.putString("balanceDetail", type.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The normal path builds a BillRecord straight from the draft. The success toast
                // is shown only on this path.
                BillRecord billRecord = new BillRecord(this.data);
                ToastUtils.show("账单创建成功~");
            }
            // The caller gets RESULT_OK from both save paths, and on the balance path also after a
            // JSON failure.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill_create;
    }

    @Override
    public void initView() {
        isFromBalance = getIntent().getBooleanExtra("is_from_balance", false);
        defaultMMKV = MMKV.defaultMMKV();
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setTextColor(Color.BLACK);
        tvTitleLeft.getPaint().setFakeBoldText(true);
        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        String isDarkMode = (String) SpUtils.getValue(context, "darkMode", "");
        // The line color changes only when the "darkMode" preference is the string "1". Any other
        // value, including the "" default, keeps the layout's color.
        if ("1".equals(isDarkMode)) {
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        setLeftText("添加账单");
        tvCreate.setOnClickListener(v -> doCreateBill());
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes R.array.aliBillType, so the spinner entries must
                // keep the same order as that array for type2 to match what is shown.
                String[] billTypes = getResources().getStringArray(R.array.aliBillType);
                data.put("type2", billTypes[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @OnClick({R.id.ll_choose_time, R.id.ll_choose_type0, R.id.ll_choose_type1, R.id.ll_choose_title, R.id.ll_choose_money, R.id.ll_choose_image})
    public void onTabClicked(View v) {
        // Dispatches on the clicked row's id. Each branch opens a chooser whose callback writes
        // into data.
        switch (v.getId()) {
            case R.id.ll_choose_time:
                WeChatTimeSeletorDialog timeSeletorDialog = new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long time) {
                        // time is epoch millis. For example, 0 would show as "1970年01月01日 00:00"
                        // in UTC with this pattern.
                        data.put("time", time);
                        tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(time));
                    }
                });
                timeSeletorDialog.show();
                break;
            case R.id.ll_choose_type0:
                showChooseType0Dialog();
                break;
            case R.id.ll_choose_type1:
                showChooseType1Dialog();
                break;
            case R.id.ll_choose_title:
                // data.get falls back to R.drawable.moren when no type has set imageDefault, so
                // before any type choice the contact-picker branch runs. Only a stored
                // chongzhitixian drawable opens the free-text title dialog.
                if(R.drawable.chongzhitixian == data.get("imageDefault", R.drawable.moren).intValue()) {

                    showChooseTitleDialog();

                } else {
                    // For "自定义" the title is typed into etTitle, so tapping the row does nothing.
                    if (("自定义").equals(tvType0.getText().toString())) {
                        break;
                    }
                    tvTitle.setVisibility(View.VISIBLE);
                    etTitle.setVisibility(View.GONE);
                    // Picks a contact. On RESULT_OK the "data" string is wrapped in EmptyValue and
                    // its first long is read as the uid, with 0 as the fallback. That friend's
                    // name and head image become title and imageUrl, replacing any image chosen
                    // earlier.
                    startActivityForResult(SelectAliAddressBookActivity.class,
                            BundleBuilder.of("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        EmptyValue value = new EmptyValue(data.getStringExtra("data"));
                                        long uid = value.getLong(0, 0L);
                                        Friend friend = new Friend(uid);
                                        Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                        tvTitle.setText(friend.getName());
                                        AliBillCreateActivity.this.data.put("title", friend.getName());
                                        AliBillCreateActivity.this.data.put("imageUrl", friend.getHeadImageUrl());

                                    }
                                }
                            });
                }
                break;
            case R.id.ll_choose_money:
                showChooseMoneyDialog();
                break;
            case R.id.ll_choose_image:
                // Only "自定义" lets the user pick an image from storage. Every other type reuses the
                // same logic as the title row.
                if (("自定义").equals(tvType0.getText().toString())) {


                    // The picker starts only once the storage permission is granted. A denial
                    // shows an error toast and leaves data unchanged.
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // Opened from YGApplication.currentActivity rather than this screen,
                            // and limited to one item. This path does not go through the crop
                            // step.
                            PhotoPicker.with(YGApplication.currentActivity)
                                    .showCamera(true)
                                    .setColumnCount(0)
                                    .setMaxCount(1)
                                    .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                        @Override
                                        public void onMediaResult(List<String> mediaList) {
                                            // The picker is limited to one item, so the first
                                            // entry is the picked image.
                                            imgUrlPath = mediaList.get(0);
                                            Glide.with(context).load(imgUrlPath).into(imgPic);
                                            data.put("imageUrl", imgUrlPath);
                                        }
                                    }).start();
                        }

                        @Override
                        public void onPermissionDenied() {
                            ToastUtils.showError("读写存储权限被拒绝~");
                        }
                    });


                } else {
                    // Same decision as the title row: the chongzhitixian drawable leads to the
                    // title dialog, and anything else to the contact picker.
                    if(R.drawable.chongzhitixian == data.get("imageDefault", R.drawable.moren).intValue()) {
                        showChooseTitleDialog();
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        etTitle.setVisibility(View.GONE);
                        startActivityForResult(SelectAliAddressBookActivity.class,
                                BundleBuilder.of("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            EmptyValue value = new EmptyValue(data.getStringExtra("data"));
                                            long uid = value.getLong(0, 0L);
                                            Friend friend = new Friend(uid);
                                            Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                            tvTitle.setText(friend.getName());
                                            AliBillCreateActivity.this.data.put("title", friend.getName());
                                            AliBillCreateActivity.this.data.put("imageUrl", friend.getHeadImageUrl());

                                        }
                                    }
                                });
                    }
                }

                break;
        }
    }
    /**
     * Receives the label of the tapped option from showBillTypeDialog.
     */
    interface OnClickedCallBack {
        void onClicked(String type);
    }
    /**
     * Shows a full-width dialog at the bottom with the options in a two-column grid. Tapping one
     * calls back with its label and then dismisses. Inside, data is the options array parameter,
     * which hides the bill field of the same name.
     */
    public void showBillTypeDialog(String title, String[] data, OnClickedCallBack callBack) {
        new DialogBuilder(R.layout.dialog_wechat_bill_type_select, context)
                .bind(new DialogBuilder.OnBindListener(){
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        holder.setText(R.id.tv_title, title);
                        holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                        RecyclerView recy = (RecyclerView) holder.findView(R.id.recy);
                        recy.setLayoutManager(new GridLayoutManager(context, 2));
                        EasyAdapter<String> adapter = new EasyAdapter<String>(context, R.layout.recy_d_wechat_bill_type,
                                Arrays.asList(data),
                                new EasyAdapter.ItemConverter() {
                                    @Override
                                    public void convert(EasyViewHolder viewHolder, Object o, int position, ViewAnimationHelper viewAnimationHelper) {
                                        // The label comes from the array by position rather than
                                        // from the item object passed to convert.
                                        viewHolder.setText(R.id.tv, data[position]);
                                        viewHolder.setOnClickListener(R.id.v_btn, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                callBack.onClicked(data[position]);
                                                holder.dismiss();
                                            }
                                        });
                                    }
                                });
                        recy.setAdapter(adapter);
                    }
                })
                .config(new DialogBuilder.ConfigListener() {
                    @Override
                    public void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams layoutParams) {
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.horizontalMargin = 0.0f;
                        layoutParams.verticalMargin = 0.0f;
                        layoutParams.gravity = Gravity.BOTTOM;
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }
                })
                .show();
    }
    /**
     * The Long default 0L is what makes showEditDialog use digit-only input and cent parsing.
     */
    void showChooseMoneyDialog() {
        showEditDialog("money", 0L, tvMoney);
    }
    /**
     * The String default "" makes showEditDialog store the typed text as is.
     */
    void showChooseTitleDialog() {
        showEditDialog("title", "", tvTitle);
    }
    /**
     * Offers five bill types. Each choice stores type0, updates its label and reruns configView
     * before setting type-specific state. "自定义" switches the title row to etTitle and leaves
     * imageDefault as the earlier choice set it.
     */
    void showChooseType0Dialog() {
        String[] types = new String[]{"红包", "转账", "群收款", "二维码收款", "自定义"};
        showBillTypeDialog("选择账单类型", types, new OnClickedCallBack() {
            @Override
            public void onClicked(String type) {
                data.put("type0", type);
                tvType0.setText(type);
                configView();
                switch (type) {
                    case "红包":
                        data.put("imageDefault", R.drawable.hongbao);
                        break;
                    case "自定义":
                        tvTitle.setVisibility(View.GONE);
                        etTitle.setVisibility(View.VISIBLE);
                        break;
                    case "充值提现":
                        Glide.with(context).load(R.drawable.chongzhitixian).into(imgPic);
                        data.put("imageDefault", R.drawable.chongzhitixian);
                        break;
                    // "转账", "群收款" and "二维码收款" all use the moren drawable, which sends the title
                    // and image rows to the contact picker.
                    default:
                        data.put("imageDefault", R.drawable.moren);
                        break;
                }
            }
        });
    }
    /**
     * Offers two flow types. The choice is stored as type1, and configView is rerun, although the
     * row's visibility depends only on type0.
     */
    void showChooseType1Dialog() {
        String[] types = new String[]{"收入", "支出"};
        showBillTypeDialog("选择流水类型", types, new OnClickedCallBack() {
            @Override
            public void onClicked(String type) {
                data.put("type1", type);
                tvType1.setText(type);
                configView();

            }
        });
    }

    <T> void showEditDialog(String key, T defaultValue, TextView tv) {
        // Opens an edit dialog for one key of data. The default value's type decides how the input
        // is checked and stored, and the result is mirrored into tv.
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                .bind(new DialogBuilder.OnBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        EditText text = (EditText) holder.findView(R.id.edt_text);
                        if ("money".equals(key)) {
                            // DigitsKeyListener(false, true) allows digits and a decimal point but
                            // no sign, so a negative amount cannot be typed.
                            text.setKeyListener(new DigitsKeyListener(false, true));
                        }
                        T t = data.get(key, defaultValue);
                        // The target TextView is refreshed from the stored value only when one was
                        // set before and it is not a cent amount. The input field itself starts empty.
                        if (!t.equals(defaultValue) && !(defaultValue instanceof Long)) {
                            tv.setText(String.valueOf(t));
                        }
                        holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // An empty input shows a toast and keeps the dialog open for another
                            // try.
                            if (StringUtils.isEmpty(text.getText())) {
                                ToastUtils.show("内容不能为空~");
                                return ;
                            }
                            String content = text.getText().toString();
                            // Amounts are parsed by MoneyAmount and stored as a long from
                            // getCents, while tv shows the text as typed. Any parse exception
                            // shows a toast, keeps the dialog open and leaves data unchanged.
                            if (defaultValue instanceof Long) {
                                long money;
                                try {
                                    money = new MoneyAmount(content).getCents();
                                    tv.setText(content);
                                } catch (Exception e) {
                                    ToastUtils.show("请输入合法的数字后重试~");
                                    return;
                                }
                                data.put(key, money);
                            } else {
                                // Text values are stored verbatim and shown in tv. The dialog then
                                // closes.
                                data.put(key, text.getText().toString());
                                tv.setText(content);
                            }
                            holder.dismiss();
                        });
                    }
                })
                .show();
    }
}
