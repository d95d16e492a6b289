/*
 * Shows a menu of payment-app entries and routes each tap to its screen. initView hides the title
 * divider and shows the back icon; onViewClicked switches on the tapped view's id. Most entries
 * start a dedicated activity, several open AliPayFragmentsActivity with an integer "flag" extra (1
 * through 7) picking the tab or page to show, some only show a toast, and one opens a web page
 * titled "教程" in CookieWebViewActivity.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.CookieWebViewActivity;
import com.IxriNo.XiaoWai.R;

import app.support.ToastUtils;

/**
 * 模拟支付宝
 *
 */
public class AliActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali;
    }

    @Override
    public void initView() {
        setTitle("小支");
        // Shrinks the center title text to 14 with the base class's default size unit.
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.cl_ali, R.id.ll_address_book_ali, R.id.ll_total_assets, R.id.ll_bank,
            R.id.ll_single_chat_ali, R.id.ll_balance_ali, R.id.ll_pay_assistant, R.id.ll_ali_replace,
            R.id.ll_transfer_ali, R.id.ll_balance_detail_ali, R.id.ll_bill_ali, R.id.ll_ali_inform, R.id.ll_friends_ali,
            R.id.ll_red_package_ali, R.id.ll_mine_ali, R.id.ll_word_of_mouth, R.id.ll_ali_change, R.id.ll_ali_fund,
            R.id.ll_borrow_bai, R.id.ll_credit, R.id.ll_ant_credit_pay, R.id.ll_tools_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_ali:
                // Finishing here removes this menu from the back stack, so leaving the opened
                // screen does not return to it.
                startActivity(AliPayFragmentsActivity.class);
                finish();
                break;
            case R.id.ll_address_book_ali:
                startActivity(AddressBookActivity.class);
                break;
            case R.id.ll_total_assets:
                startActivity(TotalAssetsActivity.class);
                break;
            case R.id.ll_bank:
                startActivity(AliBankCardActivity.class);
                break;
            case R.id.ll_single_chat_ali:
                // The flag values used in this switch: 1 change, 2 word of mouth, 3 friends, 4
                // mine, 5 single chat, 6 transfer, 7 bill; the receiving activity reads "flag" to
                // choose what to show.
                Intent intent1 = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent1.putExtra("flag", 5);
                startActivity(intent1);
                break;
            case R.id.ll_balance_ali:
                startActivity(BanlanceActivity.class);
                break;
            case R.id.ll_pay_assistant:
                startActivity(AliSuccessfulPayActivity.class);
                break;
            case R.id.ll_ali_replace:
                startActivity(AliReplaceActivity.class);
                break;
            case R.id.ll_transfer_ali:
                Intent intent6 = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent6.putExtra("flag", 6);
                startActivity(intent6);
                break;
            case R.id.ll_balance_detail_ali:
                // Balance detail and notices (ll_ali_inform) have no screen yet and only show
                // "开发中".
                ToastUtils.show("开发中");
                break;
            case R.id.ll_bill_ali:
                Intent intent2 = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent2.putExtra("flag", 7);
                startActivity(intent2);
                break;
            case R.id.ll_ali_inform:
                ToastUtils.show("开发中");
                break;
            case R.id.ll_friends_ali:
                Intent intent = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent.putExtra("flag", 3);
                startActivity(intent);
                break;
            case R.id.ll_red_package_ali:
                // The red packet entry does not open anything; it tells the user to do this from
                // the messages screen.
                ToastUtils.show("请前往消息界面操作");
                break;
            case R.id.ll_mine_ali:
                Intent intent3 = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent3.putExtra("flag", 4);
                startActivity(intent3);
                break;
            case R.id.ll_word_of_mouth:
                Intent intent4 = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent4.putExtra("flag", 2);
                startActivity(intent4);
                break;
            case R.id.ll_ali_change:
                Intent intent5 = new Intent(AliActivity.this, AliPayFragmentsActivity.class);
                intent5.putExtra("flag", 1);
                startActivity(intent5);
                break;
            case R.id.ll_ali_fund:
                startActivity(AliFundActivity.class);
                break;
            case R.id.ll_credit:
                startActivity(ZhimaCreditActivity.class);
                break;
            case R.id.ll_borrow_bai:
                startActivity(BorrowMoneyActivity.class);
                break;
            case R.id.ll_ant_credit_pay:
                startActivity(AntCreditPayActivity.class);
                break;
            case R.id.ll_tools_title:
                // 打开教程页面
                CookieWebViewActivity.startAction(this, "https://tutorial.example/tutorial-new/", null, "教程");
                break;
            // Every id listed in @OnClick has its own case above, so none of them reaches this
            // branch.
            default:
                break;
        }
    }

}
