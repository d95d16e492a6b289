package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.support.ToastUtils;

/**
 * Form for a transfer to a bank card: name, bank, card number, amount and time. It validates the
 * form and then hands the values to NotarizeInfoActivity.
 */
public class AliBankCardActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    /**
     * Stays 0 until a bank is picked in the selection dialog. It is passed on unchecked.
     */
    public int resBankId;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public void initView() {
        tvTitleLeft.setText("转到银行卡");
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_ali_question_mark);
    }

    @OnClick({R.id.ll_bank, R.id.ll_card_num, R.id.ll_time, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank:
            // Both rows open the same dialog, because the dialog returns the bank and the card
            // number together.
            case R.id.ll_card_num:
                ChangeDrawActivity.showSelectBankDialog(this, new ChangeDrawActivity.OnSelectBankCallBack() {
                    @Override
                    public void onSelect(int resBankId, String bankName, String cardNum) {
                        tvBank.setText(bankName);
                        tvCardNum.setText(cardNum);
                        AliBankCardActivity.this.resBankId = resBankId;
                        // The time row is revealed only once both bank and card text are
                        // non-empty. Nothing here hides it again.
                        if(!"".equals(tvBank.getText().toString()) && !"".equals(tvCardNum.getText().toString())){
                            llTime.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ll_time:
                startActivityForResult(AccountTimeActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int requestCode, Intent data) {
                        if (requestCode == RESULT_OK) {
                            tvTime.setText(data.getStringExtra("data"));
                        } else {
                            ToastUtils.show("请选择时间");
                        }
                    }
                });
                break;
            case R.id.tv_next:
                // Checks run in this order, and the first failure toasts and returns, so only one
                // message shows. The tests compare against "" only, so whitespace-only input
                // passes.
                if ("".equals(edtName.getText().toString())) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if ("".equals(tvBank.getText().toString())) {
                    ToastUtils.show("请输入银行");
                    return;
                }
                if ("".equals(tvCardNum.getText().toString())) {
                    ToastUtils.show("请输入银行卡号");
                    return;
                }
                // Rejects card numbers shorter than four characters, for example "123".
                if (tvCardNum.getText().toString().length() < 4) {
                    ToastUtils.show("至少输入4位银行卡号");
                    return;
                }
                if ("".equals(edtMoney.getText().toString())) {
                    ToastUtils.show("请输入金额");
                    return;
                }
                if ("".equals(tvTime.getText().toString())) {
                    ToastUtils.show("请输入时间");
                    return;
                }
                // All values travel as strings except resBankId, which is an int.
                Intent intent = new Intent(this,NotarizeInfoActivity.class);
                intent.putExtra("name",edtName.getText().toString());
                intent.putExtra("bank",tvBank.getText().toString());
                intent.putExtra("cardNum",tvCardNum.getText().toString());
                intent.putExtra("money",edtMoney.getText().toString());
                intent.putExtra("time",tvTime.getText().toString());
                intent.putExtra("resBankId",resBankId);
                startActivity(intent);
                // Finishing means Back from the next screen skips this form.
                finish();
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bank_card;
    }
}
