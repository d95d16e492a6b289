/*
 * Builds a bill-detail screen from the extras passed to startAction. initView reads those extras
 * and picks a layout from the sign of the money string and the type label: red packet, QR-code
 * payment, transfer, or anything else. For each combination it sets the status text, the icon and
 * which rows are visible. It then shows the current date-time, which a picker dialog can change.
 * Finally it generates one order number, shows it in two rows, and lets the first row be edited
 * through a text dialog. All state lives in the bound views and in string fields filled once in
 * initView.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.Core.Glide.CropCornerTransformation;
import app.media.DateUtil;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import app.media.SpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class BillActivity extends BaseActivity {

    /**
     * The bound fields are assigned by id by the view binder; they are null before binding and
     * after unbind, so they are only usable from initView onward.
     */
    @BindView(R.id.img_icon_bill)
    ImageView imgIcon;
    @BindView(R.id.tv_title_bill)
    TextView tvTitle;
    @BindView(R.id.tv_num_bill)
    TextView tvNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_pay_title)
    LinearLayout llPayTitle;
    @BindView(R.id.ll_proceeds)
    LinearLayout llPraceeds;
    @BindView(R.id.ll_qr_remark)
    LinearLayout llQrRemark;
    @BindView(R.id.ll_qr_pay)
    LinearLayout llQrPay;
    @BindView(R.id.ll_red_packet)
    LinearLayout llRedPacket;
    @BindView(R.id.ll_transfer_accounts)
    LinearLayout llTransferAccounts;
    @BindView(R.id.ll_commercial_tenant)
    LinearLayout llCommercialTenant;

    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.ll_view_bill_0)
    LinearLayout llView0;
    @BindView(R.id.ll_view_bill_1)
    LinearLayout llView1;
    @BindView(R.id.ll_view_bill_2)
    LinearLayout llView2;
    @BindView(R.id.ll_view_bill_3)
    LinearLayout llView3;
    @BindView(R.id.ll_view_bill_6)
    LinearLayout llViewBill;
    @BindView(R.id.tv_view_bill_2)
    TextView tvBill2;
    @BindView(R.id.tv_view_1)
    TextView tvView;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_transaction)
    TextView tvTransaction;

    @BindView(R.id.tv_order_number_2)
    TextView tvOrderNumTwo;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_mode)
    TextView tvPayWay;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;

    /**
     * These fields are copied from the intent extras in initView. money and type must be non-null
     * there, because initView calls indexOf and a String switch on them without checks.
     */
    private String headUrl;
    private String mTitle;
    private String money;
    private String time;
    private String type;

    private String accountTime;


    public static void startAction(BaseActivity activity, String headUrl, String title, String money, long time, String type) {
        // Each argument is stored under the same key that initView reads back; time goes in as a
        // long extra.
        Intent intent = new Intent(activity, BillActivity.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("title", title);
        intent.putExtra("money", money);
        intent.putExtra("time", time);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initView() {

        // The title-bar views come from BaseActivity and are restyled here as a light gray bar
        // with a close icon and a bold black title.
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setTextColor(Color.BLACK);
        tvTitleLeft.getPaint().setFakeBoldText(true);
        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The darkMode preference defaults to an empty string when unset, so the divider under the
        // title is recolored only when the stored value is exactly "1".
        if ("1".equals((String)SpUtils.get(context, "darkMode", ""))) {
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        setLeftText("账单详情");
        tvTitleLeft.setTextSize(16);

        Intent intent = getIntent();
        headUrl = intent.getStringExtra("headUrl");
        mTitle = intent.getStringExtra("title");
        money = intent.getStringExtra("money");
        time = intent.getStringExtra("time");
        type = intent.getStringExtra("type");

        tvAccount.setText(time);

        tvTitle.setText(mTitle);
        AssetManager assetManager2 = getAssets();
        // createFromAsset throws if the font file is not in the assets folder, so removing it
        // makes the screen fail when it opens.
        Typeface face2 = Typeface.createFromAsset(assetManager2, "fonts/" + "WeChatSansStd-Medium.ttf");

        tvNum.setTypeface(face2);


        // A leading minus sign marks an outgoing payment
        if (money.indexOf("-") >= 0) {
            // The amount is shown with its sign. The parse assumes the minus is the first
            // character: "-88.00" gives mMoney = 88.0, while a minus elsewhere makes parseDouble
            // throw.
            tvNum.setText(money);
            double mMoney = Double.parseDouble(money.substring(1, money.length()));
            int min = 0;
            // The label is mapped to a code: 0 for red packet, 1 for QR payment, 2 for transfer,
            // and -1 for anything else. A null type throws NullPointerException here. Code -1 sets
            // nothing beyond the amount, so the rows keep their layout defaults.
            switch (type) {
                case "红包":
                    min = 0;
                    break;
                case "二维码收款":
                    min = 1;
                    break;
                case "转账":
                    min = 2;
                    break;
                default:
                    min = -1;
                    break;
            }
            switch (min) {
                // An outgoing red packet shows the red-packet row, a fixed red-packet icon, the
                // pay-time title, the mode and merchant rows, and llView3, and hides the QR,
                // transfer and other view rows.
                case 0:
                    tvStatus.setText("支付成功");
                    tvView.setText("定位到聊天位置");
                    tvPayTitle.setText("支付时间");
                    tvTransaction.setText("交易单号");

                    llQrRemark.setVisibility(View.GONE);
                    llQrPay.setVisibility(View.GONE);
                    llRedPacket.setVisibility(View.VISIBLE);
                    llTransferAccounts.setVisibility(View.GONE);

                    RequestOptions options3 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                    Glide.with(context)
                            .load(R.drawable.hongbao)
                            .apply(options3)
                            .into(imgIcon);

                    llView0.setVisibility(View.GONE);
                    llView1.setVisibility(View.GONE);
                    llView2.setVisibility(View.GONE);
                    llView3.setVisibility(View.VISIBLE);
                    llMode.setVisibility(View.VISIBLE);
                    llPayTitle.setVisibility(View.VISIBLE);
                    llPraceeds.setVisibility(View.GONE);
                    llCommercialTenant.setVisibility(View.VISIBLE);

                    break;
                // An outgoing QR payment hides the pay-time row and shows the QR remark and QR pay
                // rows. It also shows llView0, llView2 and llView3 with a contact-payee label, and
                // hides the mode row.
                case 1:
                    tvStatus.setText("支付成功");

                    tvTransaction.setText("转账单号");

                    llQrRemark.setVisibility(View.VISIBLE);
                    llQrPay.setVisibility(View.VISIBLE);
                    llPayTitle.setVisibility(View.GONE);
                    llRedPacket.setVisibility(View.GONE);
                    llTransferAccounts.setVisibility(View.GONE);

                    RequestOptions options2 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                    Glide.with(context)
                            .load(R.drawable.icon_qr_pay)
                            .apply(options2)
                            .into(imgIcon);
                    tvView.setText("联系收款方");
                    llView0.setVisibility(View.VISIBLE);
                    llView1.setVisibility(View.GONE);
                    llView3.setVisibility(View.VISIBLE);
                    llMode.setVisibility(View.GONE);
                    llView2.setVisibility(View.VISIBLE);
                    tvBill2.setText("联系收款方");
                    // Long press offers to remove the "contact payee" row
                    llView2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press opens a confirm dialog. Only the delete button hides
                            // llView2, and cancel just closes the dialog; nothing on this screen
                            // shows the row again.
                            EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                            dialog.setOnBindDialogListener(holder -> {
                                holder.setText(R.id.tv_title_delete, "确认删除吗？");
                                holder.setOnClickListener(R.id.tv_cancel, v1 -> {
                                    holder.dismissDialog();
                                });
                                holder.setOnClickListener(R.id.tv_delete, v2 -> {
                                    llView2.setVisibility(View.GONE);
                                    holder.dismissDialog();

                                });
                            });
                            dialog.setOnConfigDialogListener((easyDialog, params) -> {
                                // The integer division runs first, so a 1080 px screen gives 1080
                                // / 5 * 4 = 864 px wide. The height is 108 dp converted to pixels.
                                params.width = SCREEN_WIDTH / 5 * 4;
                                params.height = dp2px(108);
                                params.horizontalMargin = 0f;
                                params.verticalMargin = 0f;
                                params.gravity = Gravity.CENTER;
                                easyDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                            });
                            dialog.showDialog();
                            // Returning true consumes the long press, so no click is delivered
                            // after it.
                            return true;
                        }
                    });
                    break;
                // An outgoing transfer shows the status that the friend has received the money. It
                // loads the icon from headUrl instead of a bundled drawable, and shows the
                // transfer row, llView1, llView3 and the mode row.
                case 2:
                    tvStatus.setText("朋友已收钱");
                    tvView.setText("定位到聊天位置");
                    tvPayTitle.setText("转账时间");
                    tvTransaction.setText("转账单号");

                    llQrRemark.setVisibility(View.GONE);
                    llQrPay.setVisibility(View.GONE);
                    llRedPacket.setVisibility(View.GONE);
                    llTransferAccounts.setVisibility(View.VISIBLE);

                    RequestOptions options4 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                    Glide.with(context)
                            .load(headUrl)
                            .apply(options4)
                            .into(imgIcon);

                    llView0.setVisibility(View.GONE);
                    llView1.setVisibility(View.VISIBLE);
                    llView3.setVisibility(View.VISIBLE);
                    llMode.setVisibility(View.VISIBLE);
                    tvPayTitle.setText("转账时间");

                    // llView2 appears only for amounts of 100 or more: "-150" gives 150 and shows
                    // it, while "-99.99" hides it.
                    if (mMoney >= 100) {
                        llView2.setVisibility(View.VISIBLE);
                    } else {
                        llView2.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Any money string without a minus is treated as incoming, with a deposited-to-change
            // status and a locate-in-chat label.
            tvNum.setText(money);
            tvStatus.setText("已存入零钱");
            tvView.setText("定位到聊天位置");

            // An empty money string leaves mMoney at 0 instead of throwing, which in the transfer
            // case hides llView2.
            double mMoney = 0;
            if (!"".equals(money)) {
                mMoney = Double.parseDouble(money);
            }

            int min = 0;
            switch (type) {
                case "红包":
                    min = 0;
                    break;
                case "二维码收款":
                    min = 1;
                    break;
                case "转账":
                    min = 2;
                    break;
                default:
                    min = -1;
                    break;
            }
            switch (min) {
                // An incoming red packet hides all four view rows (llView0 to llView3), unlike the
                // outgoing case, which keeps llView3. The mode and merchant rows stay visible.
                case 0:
                    tvPayTitle.setText("支付时间");
                    tvTransaction.setText("交易单号");

                    llQrRemark.setVisibility(View.GONE);
                    llQrPay.setVisibility(View.GONE);
                    llRedPacket.setVisibility(View.VISIBLE);
                    llTransferAccounts.setVisibility(View.GONE);

                    RequestOptions options3 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                    Glide.with(context)
                            .load(R.drawable.hongbao)
                            .apply(options3)
                            .into(imgIcon);

                    llView0.setVisibility(View.GONE);
                    llView1.setVisibility(View.GONE);
                    llView2.setVisibility(View.GONE);
                    llView3.setVisibility(View.GONE);

                    llMode.setVisibility(View.VISIBLE);
                    llPraceeds.setVisibility(View.GONE);
                    llCommercialTenant.setVisibility(View.VISIBLE);

                    break;
                // An incoming QR payment hides llView0 to llView3 and the mode row. No long-press
                // listener is attached in this branch.
                case 1:

                    tvTransaction.setText("转账单号");

                    llQrRemark.setVisibility(View.VISIBLE);
                    llQrPay.setVisibility(View.VISIBLE);
                    llPayTitle.setVisibility(View.GONE);
                    llRedPacket.setVisibility(View.GONE);
                    llTransferAccounts.setVisibility(View.GONE);

                    llView0.setVisibility(View.GONE);
                    llView1.setVisibility(View.GONE);
                    llView3.setVisibility(View.GONE);
                    llMode.setVisibility(View.GONE);
                    llView2.setVisibility(View.GONE);

                    // An empty headUrl falls back to the bundled QR icon; any other value,
                    // including null, is handed to Glide as the image source.
                    if ("".equals(headUrl)) {
                        RequestOptions options2 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                        Glide.with(context)
                                .load(R.drawable.icon_qr_pay)
                                .apply(options2)
                                .into(imgIcon);
                    } else {
                        RequestOptions options2 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                        Glide.with(context)
                                .load(headUrl)
                                .apply(options2)
                                .into(imgIcon);
                    }

                    break;
                // An incoming transfer uses headUrl for the icon, shows the transfer row and
                // llView1, and hides llView3 and the mode row.
                case 2:
                    tvPayTitle.setText("转账时间");
                    tvTransaction.setText("转账单号");

                    llQrRemark.setVisibility(View.GONE);
                    llQrPay.setVisibility(View.GONE);
                    llRedPacket.setVisibility(View.GONE);
                    llTransferAccounts.setVisibility(View.VISIBLE);

                    RequestOptions options4 = new RequestOptions().transform(new CropCornerTransformation(this, Color.WHITE, 0));
                    Glide.with(context)
                            .load(headUrl)
                            .apply(options4)
                            .into(imgIcon);

                    llView0.setVisibility(View.GONE);
                    llView1.setVisibility(View.VISIBLE);
                    llView3.setVisibility(View.GONE);
                    llMode.setVisibility(View.GONE);

                    // The same rule as the outgoing transfer applies: 100 or more shows llView2.
                    // Here an empty amount counts as 0 and hides it.
                    if (mMoney >= 100) {
                        llView2.setVisibility(View.VISIBLE);
                    } else {
                        llView2.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
        // The displayed time always starts as the current date-time, whatever was passed in the
        // time extra.
        tvTime.setText(DateUtil.getCurDateTimeStr());

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires context to be an Activity. The title passed to the picker is a
                // send-time label.
                WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog((Activity) context, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long millis) {
                        // The picked milliseconds are formatted as yyyy-MM-dd HH:mm:ss in the
                        // default time zone; the local time shadows the field of the same name.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = sdf.format(millis);
                        tvTime.setText(time);
                    }
                });
                dialog.show();
            }
        });
        // Order number: fixed prefix + yyyyMMdd + 14 random digits
        Calendar c = Calendar.getInstance();
        String y = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // Builds yyyyMMdd as a number: year × 10000 + month × 100 + day. A month of 3 and a day of
        // 7 add 307, so the text reads as the year followed by 0307, with month and day
        // zero-padded without any string formatting.
        String d = String.valueOf(Integer.parseInt(y) * 10000 + Integer.parseInt(month) * 100 + Integer.parseInt(day));
        String t = AliBillDetailActivity.getRandom(14);
        // The same date and random part go into both rows, so they match at start. Only
        // tvOrderNumber can be edited afterwards, which lets the two rows differ.
        tvOrderNumber.setText("100005000" + d + t);
        tvOrderNumTwo.setText("100005000" + d + t);
        tvOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit dialog is prefilled with the current order number. Confirm writes the
                // entered text back as is, with no format or length check, and cancel leaves the
                // row unchanged.
                EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        holder.setText(R.id.tv_text, "转账单号");
                        if (tvOrderNumber != null) {
                            holder.setText(R.id.edt_text, tvOrderNumber.getText().toString());
                        }
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {

                            EditText et = holder.getViewAsEditText(R.id.edt_text);
                            String orderNumber = et.getText().toString();
                            // Only the first order-number row is updated; tvOrderNumTwo keeps the
                            // generated value.
                            tvOrderNumber.setText(orderNumber);

                            holder.dismissDialog();
                        });

                    }
                });
                dialog.showDialog();
            }
        });
    }

}
