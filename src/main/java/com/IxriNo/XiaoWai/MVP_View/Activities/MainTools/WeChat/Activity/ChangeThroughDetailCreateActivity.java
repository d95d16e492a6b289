/*
 * Form for adding one change-account detail: the spinner sets type, the time dialog sets time and
 * the time label, and the create button runs doCreateDetail. doCreateDetail checks that money,
 * balance and the time label are not empty, puts the fields into the JsonObject, and builds a
 * ChangeDetail from it. It then returns RESULT_OK so the list screen reloads.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.chat2.ChangeDetail;
import app.media.SpUtils;
import app.prefs.MoneyAmount;
import app.support.StringUtils;
import app.support.ToastUtils;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;

import java.text.SimpleDateFormat;

import json.JsonObject;

import priv.songxusheng.EasyView.EasyTextView;

/**
 * 微信的新建零钱通明细
 *
 * */
public class ChangeThroughDetailCreateActivity extends BaseActivity {
    /**
     * Taken from the string array at the spinner's selected position, and null until the spinner
     * reports a selection.
     */
    public String type;
    /**
     * Milliseconds picked in the time dialog, and 0 until one is chosen.
     */
    public long time;
    /**
     * Collects the fields passed to the ChangeDetail constructor; title is the only key written
     * conditionally.
     */
    JsonObject data = new JsonObject();


    @BindView(R.id.ll_choose_type0) LinearLayout llChooseType0;
    @BindView(R.id.ll_choose_time) LinearLayout llChooseTime;
    @BindView(R.id.tv_create) EasyTextView tvCreate;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.sp_through_detail_create_type) Spinner spType;
    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.edt_money) EditText edtMoney;
    @BindView(R.id.edt_balance) EditText edtBalance;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_through_detail_create;
    }

    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0,0,0,0);
        imgTitleLeft.setVisibility(View.VISIBLE);

        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("添加零钱通明细");
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setTextSize(16);

        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The title line is recolored only when the stored darkMode preference equals "1".
        if ("1".equals((String) SpUtils.get(context, "darkMode", ""))){
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }

        tvCreate.setOnClickListener(v->{
            this.doCreateDetail();
        });

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the selected position in this array resource, so the spinner's items
                // must be in the same order for type to match what is shown.
                String[] types = getResources().getStringArray(R.array.weChatThroughDetailType);
                type = types[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        llChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatTimeSeletorDialog dialog= new WeChatTimeSeletorDialog(ChangeThroughDetailCreateActivity.this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long timeMills) {
                        time= timeMills;
                        // This label also serves as the "time chosen" check in doCreateDetail.
                        tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeMills));
                    }
                });
                dialog.show();
            }
        });
    }


    public void doCreateDetail(){
        if (StringUtils.isEmpty(edtMoney.getText().toString())){
            ToastUtils.show("请输入金额~");
            return;
        }
        if (StringUtils.isEmpty(edtBalance.getText().toString())){
            ToastUtils.show("请输入余额~");
            return;
        }
        // Checks the label text rather than the time field itself.
        if (StringUtils.isEmpty(tvTime.getText().toString())){
            ToastUtils.show("没有选择时间~");
            return;
        }
        if (!StringUtils.isEmpty(etTitle.getText().toString())){
            data.put("title", etTitle.getText().toString());
        }
        data.put("type", type);
        data.put("time", time);
        // Money is stored as MoneyAmount's amount, which the list screen divides by 100 for its
        // totals. Balance stays raw text and is formatted there only if it parses as a number.
        data.put("money", new MoneyAmount(edtMoney.getText().toString()).getAmount());
        data.put("balance", edtBalance.getText().toString());

        // The instance is not kept; the list screen reads entries back through ChangeDetail's head
        // chain after it receives RESULT_OK.
        new ChangeDetail(data);
        ToastUtils.show("零钱通明细创建成功~");
        // RESULT_OK is what makes the list screen's callback call initRecy.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
