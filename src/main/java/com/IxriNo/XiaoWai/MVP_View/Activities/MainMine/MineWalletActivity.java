/*
 * Shows a wallet screen with the balance, total income and frozen amount from getBalanceInfo, plus
 * a list of withdrawals from getWithdrawList drawn by EasyAdapter. initWalletData starts both
 * requests. It runs once from initView and again each time WithdrawDepositActivity returns,
 * clearing and refilling lstDatas every time. The withdraw button opens that screen only when the
 * shown balance parses to a positive number.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import app.support.ToastUtils;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.ruffian.library.widget.RTextView;

import org.json.JSONObject;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import json.EmptyValue;

import json.JsonObject;

public class MineWalletActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_withdraw_deposit)
    RTextView tvWithdrawDeposit;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.tv_freeze)
    TextView tvFreeze;
    @BindView(R.id.recyclerView)
    RecyclerView  mRecyclerView;


    /**
     * These hold the values as strings exactly as received and are copied unchanged into the text
     * views.
     */
    private String balance;
    private String frozenAmount;
    private String totalIncome;
    /**
     * The same list instance backs the adapter, so clearing or adding here changes what the list
     * shows after a notify.
     */
    List<JsonObject> lstDatas = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs before the adapter exists, which is why the clear step in initWalletData
        // checks adapter for null.
        initWalletData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter = new EasyAdapter<JsonObject>(
                context,
                R.layout.recy_mine_wallet_items,
                lstDatas,
                (new EasyAdapter.ItemConverter<JsonObject>() {
                    @Override
                    public void convert(EasyViewHolder holder, JsonObject o, int position, ViewAnimationHelper animationHelper) {
                        // Each row shows "amount" and "createTime". A missing field is shown as an
                        // empty string.
                        holder.setText(R.id.tv_money,o.opt("amount", ""));
                        holder.setText(R.id.tv_time,"提现时间："+o.opt("createTime", ""));
                    }
                })));
        tvWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the balance back from tvMoney. Text that doesn't parse, such as the empty
                // text before the balance arrives, counts as zero.
                Double aDouble;
                try {
                    aDouble = Double.valueOf(tvMoney.getText().toString());
                } catch (NumberFormatException e) {
                    aDouble = 0d;
                }
                // For example, "12.50" gives 12.5 and opens the withdraw screen, while "0.00" or
                // unparsed text gives 0 and shows a toast.
                if(aDouble > 0){
                    // Request code 1001. Whatever the result, the callback reloads the balance and
                    // the withdrawal list.
                    startActivityForResult(WithdrawDepositActivity.class, 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int requestCode, Intent data) {
                            initWalletData();
                        }
                    });
                }else{
                    ToastUtils.show("钱包金额不足");
                }
            }
        });

    }
    /**
     * Assigned in initView. Both the clear step and the list callback in initWalletData notify it.
     */
    EasyAdapter adapter;
    public void initWalletData(){
        ApiProvider
                .getInstance()
                .getBalanceInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int nCode, Object objResponse) {
                        // Falls back to an empty object when "data" is absent. The three fields
                        // then become "" and the views show empty text.
                        JsonObject jsonObject = new JsonObject(new JsonObject(objResponse).opt("data",new JSONObject()));
                        balance = jsonObject.opt("balance", "");
                        frozenAmount = jsonObject.opt("frozenAmount", "");
                        totalIncome = jsonObject.opt("totalIncome", "");
                        tvMoney.setText(balance);
                        tvEarnings.setText(totalIncome);
                        tvFreeze.setText(frozenAmount);

                    }
                });
        // Cleared before the request. The adapter, once set, is notified of the clear.
        lstDatas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ApiProvider
                .getInstance()
                .getWithdrawList(new EasyListener() {
                    @Override
                    public void onSuccess(int nCode, Object objResponse) {
                        JsonObject jsonObject = new JsonObject(new JsonObject(objResponse).opt("data",new JSONObject()));
                        // A missing "list" falls back to an empty array, which adds no rows. Any
                        // entry that is not an object becomes an empty JsonObject and shows a
                        // blank row.
                        EmptyValue aDouble = new EmptyValue(jsonObject.opt("list", new JSONArray()));

                        for (int i = 0; i < aDouble.length(); i++) {
                            JsonObject jsonObject1 = new JsonObject(aDouble.opt(i, new JSONObject()));
                            lstDatas.add(jsonObject1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                },"100","1");
    }
}
