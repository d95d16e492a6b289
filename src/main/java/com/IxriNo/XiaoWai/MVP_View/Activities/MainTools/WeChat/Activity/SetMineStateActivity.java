/*
 * Lets the user compose and save a status: an index passed in by the caller selects an icon and
 * label, and the user adds text plus an optional location and background photo, shown plain or
 * blurred. initView first restores any saved status from AppConfig.WeChatStore and then wires the
 * listeners. The photo picker, the location dialog and the blur toggle all write to the shared
 * fields imgUrlPath, strLocation and isVague. The finish button writes those fields, the text and
 * the index back to the store before closing.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import blur.BlurBuilder;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import picker.PhotoPicker;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class SetMineStateActivity extends BaseActivity {

    /**
     * Filled by SetMineStateActivity_ViewBinding from the layout ids named here, and set back to
     * null by its unbind.
     */
    @BindView(R.id.img_state_left) ImageView imgStateLeft;

    @BindView(R.id.img_state_bg) ImageView imgStateBg;

    @BindView(R.id.img_state) ImageView imgState;
    @BindView(R.id.ll_mine_state_pic) LinearLayout llPic;

    @BindView(R.id.ll_mine_state_location) LinearLayout llLocation;
    @BindView(R.id.edt_mine_state_content) EditText edtInput;
    @BindView(R.id.tv_mine_state_location) TextView tvLocation;

    @BindView(R.id.tv_finish) TextView tvFinish;

    @BindView(R.id.tv_state) TextView tvState;

    @BindView(R.id.ll_vague) LinearLayout llVague;
    @BindView(R.id.img_vague) ImageView imgVague;


    /**
     * Status icons paired by index with tvResIds; both hold 31 entries, so the "location" extra
     * picks the same position in each, e.g. 0 gives the first icon and the first label, while a
     * value outside 0..30 throws ArrayIndexOutOfBoundsException in initView.
     */
    int [] iDrawableResIds = new int[]{
            R.drawable.filled_all_white_1045,
            R.drawable.filled_all_white_1022,
            R.drawable.filled_all_white_1023,
            R.drawable.filled_all_white_1024,
            R.drawable.filled_all_white_1046,
            R.drawable.filled_all_white_1025,
            R.drawable.filled_all_white_1026,
            R.drawable.filled_all_white_1027,
            R.drawable.filled_all_white_1047,
            R.drawable.filled_all_white_1028,
            R.drawable.filled_all_white_1048,
            R.drawable.filled_all_white_1029,
            R.drawable.filled_all_white_1030,
            R.drawable.filled_all_white_1031,
            R.drawable.filled_all_white_1049,
            R.drawable.filled_all_white_1032,
            R.drawable.filled_all_white_1033,
            R.drawable.filled_all_white_1034,
            R.drawable.filled_all_white_1035,
            R.drawable.filled_all_white_1036,
            R.drawable.filled_all_white_1037,
            R.drawable.filled_all_white_1038,
            R.drawable.filled_all_white_1039,
            R.drawable.filled_all_white_1040,
            R.drawable.filled_all_white_1041,
            R.drawable.filled_all_white_1042,
            R.drawable.filled_all_white_1043,
            R.drawable.filled_all_white_1044,
            R.drawable.filled_all_white_1050,
            R.drawable.filled_all_white_1051,
            R.drawable.filled_all_white_1052
    };

    /**
     * Labels shown in tvState; their order must stay aligned with iDrawableResIds because one
     * index reads both arrays.
     */
    String [] tvResIds = new String[]{
            "美滋滋",
            "裂开",
            "胡思乱想",
            "发呆",
            "数羊",
            "搬砖",
            "沉迷学习",
            "忙",
            "摸鱼",
            "开会",
            "出差",
            "打卡",
            "吃饭",
            "运动",
            "喝咖啡",
            "喝酒",
            "喝奶茶",
            "逛街",
            "带娃",
            "浪",
            "听歌",
            "追剧",
            "吃瓜",
            "玩游戏",
            "看直播",
            "宅",
            "睡觉",
            "(未知)",
            "哈哈哈",
            "干饭",
            "拯救世界"
    };

    /**
     * Nine default backgrounds; initView draws one with nextInt(9), which yields 0..8, so adding
     * an entry also needs that bound raised.
     */
    int [] ImageArray = new int[]{
            R.drawable.icon_wechat_state_bg_1,
            R.drawable.icon_wechat_state_bg_2,
            R.drawable.icon_wechat_state_bg_3,
            R.drawable.icon_wechat_state_bg_4,
            R.drawable.icon_wechat_state_bg_5,
            R.drawable.icon_wechat_state_bg_6,
            R.drawable.icon_wechat_state_bg_7,
            R.drawable.icon_wechat_state_bg_8,
            R.drawable.icon_wechat_state_bg_9
    };
    /**
     * Location text, set from the store or the dialog and re-read from tvLocation when saving.
     */
    private String strLocation;

    /**
     * Whether the background is drawn blurred; toggled by llVague, restored from the store and
     * saved on finish.
     */
    private boolean isVague = false;

    /**
     * Path of the chosen background file; it stays null until a photo is picked or restored and is
     * saved as an empty string when none was chosen, so the random default background is never
     * stored.
     */
    private String imgUrlPath;

    /**
     * Opens PhotoSelectorActivity with request code 1001; on RESULT_OK with data, the first path
     * of the "images" list becomes the background and the blur row is shown, while a cancel or
     * null data changes nothing.
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class,
                new BundleBuilder()
                        .put("isSudoku", true)
                        .build(), 1001,
                (resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            List<String> list = data.getStringArrayListExtra("images");
                            imgUrlPath = list.get(0);
                            Glide.with(context).load(imgUrlPath).into(imgStateBg);
                            llVague.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Decodes the file at imagePath into a Bitmap for BlurBuilder; it returns null when the file
     * cannot be opened or read, and BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap openImage(String imagePath) {
        BufferedInputStream bis = null;
        Bitmap istr = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(imagePath));
            istr = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return istr;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_mine_state;
    }


    @Override
    public void initView() {
        // The random default is drawn first, so a saved background loaded further down replaces
        // it.
        Random random = new Random();
        int number = random.nextInt(9);
        Glide.with(context).load(ImageArray[number]).into(imgStateBg);
        // Defaults to 0 when the extra is absent; the same value is stored as the status picture
        // on finish.
        int location = getIntent().getIntExtra("location",0);
        Glide.with(context).load(iDrawableResIds[location]).into(imgState);
        tvState.setText(tvResIds[location]);

        imgStateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Restores only when a status was saved: the text, the green finish button, the location
        // row and the background, plain or blurred.
        if (AppConfig.WeChatStore.getState()){
            edtInput.setText(AppConfig.WeChatStore.getStateContent());
            tvFinish.setBackgroundResource(R.drawable.bg_mine_state_finish_green);
            tvFinish.setTextColor(Color.parseColor("#ffffff"));
            // An empty saved location hides the row, so tvLocation stays empty and saving later
            // stores an empty location again.
            if (StringUtils.isEmpty(AppConfig.WeChatStore.getStateLocation())){
                tvLocation.setVisibility(View.GONE);
            }else {
                tvLocation.setVisibility(View.VISIBLE);
                strLocation = AppConfig.WeChatStore.getStateLocation();
                tvLocation.setText(strLocation);
            }
            if (!StringUtils.isEmpty(AppConfig.WeChatStore.getStateBackgroundImagePath())){
                llVague.setVisibility(View.VISIBLE);
                if (AppConfig.WeChatStore.isVague()){
                    isVague = true;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_vague_pic);
                    imgUrlPath = AppConfig.WeChatStore.getStateBackgroundImagePath();
                    // The saved file is decoded and blurred with radius 10 and sampling 2, then
                    // drawn over the random background.
                    BlurBuilder.with(context)
                            .radius(10)
                            .sampling(2)
                            .build()
                            .load(openImage(imgUrlPath))
                            .into(imgStateBg);

                }else {
                   isVague = false;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_unvague_pic);
                    imgUrlPath = AppConfig.WeChatStore.getStateBackgroundImagePath();
                    Glide.with(context).load(imgUrlPath).into(imgStateBg);
                }

            }
        }

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEmpty;
                // The flag is true when the text has at least one character; text present turns
                // the button green with white text, and empty text restores the grey style.
                if (s != null && s.length() > 0) {
                    isEmpty=true;
                } else {
                    isEmpty=false;
                }
               if (isEmpty){
                   tvFinish.setBackgroundResource(R.drawable.bg_mine_state_finish_green);
                   tvFinish.setTextColor(Color.parseColor("#ffffff"));
               }else {
                   tvFinish.setBackgroundResource(R.drawable.bg_mine_state_finish);
                   tvFinish.setTextColor(Color.parseColor("#FF6E6F70"));
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Storage permission is requested before the picker opens; a denial only shows a warning
        // toast.
        llPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).requestPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // Single-photo picker with a camera option; the first returned
                                // path becomes the background and the blur row is shown.
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .showCamera(true)
                                        .setMinCount(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> photoPaths) {
                                                imgUrlPath = photoPaths.get(0);
                                                Glide.with(context).load(imgUrlPath).into(imgStateBg);
                                                llVague.setVisibility(View.VISIBLE);
                                            }
                                        }).start();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showWarning("读写存储权限被拒绝~");
                            }
                        });

            }
        });

        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location dialog: cancel closes it, confirm with empty text shows a toast and
                // keeps it open, and otherwise the text goes into tvLocation and strLocation.
                new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText edtText = (EditText) holder.findView(R.id.edt_text);
                                holder.setOnClickListener(R.id.tv_cancel, (view) -> {
                                    holder.dismiss();
                                });
                                holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                                    if (StringUtils.isEmpty(edtText.getText())){
                                        ToastUtils.showMessage("内容不能为空~");
                                    }else {
                                        tvLocation.setVisibility(View.VISIBLE);
                                        strLocation = edtText.getText().toString();
                                        tvLocation.setText(strLocation);
                                        holder.dismiss();
                                    }
                                });
                            }
                        }).show();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty status text blocks saving. Otherwise the location is taken from the
                // visible tvLocation text, and a null imgUrlPath becomes an empty string before
                // the six values are written.
                if (StringUtils.isEmpty(edtInput.getText().toString())){
                    ToastUtils.showMessage("至少输入一个字");

                }else {
                    if (StringUtils.isEmpty(tvLocation.getText().toString())){
                        strLocation = "";
                    }else {
                        strLocation = tvLocation.getText().toString();
                    }
                    if (StringUtils.isEmpty(imgUrlPath)){
                        imgUrlPath = "";
                    }
                    // setState(true) is what makes initView restore these values on the next
                    // visit.
                    AppConfig.WeChatStore.setState(true);
                    AppConfig.WeChatStore.setStatePic(location);
                    AppConfig.WeChatStore.setStateContent(edtInput.getText().toString());
                    AppConfig.WeChatStore.setStateLocation(strLocation);
                    AppConfig.WeChatStore.setStateBackgroundImagePath(imgUrlPath);
                    AppConfig.WeChatStore.setVague(isVague);
                    ToastUtils.showMessage("状态已保存");
                    finish();

                }

            }
        });

        // Toggles the blur on the current background: plain reloads imgUrlPath through Glide, and
        // blurred decodes the file with openImage before blurring; the row is made visible only
        // after a path is picked or restored.
        llVague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVague){
                    isVague = false;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_unvague_pic);
                    Glide.with(context).load(imgUrlPath).into(imgStateBg);
                }else {
                    isVague = true;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_vague_pic);
                    BlurBuilder.with(context)
                            .radius(10)
                            .sampling(2)
                            .build()
                            .load(openImage(imgUrlPath))
                            .into(imgStateBg);
                }
            }
        });

    }
}
