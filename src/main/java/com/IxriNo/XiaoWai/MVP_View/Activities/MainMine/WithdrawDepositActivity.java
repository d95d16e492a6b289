/*
 * Withdrawal screen: it shows the user's payout account and available balance, and lets them add
 * or switch an account and submit a withdrawal amount. Adding or switching opens a bottom menu
 * whose choice launches AddAccountActivity with accountType 1 or 2, and its result callback
 * reloads the account panel. The withdraw button checks the typed amount against the cached
 * balance and a minimum of 50 before calling the withdraw API. On success, initBalance(false)
 * refreshes the balance and then closes the screen with RESULT_OK. The balance field is shared
 * state: initBalance writes it and the withdraw handler reads it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

import app.prefs.BundleBuilder;

import app.support.ToastUtils;

import java.util.Arrays;

import json.JsonObject;

import org.json.JSONObject;

public class WithdrawDepositActivity extends BaseActivity {

    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    @BindView(R.id.ll_add_account)
    LinearLayout llAddAccount;

    @BindView(R.id.ll_switch_withdraw_deposit)
    LinearLayout llSwitchWithdrawDeposit;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_all_withdraw_deposit)
    TextView tvAllWithdrawDeposit;

    @BindView(R.id.edt_input)
    EditText edtMoney;

    @BindView(R.id.tv_withdraw_deposit)
    RTextView tvWithdrawDeposit;

    /**
     * Last balance string returned by getBalanceInfo. It stays null until the first response
     * arrives and becomes "" if the response has no balance; the withdraw handler uses it as the
     * upper limit.
     */
    private String balance;

    /**
     * Comes from the server as "1" for a bank card or "2" for Alipay, matching the accountType
     * extras sent to AddAccountActivity; any other value leaves the account texts unchanged.
     */
    private String accountType;	//账户类型
    private String bankCard;	//银行账号
    private String idCard;		//身份证号
    private String fullName;	//真实姓名
    private String alipayAccount;	//支付宝账号

    @Override
    public int getContentViewResId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initView() {
        setTitle("提现");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        // Shown when the server returns no account. The first menu entry maps to accountType 1 and
        // the second to 2, and both use request code 1001.
        llAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                bottomMenuDialog.setMenus(Arrays.asList("银行卡","支付宝"));
                bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String item, int position) {
                        if("银行卡".equals(item)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.of("accountType", 1).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    // Reloads from the server rather than reading the returned
                                    // Intent, so the panel reflects whatever account was saved.
                                    initWithdrawDepositData();
                                }
                            });
                        }else if("支付宝".equals(item)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.of("accountType", 2).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }
                    }
                });
                bottomMenuDialog.show(getSupportFragmentManager(), "weChatWindow");
            }
        });

        // Runs the same flow as the add button, so switching means entering a new account through
        // AddAccountActivity.
        llSwitchWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                bottomMenuDialog.setMenus(Arrays.asList("银行卡","支付宝"));
                bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String item, int position) {
                        if("银行卡".equals(item)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.of("accountType", 1).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }else if("支付宝".equals(item)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.of("accountType", 2).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }
                    }
                });
                bottomMenuDialog.show(getSupportFragmentManager(), "weChatWindow");
            }
        });

        tvAllWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the balance exactly as displayed, which is the raw server string, so the
                // amount passes the balance check unless the parsed values differ.
                edtMoney.setText(tvBalance.getText().toString());
            }
        });

        tvWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double money;
                try {
                    // Empty or non-numeric text, for example "" or "abc", throws
                    // NumberFormatException and produces a toast. Text such as "12.5" parses
                    // normally.
                    money = Double.valueOf(edtMoney.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入正确的提现金额");
                    return;
                }
                // The upper-limit check is skipped while the balance is still unloaded or empty.
                // With balance "80" and input 100, the request is rejected here.
                if(balance != null && !TextUtils.isEmpty(balance)){
                    if(money > Double.valueOf(balance)){
                        ToastUtils.show("不能超过可提现余额");
                        return;
                    }
                }

                // Runs after the balance check, so with balance "20" and input 30 the user sees
                // the over-balance message rather than the minimum message.
                if(money < 50){
                    ToastUtils.show("最低提现金额为50");
                    return;
                }

                // The raw input text is sent, not the parsed double, so "50.00" reaches the server
                // exactly as typed.
                ApiProvider.getInstance().withdraw(new EasyListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        ToastUtils.show(new JsonObject(data).getString("msg",""));
                        // Passing false makes initBalance finish the activity once the refreshed
                        // balance arrives.
                        initBalance(false);
                    }

                    @Override
                    public void onFailure(int code, Object data) {
                        ToastUtils.show(new JsonObject(data).getString("msg",""));
                    }
                }, edtMoney.getText().toString());
            }
        });

        // These two requests are independent, so the account panel and the balance may fill in
        // either order.
        initWithdrawDepositData();
        initBalance(true);
    }

    /**
     *提现余额
     */
    private void initBalance(boolean isInit){
        // With isInit true it only shows the balance; with false it also returns RESULT_OK and
        // closes the screen after the refreshed value is displayed.
        ApiProvider.getInstance().getBalanceInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {
                JsonObject jsonObject = new JsonObject(data);
                // A response without a "data" object falls back to an empty one, so the balance
                // becomes "".
                JsonObject resultJsonObject = new JsonObject(jsonObject.getObject("data",new JSONObject()));

                balance = resultJsonObject.getString("balance","");
                tvBalance.setText(balance);

                if(!isInit){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 初始化提现账号信息
     */
    private void initWithdrawDepositData(){
        // An empty "data" object means there is no account, and the add panel is shown; otherwise
        // the account panel is filled from the returned fields.
        ApiProvider.getInstance().getWithdrawAccountInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {
                JsonObject jsonObject = new JsonObject(data);
                JsonObject resultJsonObject = new JsonObject(jsonObject.getObject("data",new JSONObject()));

                if(resultJsonObject.size() == 0){
                    llAccount.setVisibility(View.GONE);
                    llAddAccount.setVisibility(View.VISIBLE);
                }else{
                    llAccount.setVisibility(View.VISIBLE);
                    llAddAccount.setVisibility(View.GONE);

                    accountType = resultJsonObject.getString("accountType","");
                    bankCard = resultJsonObject.getString("bankCard","");
                    idCard = resultJsonObject.getString("idCard","");
                    fullName = resultJsonObject.getString("fullName","");
                    alipayAccount = resultJsonObject.getString("alipayAccount","");
                    if("1".equals(accountType)){
                        tvAccount.setText("银行卡账户");
                        // Masks the name to its first character, for example "ABC" becomes "A**".
                        tvName.setText(String.format("%s**",fullName.charAt(0)));
                        // Keeps the first six and last four digits, for example "6222021234567890"
                        // becomes "622202********7890".
                        tvContent.setText(String.format("%s********%s",bankCard.substring(0,6),bankCard.substring(bankCard.length() - 4)));
                    }else if("2".equals(accountType)){
                        tvAccount.setText("支付宝账户");
                        tvName.setText(String.format("%s**",fullName.charAt(0)));
                        // The Alipay account is shown unmasked.
                        tvContent.setText(alipayAccount);
                    }
                }
            }
        });
    }
}
