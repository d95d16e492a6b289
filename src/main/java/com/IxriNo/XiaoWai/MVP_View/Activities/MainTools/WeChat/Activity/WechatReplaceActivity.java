/*
 * Switches which of four app components is enabled, using three buttons. tv_replace enables
 * NewActivity1, tv_replace_circle enables NewActivity3, and tv_restore enables
 * MVP_View.SplashActivity; each one disables the other three of SplashActivity, NewActivity1,
 * NewActivity2 and NewActivity3, so NewActivity2 is disabled by all three. A click opens a
 * non-cancelable loading dialog. After DELAY_TIME, a runnable on mHandler shows a toast, dismisses
 * the dialog and applies the component changes, and onDestroy clears mHandler so a pending switch
 * does not outlive the activity.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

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

public class WechatReplaceActivity extends BaseActivity {
    /**
     * Passed to postDelayed, which counts milliseconds, so the loading dialog stays up for 3
     * seconds before the switch runs.
     */
    public static final long DELAY_TIME = 3000;
    /**
     * Built in the constructor on the looper of the constructing thread; all three click cases
     * post their delayed switch here, so onDestroy can cancel every pending one with a single
     * call.
     */
    private final Handler mHandler;

    public WechatReplaceActivity() {
        Looper looper = Looper.myLooper();
        // Fails at once with a NullPointerException if the constructing thread has no Looper,
        // instead of building a Handler without one.
        Objects.requireNonNull(looper);
        mHandler = new Handler(looper);
    }

    @Override
    public void initView() {
        setTitle("修改应用图标");
        // The title bar shows a centred 16sp title and the left image, and hides the line under
        // the bar.
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message, so a switch posted less than 3
        // seconds before destruction never runs and never touches its dismissed dialog or the
        // package manager.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_replace;
    }

    /**
     * All three buttons share this handler, and the view id picks the case. The cases build the
     * same loading dialog and differ only in which component the delayed runnable enables.
     */
    @OnClick({R.id.tv_replace, R.id.tv_restore, R.id.tv_replace_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_replace:
                new DialogBuilder(context)
                        .setCallback(new DialogCallback() {
                            // These fields let onConfigDialog reach the dialog that onBindDialog
                            // received.
                            ImageView img;
                            AlertDialog dialog;

                            @Override
                            public void onBindDialog(View view, AlertDialog dialog) {
                                // Stored here because onConfigDialog calls dialog.getWindow(), so
                                // onBindDialog must run before onConfigDialog.
                                this.dialog = dialog;
                                // The view background is made transparent, and Glide plays the
                                // animated loading drawable in img_loading from the wechat_loading
                                // layout.
                                view.setBackgroundResource(R.color.transparent);
                                img = view.findViewById(R.id.img_loading);
                                Glide.with(context)
                                        .load(R.drawable.gif_wechat_loading)
                                        .into(img);
                                // The toast and dismiss happen first, then the component settings
                                // change, all on mHandler after DELAY_TIME.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show("替换成功");
                                        dialog.dismiss();
                                        PackageManager p = getPackageManager();
                                        // The target component is enabled before the other three
                                        // are disabled, so at no step are all four disabled at
                                        // once. DONT_KILL_APP asks the system not to kill the app
                                        // process because of this change.
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity1"),
                                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                                PackageManager.DONT_KILL_APP);
                                        // From here on, each call disables one of the three names
                                        // that should not stay active for this choice.
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".MVP_View.SplashActivity"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity2"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity3"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                    }
                                }, DELAY_TIME);
                            }

                            @Override
                            public boolean onHandleMessage(Message message) {
                                // Returning false reports the message as not handled; none of
                                // these dialogs does message work.
                                return false;
                            }

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                                // The window becomes a fixed square of dp2px(122) on each side,
                                // centred with no margins.
                                layoutParams.width = dp2px(122);
                                layoutParams.height = dp2px(122);
                                layoutParams.horizontalMargin = 0;
                                layoutParams.verticalMargin = 0;
                                layoutParams.gravity = Gravity.CENTER;
                                // Removing the window background leaves only the transparent view
                                // set in onBindDialog, so only the loading image is visible.
                                dialog.getWindow().setBackgroundDrawable(null);
                            }
                        })
                        .setLayout(R.layout.wechat_loading)
                        .setCancelable(false)
                        .show();

                break;
            // Restore case: SplashActivity is enabled and NewActivity1, NewActivity2 and
            // NewActivity3 are disabled; the toast text is the same one the other two cases show.
            case R.id.tv_restore:
                new DialogBuilder(context)
                        .setCallback(new DialogCallback() {
                            ImageView img;
                            AlertDialog dialog;

                            @Override
                            public void onBindDialog(View view, AlertDialog dialog) {
                                // Saved for the getWindow call in onConfigDialog, exactly as in
                                // the tv_replace callback.
                                this.dialog = dialog;
                                view.setBackgroundResource(R.color.transparent);
                                img = view.findViewById(R.id.img_loading);
                                Glide.with(context)
                                        .load(R.drawable.gif_wechat_loading)
                                        .into(img);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show("替换成功");
                                        dialog.dismiss();
                                        PackageManager p = getPackageManager();
                                        // SplashActivity is turned back on before the three
                                        // alternatives are turned off, keeping one of the four
                                        // enabled at every step.
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".MVP_View.SplashActivity"),
                                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                                PackageManager.DONT_KILL_APP);
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity1"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity2"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                        // After this call SplashActivity is the only one of the
                                        // four names left enabled.
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity3"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                    }
                                }, DELAY_TIME);
                            }

                            @Override
                            public boolean onHandleMessage(Message message) {
                                return false;
                            }

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                                // Same 122 square, centred and margin-free, as the other two
                                // cases, so all three dialogs look alike.
                                layoutParams.width = dp2px(122);
                                layoutParams.height = dp2px(122);
                                layoutParams.horizontalMargin = 0;
                                layoutParams.verticalMargin = 0;
                                layoutParams.gravity = Gravity.CENTER;
                                dialog.getWindow().setBackgroundDrawable(null);
                            }
                        })
                        .setLayout(R.layout.wechat_loading)
                        .setCancelable(false)
                        .show();

                break;
            // Circle case: NewActivity3 is enabled, then SplashActivity, NewActivity2 and
            // NewActivity1 are disabled, in that order.
            case R.id.tv_replace_circle:
                new DialogBuilder(context)
                        .setCallback(new DialogCallback() {
                            ImageView img;
                            AlertDialog dialog;

                            @Override
                            public void onBindDialog(View view, AlertDialog dialog) {
                                this.dialog = dialog;
                                view.setBackgroundResource(R.color.transparent);
                                img = view.findViewById(R.id.img_loading);
                                Glide.with(context)
                                        .load(R.drawable.gif_wechat_loading)
                                        .into(img);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show("替换成功");
                                        dialog.dismiss();
                                        PackageManager p = getPackageManager();
                                        // Enabled first for the same reason as in the other cases;
                                        // only the component name differs.
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity3"),
                                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                                PackageManager.DONT_KILL_APP);
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".MVP_View.SplashActivity"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity2"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                        // Disabling NewActivity1 last turns off the tv_replace
                                        // choice if that one was active.
                                        p.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this,getPackageName()+".NewActivity1"),
                                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                                PackageManager.DONT_KILL_APP);
                                    }
                                }, DELAY_TIME);
                            }

                            @Override
                            public boolean onHandleMessage(Message message) {
                                return false;
                            }

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                                layoutParams.width = dp2px(122);
                                layoutParams.height = dp2px(122);
                                layoutParams.horizontalMargin = 0;
                                layoutParams.verticalMargin = 0;
                                layoutParams.gravity = Gravity.CENTER;
                                dialog.getWindow().setBackgroundDrawable(null);
                            }
                        })
                        .setLayout(R.layout.wechat_loading)
                        .setCancelable(false)
                        .show();
                break;
        }
    }
}
