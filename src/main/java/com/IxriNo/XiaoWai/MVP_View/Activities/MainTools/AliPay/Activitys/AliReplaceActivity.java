package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import app.support.ToastUtils;

import java.util.Objects;

import dialog.DialogBuilder;
import dialog.DialogCallback;

public class AliReplaceActivity extends BaseActivity {
    public static final long DELAY_TIME = 3000;
    private Handler mHandler;

    @OnClick({R.id.tv_replace, R.id.tv_restore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_replace:
                new DialogBuilder(context)
                        .setCallback(new DialogCallback() {
                            AlertDialog dialog;
                            ImageView img;

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams params) {
                                params.width = dp2px(122);
                                params.height = dp2px(122);
                                params.horizontalMargin = 0;
                                params.verticalMargin = 0;
                                params.gravity = Gravity.CENTER;
                                dialog.getWindow().setBackgroundDrawable(null);
                            }

                            @Override
                            public void onBindDialog(View view, AlertDialog dialog) {
                                this.dialog = dialog;
                                view.setBackgroundResource(R.color.transparent);
                                img = view.findViewById(R.id.img_loading);


                                Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);

                                mHandler.postDelayed(() -> {
                                    ToastUtils.show("替换成功");
                                    dialog.dismiss();
                                    PackageManager packageManager = getPackageManager();
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity2")
                                            , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity1")
                                            , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity")
                                            , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity3")
                                            , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                }, DELAY_TIME);
                            }

                            @Override
                            public boolean onHandleMessage(Message msg) {
                                return false;
                            }
                        })
                        .setLayout(R.layout.wechat_loading)
                        .setCancelable(false)
                        .show();
                break;
            case R.id.tv_restore:
                new DialogBuilder(context)
                        .setCallback(new DialogCallback() {
                            AlertDialog dialog;
                            ImageView img;

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams params) {
                                params.width = dp2px(122);
                                params.height = dp2px(122);
                                params.horizontalMargin = 0;
                                params.verticalMargin = 0;
                                params.gravity = Gravity.CENTER;
                                dialog.getWindow().setBackgroundDrawable(null);
                            }

                            @Override
                            public void onBindDialog(View view, AlertDialog dialog) {
                                this.dialog = dialog;
                                view.setBackgroundResource(R.color.transparent);
                                img = view.findViewById(R.id.img_loading);


                                Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);


                                mHandler.postDelayed(() -> {
                                    ToastUtils.show("替换成功");
                                    dialog.dismiss();
                                    PackageManager packageManager = getPackageManager();
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity")
                                            , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity1")
                                            , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity2")
                                            , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                    packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity3")
                                            , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);  //2 for disable, 1 for enable
                                }, DELAY_TIME);
                            }

                            @Override
                            public boolean onHandleMessage(Message msg) {
                                return false;
                            }
                        })
                        .setLayout(R.layout.wechat_loading)
                        .setCancelable(false)
                        .show();
                break;
            default:

        }
    }

    @Override
    public void initView() {
        setTitle("修改应用图标");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }

    public AliReplaceActivity() {
        mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_replace;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
