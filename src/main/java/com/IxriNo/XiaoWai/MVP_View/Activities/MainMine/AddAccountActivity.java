/*
 * Lets the user save a withdrawal account of one of two kinds, a bank card or an Alipay account,
 * picked by the int extra "accountType". initView reads that extra into part, shows only the input
 * rows for that kind, and sets up the finish button. Each tap reads part again to choose which
 * fields to check and how to fill the arguments of saveWithdrawAccount. A successful save sets
 * RESULT_OK for the starting activity and closes the screen, while a failure shows a toast and
 * leaves the form open.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import app.support.StringUtils;
import app.support.ToastUtils;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.ll_bank_account)
    LinearLayout llBankAccount;
    @BindView(R.id.ll_bank_name)
    LinearLayout llBankName;
    @BindView(R.id.ll_bank_num)
    LinearLayout llBankNum;
    @BindView(R.id.edt_bank_account)
    EditText edtBankAccount;
    @BindView(R.id.edt_name)
    EditText edtBankName;
    @BindView(R.id.edt_bank_num)
    EditText edtBankNum;
    @BindView(R.id.ll_alipay_account)
    LinearLayout llAliPayAccount;
    @BindView(R.id.ll_alipay_name)
    LinearLayout llAliPayName;
    @BindView(R.id.edt_alipay_account)
    EditText edtAliPayAccount;
    @BindView(R.id.edt_alipay_name)
    EditText edtAliPayName;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;

    /**
     * Account kind for this screen, where 1 means bank card and 2 means Alipay; initView always
     * overwrites this default with the intent extra.
     */
    private int part = 1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_account;
    }

    @Override
    public void initView() {
        // A missing extra gives 0, which matches neither branch, so the row visibilities stay as
        // the layout sets them and tapping finish does nothing.
        part = getIntent().getIntExtra("accountType", 0);

        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        if ( part==1 ) // 添加银行卡
        {
            setTitle("添加银行卡账号");

            llBankAccount.setVisibility(View.VISIBLE);
            llBankName.setVisibility(View.VISIBLE);
            llBankNum.setVisibility(View.VISIBLE);

            llAliPayAccount.setVisibility(View.GONE);
            llAliPayName.setVisibility(View.GONE);
        }
        else if ( part==2 ) // 添加支付宝
        {
            setTitle("添加支付宝账号");

            llBankAccount.setVisibility(View.GONE);
            llBankName.setVisibility(View.GONE);
            llBankNum.setVisibility(View.GONE);

            llAliPayAccount.setVisibility(View.VISIBLE);
            llAliPayName.setVisibility(View.VISIBLE);
        }

        // The listener reads part at click time, so both the form shown and the request sent
        // follow the same value set in initView.
        tvFinish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if ( part==1 ) // 添加银行卡
                {
                    // Fields are checked in order: card number, then name, then ID number; the
                    // first empty one shows its prompt and stops the click with no request sent.
                    if ( StringUtils.isEmpty(edtBankAccount.getText().toString()) )
                    {
                        ToastUtils.show("请输入银行卡号");
                        return;
                    }
                    if ( StringUtils.isEmpty(edtBankName.getText().toString()) )
                    {
                        ToastUtils.show("请输入姓名");
                        return;
                    }
                    if ( StringUtils.isEmpty(edtBankNum.getText().toString()) )
                    {
                        ToastUtils.show("请输入身份证号码");
                        return;
                    }

                    // Arguments go in this order: the kind as the string "1", the card number, the
                    // ID number, the name, and an empty string in the last slot, which the Alipay
                    // branch uses for its account.
                    ApiProvider.getInstance().saveWithdrawAccount(new EasyListener()
                    {
                        @Override
                        public void onSuccess(int requestCode, Object success)
                        {
                            ToastUtils.show("操作成功");
                            // setResult comes before finish so the starting activity receives
                            // RESULT_OK when this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int requestCode, Object failure)
                        {
                            // The bank branch shows the text of the failure object, while the
                            // Alipay branch below shows a fixed message.
                            ToastUtils.show(failure.toString());
                        }
                    }, String.valueOf(part), edtBankAccount.getText().toString(), edtBankNum.getText().toString(), edtBankName.getText().toString(), "");
                }
                else if ( part==2 ) // 添加支付宝
                {
                    if ( StringUtils.isEmpty(edtAliPayAccount.getText().toString()) )
                    {
                        ToastUtils.show("请输入支付宝账户");
                        return;
                    }
                    if ( StringUtils.isEmpty(edtAliPayName.getText().toString()) )
                    {
                        ToastUtils.show("请输入支付宝实名");
                        return;
                    }

                    // The same call carries "2", empty strings in the card-number and ID-number
                    // slots, the Alipay real name in the name slot, and the Alipay account last.
                    ApiProvider.getInstance().saveWithdrawAccount(new EasyListener()
                    {
                        @Override
                        public void onSuccess(int requestCode, Object success)
                        {
                            ToastUtils.show("操作成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int requestCode, Object failure)
                        {
                            ToastUtils.show("操作失败");
                        }
                    }, String.valueOf(part), "", "", edtAliPayName.getText().toString(), edtAliPayAccount.getText().toString());
                }
            }
        });
    }
}
