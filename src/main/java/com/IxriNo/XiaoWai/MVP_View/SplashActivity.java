/*
 * Entry screen that requires policy agreement before it routes by login state. Each onResume
 * checks the stored "agreePolicy" flag. If the flag is unset, it shows a non-cancelable policy
 * dialog whose two titles open H5Activity. Otherwise it posts a delayed jump to FragmentsActivity
 * for a logged-in user, or to LoginActivity if not logged in. onPause drops that pending post. The
 * dialog's confirm button stores agreement and reruns the check, and its cancel button closes the
 * screen.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.IxriNo.XiaoWai.MVP_View.Activities.H5Activity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.XiaoWai.R;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;

import app.support.DisplayUtils2;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import storage.KeyValueStore;

public class SplashActivity extends BaseActivity {

    /**
     * Main-thread handler that holds the delayed navigation; onPause clears everything queued on
     * it.
     */
    private final Handler mHandler = new Handler();

    /**
     * Stops a second policy dialog from opening when onResume runs again while one is already
     * showing; only the confirm button resets it.
     */
    private boolean mPolicyDialogShowing = false;

    @Override
    public int getContentViewResId() {
        return 0;
    }

    @Override
    public void initView() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPolicyAndProceed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delayed navigation is posted again by the check in onResume.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 检查协议状态，若未同意则显示协议对话框，否则进行后续流程
     */
    private void checkPolicyAndProceed() {
        // The default of false means a fresh install always sees the dialog before any navigation
        // is scheduled.
        if (!KeyValueStore.getBoolean("agreePolicy", false)) {
            showPolicyDialog();
            return;
        }

        // Example: a resume at time t navigates at t + 3000 ms. If onPause removes the callback
        // first, the next onResume starts a new full three-second wait.
        mHandler.postDelayed(() -> {
            if (AppConfig.UserStore.isLoggedIn()) {
                // The anonymous Intent subclass adds FLAG_ACTIVITY_NO_ANIMATION in its
                // initializer, which suppresses the transition animation. This screen then
                // finishes, so back does not return to it.
                startActivity(new Intent(this, FragmentsActivity.class) {{
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }});
                finish();
            } else {
                // The splash stays in the back stack on this path, so returning from login resumes
                // it and schedules navigation again.
                startActivity(LoginActivity.class);
            }
        }, 3000L);
    }

    private void showPermissionDialog() {
        new DialogBuilder(this)
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                    }

                    @Override
                    public void onBindDialog(View view, AlertDialog alertDialog) {
                    }
                })
                .setLayout(R.layout.activity_main_fragments)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * 显示用户协议弹窗
     */
    private void showPolicyDialog() {
        if (mPolicyDialogShowing) {
            return;
        }
        mPolicyDialogShowing = true;
        new DialogBuilder(R.layout.dialog_user_policy, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);
                        String originalText = tvContent.getText().toString();

                        // 两个链接文字的起始位置
                        int pos1 = originalText.indexOf("《隐私政策》");
                        int pos2 = originalText.indexOf("《用户协议》");

                        SpannableStringBuilder builder = new SpannableStringBuilder(tvContent.getText());
                        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick
                        // handlers.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

                        // Each span starts at its indexOf position and covers six characters, the
                        // length of each bracketed title. The layout text must contain both
                        // titles, because a missing one gives -1 and setSpan rejects a negative
                        // start.
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                startActivity(H5Activity.class, BundleBuilder.with("url", "https://privacy.app.example").build());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#ff108ee9"));
                                ds.setUnderlineText(false);
                            }
                        }, pos1, pos1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                startActivity(H5Activity.class, BundleBuilder.with("url", "https://agreement.app.example").build());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#ff108ee9"));
                                ds.setUnderlineText(false);
                            }
                        }, pos2, pos2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvContent.setText(builder);

                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // Agreement is stored before the recheck, so checkPolicyAndProceed
                            // passes its guard and schedules navigation instead of reopening the
                            // dialog. The flag is cleared so that a later dialog is not blocked.
                            KeyValueStore.putBoolean("agreePolicy", true);
                            holder.dismiss();
                            mPolicyDialogShowing = false;
                            checkPolicyAndProceed();
                        });

                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            // Declining closes the splash without recording agreement, so the
                            // dialog appears again the next time this screen resumes.
                            finish();
                            DisplayUtils2.release();
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        hideKeyboard();
                    }
                })
                .show();
    }

}
