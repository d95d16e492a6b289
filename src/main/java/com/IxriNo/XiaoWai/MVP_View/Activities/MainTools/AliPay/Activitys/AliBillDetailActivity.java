/*
 * Shows a bill detail screen. initView reads the amount, the direction and a friend id from the
 * launching Intent. It then fills in the avatar, name, signed amount, account line, current time
 * and a generated order number. Finally it wires tap handlers that edit the classification,
 * account text and time, or reveal the order number row. The classification picker works through
 * the typelist and selectText fields: the wheel listener writes selectText and the dialog's
 * confirm button copies it into tvBillClassification.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.View.WheelView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import app.prefs.MoneyAmount;

import transform.CornerTransform;

import app.support.StringUtils;
import app.support.ToastUtils;

import app.chat.Friend;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class AliBillDetailActivity extends BaseActivity {
    @BindView(R.id.img_icon)
    ImageView imgHeadUrl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNumber;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_bill_classification)
    TextView  tvBillClassification;
    @BindView(R.id.ll_accounts)
    LinearLayout  llAccounts;
    @BindView(R.id.ll_bill_classification)
    LinearLayout  llBillClassification;
    @BindView(R.id.ll_ali_receipt)
    LinearLayout  llReceipt;
    @BindView(R.id.ll_more)
    LinearLayout  llMore;
    @BindView(R.id.ll_order_number)
    LinearLayout  llOrderNumber;


    /**
     * Built from friendId in initView; it supplies the avatar URL and the display name.
     */
    public Friend friendInfo;
    public long friendId;
    public long chatId;
    public long money;
    /**
     * Chooses the sign: true gives a plus and hides the receipt row, false a minus and shows it;
     * when the Intent lacks it, it defaults to true.
     */
    public boolean myself;
    /**
     * The last item reported by the classification wheel; it persists between dialog openings
     * because only the wheel listener overwrites it.
     */
    public String selectText="";
    public ArrayList<String> typelist = new ArrayList<String>();

    /**
     * Builds a string of count decimal digits, each drawn independently from 0 to 9, using a fresh
     * Random on every call.
     */
    public static String getRandom(int count){
        Random random = new Random();
        StringBuilder str = new StringBuilder();//定义变长字符串
        for(int i=0;i<count;i++){
            str.append(random.nextInt(10));
        }
        return str.toString();
    }

    /**
     * Opens a wheel picker over list, starting at position. The listener l is the only path from
     * the wheel to selectText; confirm writes selectText into tvBillClassification, and cancel
     * leaves it unchanged.
     */
    private void showChoiceDialog(ArrayList<String> list, final TextView textView, int position, final WheelView.OnWheelViewListener l) {
        final View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview,null);
        WheelView weekView = viewDialog.findViewById(R.id.wheel_view);
        weekView.setOffset(2);
        weekView.setItems(list);
        weekView.setSeletion(position);

        weekView.setOnWheelViewListener(l);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(viewDialog)
                .setPositiveButton("确认", (dialog, which) -> {
                    tvBillClassification.setText(selectText);
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        //手动设置按钮
        int blue = getResources().getColor(R.color.text_blue);
        int gray = getResources().getColor(R.color.text_gray);
        // Button colors are set after show because AlertDialog creates its buttons only when
        // shown; getButton returns null before that.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(blue);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(gray);
    }

    /**
     * Passes the avatar URL, name, money and myself as extras and starts the screen; initView
     * reads money and myself under these same keys.
     */
    public static void startAction(BaseActivity activity, String httpUrl,String name,long money,boolean myself){
        Intent intent = new Intent(activity, AliBillDetailActivity.class);
        intent.putExtra("headUrl",httpUrl);
        intent.putExtra("name",name);
        intent.putExtra("money",money);
        intent.putExtra("myself",myself);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill_detail;
    }

    @Override
    public void initView() {
        tvTitleCenter.setText("");
        tvTitleLeft.setText("账单详情");
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.GONE);
        vTitleLine.setVisibility(View.GONE);
        imgTitleLeft.setOnClickListener((v) -> finish());
        Intent intent_b = getIntent();
        // friend_id and chat_id default to 0 when the launching Intent lacks them.
        friendId = intent_b.getLongExtra("friend_id", 0);
        chatId = intent_b.getLongExtra("chat_id", 0);
        money = intent_b.getLongExtra("money",0);
        myself = intent_b.getBooleanExtra("myself",true);

        // Example: money 1250 with myself true shows a plus before MoneyAmount's text and hides
        // llReceipt; with myself false it shows a minus and reveals the row. Zero money leaves the
        // row as the layout set it.
        if(money!=0){//已经是收款或者付款状态
            if(myself){//自己发起的账单是收款状态+++  0.00
                tvNumber.setText("+"+new MoneyAmount(money).toString());
                llReceipt.setVisibility(View.GONE);//隐藏掉
            }else{
                tvNumber.setText("-"+new MoneyAmount(money).toString());
                llReceipt.setVisibility(View.VISIBLE);//显示
            }
        }else{
            tvNumber.setText("+0.00");
        }

        friendInfo = new Friend(friendId);
        //加载好友头像
        Glide.with(context).load(friendInfo.getHeadImageUrl()).transform(new CornerTransform(AliBillDetailActivity.this, -1, 0)).into(imgHeadUrl);
        tvName.setText(friendInfo.getShowName()); //姓名

        // The account line starts as the friend's name plus a fixed masked number; the llAccounts
        // dialog can replace the whole text.
        tvAccount.setText(friendInfo.getShowName()+" 123******56"); //账户姓名＋卡号


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The time defaults to now, formatted to the minute in the device's time zone; the tvTime
        // tap handler can replace it with a picked time in the same pattern.
        String date = simpleDateFormat.format(System.currentTimeMillis());

        tvTime.setText(date);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;// 月份从0开始
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Packs the date as yyyyMMdd digits: month 3 and day 7 add 300 and 7, so the value ends in
        // 0307 and has eight digits for a four-digit year.
        int total = year*10000+month*100+day;

        String s1 = String.valueOf(total);
        String s3 = getRandom(24);
        StringBuilder s2 = new StringBuilder();
        s2.append(s1).append(s3);
        // The order number is those eight date digits followed by 24 random digits, 32 digits in
        // all, generated again each time initView runs.
        tvOrderNumber.setText(s2.toString());

        tvTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WeChatTimeSeletorDialog weChatTimeSeletorDialog = new WeChatTimeSeletorDialog(AliBillDetailActivity.this,"转账时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override public void onSelectTime(long timeMillis) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String date = simpleDateFormat.format(timeMillis);
                        tvTime.setText(date);
                    }
                });
                weChatTimeSeletorDialog.show();
            }
        });


        //初始化账单分类列表
        typelist.add("餐饮美食");typelist.add("服饰美容");typelist.add("生活日用");
        typelist.add("日常缴费");typelist.add("交通出行");typelist.add("通讯物流");
        typelist.add("休闲娱乐");typelist.add("医疗保健");typelist.add("住房物业");
        typelist.add("文体教育");typelist.add("金融保险");typelist.add("信用借还");
        typelist.add("人情往来");typelist.add("公益慈善");typelist.add("经营所得");
        typelist.add("职业酬劳");typelist.add("奖金红包");typelist.add("转账红包");
        // The list is appended to, not replaced, so it holds exactly these 19 entries only if
        // initView runs once per instance.
        typelist.add("其他消费");

        llBillClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel opens at index 0 each time; if it reports no selection, confirm writes
                // the previous selectText.
                showChoiceDialog(typelist, tvBillClassification, 0, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        selectText = item;
                    }
                });
            }
        });

        //点击账户，让用户自行输入账户
        llAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder dialogHolder) {
                                EditText adt=dialogHolder.getView(R.id.edt_text);
                                dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismiss());
                                dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                                    // Empty input shows a toast and keeps the dialog open; any
                                    // other text replaces the account line as typed and closes the
                                    // dialog.
                                    if (StringUtils.isEmpty(adt.getText())) {
                                        ToastUtils.show("内容不能为空~");
                                    } else {
                                        String input=adt.getText().toString();
                                        tvAccount.setText(input);
                                        dialogHolder.dismiss();
                                    }
                                });
                            }
                        }).show();
            }
        });


        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-way reveal: nothing in this class hides the order number row again or
                // brings llMore back.
                llMore.setVisibility(View.GONE);
                llOrderNumber.setVisibility(View.VISIBLE);
            }
        });

    }
}
