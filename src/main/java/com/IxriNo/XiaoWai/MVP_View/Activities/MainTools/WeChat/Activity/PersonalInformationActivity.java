/*
 * Shows the stored profile read from AppConfig.WeChatStore: nickname, the pat text, the account
 * number and the avatar. The screen also links to an edit screen and to a QR-code screen. initView
 * both wires the click listeners and fills the views. The edit screen's result callback calls
 * initView again, so it redisplays whatever was saved.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;

import transform.CornerTransform;

public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.img_left_personal_information)
    ImageView imgLeftPersonalInformation;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_wechat_name)
    TextView tvName;
    @BindView(R.id.tv_wechat_pat)
    TextView tvPat;
    @BindView(R.id.tv_wechat_number)
    TextView tvNumber;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.ll_card)
    LinearLayout llCard;

    public String imgUrlPath = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        imgLeftPersonalInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback ignores resultCode and data, so returning from the edit screen by
                // any route refreshes the views. Re-running initView also replaces the three
                // listeners with new ones.
                startActivityForResult(CompilePersonalInformationActivity.class, 1001, (resultCode, data) -> {
                    initView();
                });
            }
        });
        llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineQrCodeActivity.class);
            }
        });
        //显示信息
        tvName.setText(AppConfig.WeChatStore.getNickname());
        tvPat.setText(AppConfig.WeChatStore.getWechatpat());
        tvNumber.setText(AppConfig.WeChatStore.getWechatno());
        // Loads the stored image with its corners rounded by dp2px(6).
        Glide.with(context)
                .load(AppConfig.WeChatStore.getImage())
                .transform(new CornerTransform(context, dp2px(6)))
                .into(imgIcon);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
