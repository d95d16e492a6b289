/*
 * Runs a sign-in screen that uses a phone number and an SMS code. The code button checks the
 * number and asks ApiProvider for a code. Only when that succeeds does startCountingTime disable
 * the button and start the countdown handler. The login button checks the consent box, the number
 * and the code, then calls loginBySms and finishes with RESULT_OK on success. Both requests share
 * clickTime for throttling and sInputNumber for the number. The layout is resized and scrolled
 * when the soft keyboard shows or hides so the form stays visible.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.support.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.CookieWebViewActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.ruffian.library.widget.RTextView;

import json.JsonObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_phone)
    ClearEditTextView edtPhone;
    @BindView(R.id.edt_code)
    ClearEditTextView edtCode;
    @BindView(R.id.tv_code)
    RTextView tvCode;
    @BindView(R.id.v_code)
    View vCode;
    @BindView(R.id.tv_login)
    RTextView tvLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_and)
    TextView tvAnd;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.cl_policy)
    ConstraintLayout clPolicy;

    /**
     * Start of the current countdown in milliseconds. startCountingTime sets it and each handler
     * tick reads it.
     */
    long lBeginCountTime;
    // Refreshes the 60 s countdown on the code button until it runs out
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long l60sNow = System.currentTimeMillis();
            // Once more than 60000 ms have passed, the button is restored and no new tick is
            // queued, which ends the loop.
            if ((l60sNow - lBeginCountTime) > 60 * 1000
            ) {
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
            } else {
                // Integer division gives the remaining whole seconds. For example, 12400 ms after
                // the start this is 60 - 12 = 48. %2d pads single digits to two characters. The
                // 333 ms re-post keeps the shown second within a third of a second of the real
                // one.
                tvCode.setText(String.format("   %2ds   ", 60 - (l60sNow - lBeginCountTime) / 1000));
                handler.sendEmptyMessageDelayed(0, 333);
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The result defaults to cancelled, so leaving by img_back or the system back key reports
        // no login. Only a successful loginBySms replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        imgBack.setOnClickListener(v -> {
            finish();
        });

        // Pins the root layout to SCREEN_HEIGHT. The keyboard-hide callback restores this same
        // height.
        clMain.getLayoutParams().height = SCREEN_HEIGHT;
        clMain.setLayoutParams(clMain.getLayoutParams());
        setOnKeyBoardLayoutStateChangeListener(new OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardShow(int totalHeight, int visibleBottom) {
                // Registered before the spacer's height changes, so it fires on the layout that
                // change causes. It removes itself after that one layout. Its delayed scroll goes
                // to the content height plus 50 dp, and ScrollView clamps that to the farthest
                // reachable point so the bottom of the form shows.
                vBg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        mHandler.postDelayed(() -> {
                            svMain.smoothScrollTo(0, svMain.getChildAt(0).getMeasuredHeight() + dp2px(50));
                        }, 50);
                        vBg.removeOnLayoutChangeListener(this);
                    }
                });
                // The spacer takes the height the keyboard covers. For example, totalHeight 2000
                // and visibleBottom 1200 give an 800 px spacer below the form.
                vBg.getLayoutParams().height = totalHeight - visibleBottom;
                vBg.setLayoutParams(vBg.getLayoutParams());

                // Division happens before multiplication. With SCREEN_HEIGHT 2000 this is 500 * 3
                // = 1500. The policy row is hidden while the keyboard is up.
                clMain.getLayoutParams().height = SCREEN_HEIGHT / 4 * 3;
                clMain.setLayoutParams(clMain.getLayoutParams());
                clPolicy.setVisibility(View.GONE);
            }

            @Override
            public void onKeyBoardHide() {
                // Undoes every change made in onKeyBoardShow: shows the policy row, sets the
                // spacer to zero, restores full height and scrolls back to the top.
                try {
                    clPolicy.setVisibility(View.VISIBLE);
                    vBg.getLayoutParams().height = 0;
                    vBg.setLayoutParams(vBg.getLayoutParams());

                    clMain.getLayoutParams().height = SCREEN_HEIGHT;
                    clMain.setLayoutParams(clMain.getLayoutParams());
                    svMain.smoothScrollTo(0, 0);
                } catch (Exception e) {
                }
            }
        });

        // Both links open a web page in CookieWebViewActivity, each with its own page title.
        tvPolicy.setOnClickListener(v -> {
            CookieWebViewActivity.startAction(this, "https://privacy.example", null, "隐私政策");
        });
        tvProtocol.setOnClickListener(v -> {
            CookieWebViewActivity.startAction(this, "https://agreement.example", null, "用户协议");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown ticks so the handler stops updating tvCode after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.tv_code)
    void onGetCodeClicked() {
        if (edtPhone.getText() == null) {
            ToastUtils.show("请输入手机号~");
            return;
        }
        sInputNumber = edtPhone.getText().toString();
        // Accepts only exactly 11 characters that begin with '1'. "13800000000" passes, while a
        // 10-character entry or one starting with '2' is rejected.
        if (sInputNumber.length() != 11 || sInputNumber.charAt(0) != '1') {
            ToastUtils.show("请输入合法的手机号~");
            return;
        }

        // The throttle is checked only after validation, so rejected input never moves clickTime.
        if (System.currentTimeMillis() - clickTime < 3000)
            return;
        clickTime = System.currentTimeMillis();

        ApiProvider
                .getInstance()
                .sendSmsCode(new EasyListener() {
                    @Override
                    public void onPerform() {
                        showDialog();
                    }

                    @Override
                    public void onComplete() {
                        dissmissDialog();
                    }

                    @Override
                    public void onSuccess(int nCode, Object objResponse) {
                        // Shows the server's "msg" field, or the default text when that field is
                        // absent.
                        ToastUtils.show(new JsonObject(objResponse).opt("msg", "发送成功~"));

                        // The countdown starts only after success, so a failed send leaves the
                        // button enabled for another try.
                        startCountingTime();
                    }

                    @Override
                    public void onFailure(int nCode, Object objResponse) {
                        ToastUtils.show("短信发送失败");
                    }
                }, sInputNumber);
    }

    /**
     * Records the start time, disables the button and queues an immediate tick. The extra tick at
     * 60001 ms falls just past the 60000 ms limit and takes the restore branch.
     */
    void startCountingTime() {
        lBeginCountTime = System.currentTimeMillis();
        tvCode.setText("   60s   ");
        tvCode.setEnabled(false);
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(0, 60001);
    }

    @OnClick(R.id.tv_login)
    void onLoginClicked() {
        // Checks run in this order: consent, number format, code present, code length, throttle.
        // The first one that fails shows a toast and stops.
        if (!cbLogin.isChecked()) {
            ToastUtils.showTip("请先同意隐私政策");
            return;
        }
        if (edtPhone.getText() == null) {
            ToastUtils.show("请输入手机号~");
            return;
        }
        sInputNumber = edtPhone.getText().toString();
        if (sInputNumber.length() != 11 || sInputNumber.charAt(0) != '1') {
            ToastUtils.show("请输入合法的手机号~");
            return;
        }
        if (edtCode.getText() == null) {
            ToastUtils.show("请输入验证码~");
            return;
        }
        sInputNumber = edtPhone.getText().toString();
        sInputCode = edtCode.getText().toString();
        // A code needs at least 4 characters. Longer codes are passed through unchanged.
        if (sInputCode.length() < 4) {
            ToastUtils.show("请输入合法的验证码~");
            return;
        }

        if (System.currentTimeMillis() - clickTime < 3000)
            return;
        clickTime = System.currentTimeMillis();

        ApiProvider
                .getInstance()
                .loginBySms(new EasyListener() {
                    @Override
                    public void onPerform() {
                        showDialog("登陆中...");
                    }

                    @Override
                    public void onComplete() {
                        dissmissDialog();
                    }

                    @Override
                    public void onSuccess(int nCode, Object objResponse) {
                        ToastUtils.show("登陆成功~");
                        // Set before finish() so the calling screen receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int nCode, Object objResponse) {
                        // Shows the server's "msg" field when it is present, otherwise a default
                        // failure text. The screen stays open for another attempt.
                        ToastUtils.show(new JsonObject(objResponse).opt("msg", "额，登录失败了~"));
                    }
                }, sInputNumber, sInputCode);
    }

    // Requests are throttled to one every 3 s
    long clickTime = System.currentTimeMillis() - 3000;

    /**
     * Hold the last validated inputs, which are passed as arguments to the SMS and login requests.
     */
    String sInputNumber = "";
    String sInputCode = "";
}
