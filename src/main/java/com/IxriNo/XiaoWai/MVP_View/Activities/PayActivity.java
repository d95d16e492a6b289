/*
 * Runs one payment described by the "type" and "data" extras and reports the outcome as the
 * activity result. For "wx" it builds a WeChat PayReq from the fields under "data", sends it and
 * then opens H5XActivity on the "mweb_url" field. For "zfb" it hands the "data" string to Alipay's
 * PayTask on a worker thread, and the result map comes back through mHandler. The result stays
 * RESULT_CANCELED unless the Alipay status reports success.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.prefs.BundleBuilder;

import app.support.ToastUtils;

import org.json.JSONObject;

import java.util.Map;

import json.JsonObject;

public class PayActivity extends BaseActivity {
    /**
     * Static reference to the running payment screen; it is set in toPreparePay and cleared in
     * onDestroy.
     */
    public static PayActivity instance;
    String strPayType = "";
    String strPayData = "";

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public int getContentViewResId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    /**
     * Copies the three known keys from Alipay's result map; any other key is ignored, and a
     * missing key leaves its field null.
     */
    class AliPayResult {
        private String resultStatus;

        private String result;
        private String memo;

        public AliPayResult(Map<String, String> rawResult) {
            // A null map yields an object whose getters all return null, which the handler treats
            // as a failed payment.
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new StringBuilder().append("OK:").append(payResult).toString();
                        onPaySuccess();
                    } else {
                        onPayFailure();
                        new StringBuilder().append("Error:").append(payResult).toString();
                    }
                    break;
                case SDK_AUTH_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void payWechat() {
        String wxData = strPayData;
        JsonObject objData = new JsonObject(wxData);

        // The payment fields are nested under "data" in the extra. If "data" is missing, a fresh
        // JSONObject is passed instead.
        JsonObject obj = new JsonObject(objData.optValue("data", new JSONObject()));

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(obj.optValue("appid", obj.optValue("appid", "")));

        PayReq request = new PayReq();
        request.appId = obj.optValue("appid", obj.optValue("appid", ""));
        request.partnerId = obj.optValue("partnerid", "");
        request.prepayId = obj.optValue("prepay_id", obj.optValue("appid", ""));
        request.packageValue = obj.optValue("package", "Sign=WXPay");
        request.nonceStr = obj.optValue("noncestr", obj.optValue("nonce_str", ""));
        request.timeStamp = obj.optValue("timestamp", obj.optValue("mch_id", ""));
        request.sign = obj.optValue("sign", obj.optValue("sign", ""));

        api.sendReq(request);

        startActivity(H5XActivity.class, BundleBuilder.with("url", obj.optValue("mweb_url", "")).build());
    }

    private void payZfb() {
        final String zfbData = strPayData;
        // payV2 waits for the Alipay flow to finish, so it runs on its own thread and only the
        // resulting message reaches the UI.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayActivity.this);
            Map<String, String> result = alipay
                    .payV2(new JsonObject(zfbData).optValue("data", ""), true);

            // Message.obtain sets mHandler as the target, so sendToTarget delivers the result map
            // as msg.obj under SDK_PAY_FLAG.
            Message msg = Message.obtain(mHandler, SDK_PAY_FLAG, result);
            msg.sendToTarget();
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void toPreparePay() {

        // Cancelled is recorded first, so any exit other than onPaySuccess reports RESULT_CANCELED
        // to the caller.
        setResult(RESULT_CANCELED);
        instance = this;

        strPayType = getIntent().getStringExtra("type");
        strPayData = getIntent().getStringExtra("data");

        // Both extras are required; if either is missing, a toast is shown and the screen closes
        // before any payment SDK is touched.
        if (strPayType == null || strPayData == null) {
            ToastUtils.show("非法的支付请求~");
            finish();
            return;
        }

        // Any other type value matches no case and leaves the screen open with no payment started.
        switch (strPayType) {
            case "wx":
                payWechat();
                break;
            case "zfb":
                payZfb();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toPreparePay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public void onPayFailure() {
        ToastUtils.show("支付失败了~");
        finish();
    }

    public void onPaySuccess() {
        setResult(RESULT_OK);
        ToastUtils.show("支付成功~");
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        toPreparePay();
    }
}
