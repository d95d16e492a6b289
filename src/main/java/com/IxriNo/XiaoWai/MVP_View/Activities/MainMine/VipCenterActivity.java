/*
 * Runs the membership purchase screen: a non-scrolling list of plans fetched from the server for a
 * logged-in user, a fixed two-column privilege grid, and a purchase-terms line with a tappable
 * link. All plan cells share one selection, hLast, which sets the pay button's label and supplies
 * the plan title and price that the pay dialog uses. The pay button opens a bottom dialog. If the
 * label is the free-trial text it calls buyFreeTrial; otherwise it calls buyLicense and hands the
 * response to PayActivity. A successful purchase or code redemption sets RESULT_OK for the caller
 * and closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.H5XActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.PayActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.ruffian.library.widget.RTextView;

import json.EmptyValue;
import org.json.JSONException;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.support.MathUtil;
import app.support.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonObject;

import dialog.DialogBuilder;
import dialog.DialogCallback;

/**
 * Description: vip中心
 */
public class VipCenterActivity extends BaseActivity {


    @BindView(R.id.recy_content)
    RecyclerView recyContent;
    @BindView(R.id.tv_pay_it)
    RTextView tvPayIt;
    @BindView(R.id.tv_use_code)
    RTextView tvUseCode;
    @BindView(R.id.recy_desc)
    RecyclerView recyDesc;
    @BindView(R.id.tv_buy_protocol)
    TextView tvBuyProtocol;

    /**
     * Both adapters are kept in fields so that onResume and the network callback can ask them to
     * rebind.
     */
    EasyAdapter adapterContent, adapterDesc;
    /**
     * The plan adapter reads this list directly, so it is cleared and refilled in place rather
     * than replaced, and the adapter must be notified after every change.
     */
    final List<JsonObject> lstDatas = new ArrayList<>();

    /**
     * Holds the view holder of the selected plan cell, or null until position 0 is first bound.
     * Because holders are recycled, this points at a cell view, not a data index. The pay dialog
     * reads the title and price tag from it.
     */
    EasyViewHolder hLast = null;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vip_center;
    }

    /**
     * Vertical scrolling is turned off so the list lays out at full height inside the page. The
     * plan fetch runs only for a logged-in user. On failure it shows the server's "msg" (or a
     * default text) and closes the screen.
     */
    private void initRecyContent() {
        recyContent.setLayoutManager(new LinearLayoutManager(this) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        recyContent.setAdapter(adapterContent = new EasyAdapter<JsonObject>(
                this, R.layout.recy_a_vip_center_recharge_items, lstDatas, new EasyAdapter.ItemConverter<JsonObject>() {
            @Override
            public void convert(EasyViewHolder holder, JsonObject data, int position, ViewAnimationHelper helper) {
                // An empty object leaves the cell as the layout defines it, with no click handler
                // attached.
                if (data == null || data.size() == 0) return;
                // The sale price is captured per bind, so the click handler below uses this cell's
                // price and not whichever plan is bound last.
                double noZeroYuan = data.get("salePrice", 0d).doubleValue();
                // Auto-selection happens only while hLast is null, so rebinding position 0 after
                // the user picked another plan does not take the selection back.
                if (position == 0) {
                    if (hLast == null) {
                        hLast = holder;

                        holder.getItemView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_selected);

                        // A price near zero gives the free-trial label. Any other price is
                        // formatted with "0.##", so 30.0 shows as "30" and 19.9 as "19.9".
                        tvPayIt.setText(MathUtil.isNearZero(noZeroYuan) ? "立即免费试用" : String.format("立即以%s元开通", new DecimalFormat("0.##").format(noZeroYuan)));
                    }
                }

                // If "type" is missing the title falls back to "VIP-" plus the position. This
                // title text is what the purchase calls send to identify the plan.
                holder.setText(R.id.tv_title, data.get("type", "VIP-" + position));
                holder.setText(R.id.tv_valid_date, String.format("到期时间：%s", data.get("expireTime", "????-??-??")));
                // "%.2f" always shows two decimals, so 19.9 appears as "￥19.90".
                holder.setText(R.id.tv_money, String.format("￥%.2f", data.get("salePrice", 0d)));
                holder.setText(R.id.tv_orin_money, String.format("￥%.2f", data.get("originalPrice", 0d)));
                // The short price string stored as the tv_money tag (19.9 becomes "19.9") is what
                // the pay dialog shows as the amount.
                holder.setTag(R.id.tv_money, String.format("%s", new DecimalFormat("0.##").format(data.get("salePrice", 0d))));
                // When the sale price is near zero the original price is hidden. Otherwise the
                // original price is struck through and the sale price is moved down by setting its
                // vertical bias to 0.9.
                if (MathUtil.isNearZero(data.get("salePrice", 0d)) && MathUtil.isNearZero(data.get("salePrice", 0d))) {
                    holder.setVisibility(R.id.tv_orin_money, View.GONE);
                } else {
                    holder.getTextView(R.id.tv_orin_money).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.getView(R.id.tv_money).getLayoutParams();
                    params.verticalBias = 0.9f;
                    holder.getView(R.id.tv_money).setLayoutParams(params);
                }
                // A click removes the highlight from the previous cell (skipped if it is this same
                // cell), recomputes the pay label from this cell's price, highlights this cell and
                // records it in hLast.
                holder.getItemView().setOnClickListener(v -> {
                    if (hLast != null && !hLast.equals(holder)) {
                        hLast.getItemView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_unselect);
                    }
                    tvPayIt.setText(MathUtil.isNearZero(noZeroYuan) ? "立即免费试用" : String.format("立即以%s元开通", new DecimalFormat("0.##").format(noZeroYuan)));
                    holder.getItemView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_selected);
                    hLast = holder;
                });
                helper.stopAnimations();

            }
        }));
        // The list may still be empty here; the server response refills it later.
        adapterContent.notifyDataSetChanged();

        if (AppConfig.UserStore.isLoggedIn()) {
            ApiProvider.getInstance().getLicenseTypes(new EasyListener() {
                @Override
                public void onFailure(int currentRetrySum, Object responseString) {
                    ToastUtils.show(JsonObject.parse(responseString).get("msg", "加载失败~"));
                    VipCenterActivity.this.finish();
                }

                @Override
                public void onSuccess(int currentRetrySum, Object responseString) {
                    // A missing "data" falls back to an empty value, and orEmpty covers null, so
                    // the loop below runs zero times instead of failing.
                    EmptyValue data = new JsonObject(responseString).get("data", new EmptyValue());
                    final EmptyValue finalData = EmptyValue.orEmpty(data);
                    // Clearing first makes a repeated load replace the plans instead of appending
                    // to them.
                    lstDatas.clear();
                    for (int i = 0, ii = finalData.length(); i < ii; i++) {
                        try {
                            lstDatas.add(new JsonObject(finalData.get(i)));
                        } catch (JSONException e) {
                            // entries that are not objects are skipped
                        }
                    }
                    adapterContent.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * The five names and five icons are paired by index, because convert reads both arrays with
     * the same position. They must stay the same length and in the same order. The two-column grid
     * does not scroll, so it shows at full height.
     */
    private void initRecyDesc() {
        final String[] strNames = {"去除官方水印特权", "安卓、苹果身份通用", "意见反馈优先处理", "免费升级软件", "至尊VIP标志"};
        recyDesc.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        final int[] iDrawableResIds = {R.drawable.ic_vip_tag_yin, R.drawable.ic_vip_tag_phone, R.drawable.ic_vip_tag_feedback, R.drawable.ic_vip_tag_update, R.drawable.ic_vip_tag_vip};
        recyDesc.setAdapter(adapterDesc = new EasyAdapter<String>(
                VipCenterActivity.this, R.layout.recy_a_vip_center_privilege, Arrays.asList(strNames), new EasyAdapter.ItemConverter<String>() {
            @Override public void convert(EasyViewHolder holder, String data, int position, ViewAnimationHelper helper) {
                //设置名称
                holder.setText(R.id.tv_name, strNames[position]);
                //隐藏图标
                holder.setVisibility(R.id.img_icon, View.GONE);
                helper.stopAnimations();
                // After its animations are stopped, each cell has its views restored 500 ms later
                // through mHandler.
                mHandler.postDelayed(() -> helper.restoreViewsDelayed(), 500);
                //指定图片
                holder.setImageResource(R.id.img_icon, iDrawableResIds[position]);
                //显示图标
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
        adapterDesc.notifyDataSetChanged();
    }

    /**
     * Both lists are built before the login check. For a logged-out user the plan fetch has
     * already been skipped, and the screen shows a toast and closes.
     */
    @Override
    public void initView() {
        setTitle("会员中心");
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);//隐藏父布局中的分割线


        initRecyContent();

        initRecyDesc();

        if (!AppConfig.UserStore.isLoggedIn()) {
            ToastUtils.show("请先登陆");
            finish();
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(H5XActivity.class, BundleBuilder.of("url", "http://membership.example").build());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the link colour is set, so the underline that ClickableSpan's default
                // drawing would add is not drawn.
                ds.setColor(ds.linkColor);
            }
        };
        // The link runs from the first occurrence of the agreement title to the end of the text,
        // so the text resource must contain that title.
        String originString = tvBuyProtocol.getText().toString();
        int startIndex = originString.indexOf("《会员服务协议》");
        int endIndex = originString.length();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(originString);
        spanBuilder.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBuyProtocol.setMovementMethod(LinkMovementMethod.getInstance());//这一句是必须的，点击事件才会生效
        tvBuyProtocol.setText(spanBuilder);

    }

    /**
     * Opens the code-redemption screen with request 1001. When the callback's first argument
     * equals RESULT_OK, that result is passed on to this screen's caller and the screen closes.
     */
    @OnClick(R.id.tv_use_code)
    void onExchangeVipClicked() {
        startActivityForResult(ExchangeVipActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override public void OnActivityRequestResult(int requestCode, Intent data) {
                if (requestCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding every plan on return does not change the selection, because hLast is already
        // set.
        adapterContent.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_pay_it)
    void onShowPayDialogClicked() {
        // The callback object keeps the dialog and its views in fields, so the click handlers
        // installed in onBindDialog can reach them later.
        new DialogBuilder(this).setCallback(new DialogCallback() {

            Dialog dialog;
            ImageView imgSelectAlipay;
            LinearLayout llAlipay;
            ImageView imgSelectWechat;
            LinearLayout llWechat;

            RTextView tvPay;
            TextView tvMoney;

            @Override public void onBindDialog(View dialog_view, AlertDialog dialog) {
                this.dialog = dialog;
                imgSelectAlipay = dialog_view.findViewById(R.id.img_select_alipay);
                llAlipay = dialog_view.findViewById(R.id.ll_alipay);
                imgSelectWechat = dialog_view.findViewById(R.id.img_select_wechat);
                llWechat = dialog_view.findViewById(R.id.ll_wechat);
                tvPay = dialog_view.findViewById(R.id.tv_pay);
                tvMoney = dialog_view.findViewById(R.id.tv_money);

                // The amount comes from the price tag of the cell selected when the dialog opens;
                // for example, the tag "19.9" shows as "19.9元".
                tvMoney.setText(String.format("%s元", hLast.getView(R.id.tv_money).getTag()));

                // The two option rows act as a radio pair by toggling tick visibility. That
                // visibility is the only record of the chosen channel and is read when paying.
                llAlipay.setOnClickListener(v -> {
                    imgSelectAlipay.setVisibility(View.VISIBLE);
                    imgSelectWechat.setVisibility(View.GONE);
                });
                llWechat.setOnClickListener(v -> {
                    imgSelectAlipay.setVisibility(View.GONE);
                    imgSelectWechat.setVisibility(View.VISIBLE);
                });

                tvPay.setOnClickListener(v -> jumpToPay());
            }

            @Override public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // A width of -1 is MATCH_PARENT. The window's own background is removed so that
                // only the dialog layout's background shows at the screen bottom.
                layoutParams.width = -1;
                layoutParams.height = VipCenterActivity.this.dp2px(311f);
                layoutParams.horizontalMargin = 0f;
                layoutParams.verticalMargin = 0f;
                layoutParams.gravity = Gravity.BOTTOM;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override public boolean onHandleMessage(Message msg) {
                // No handler messages are used, so every message is reported as unhandled.
                return false;
            }

            private void jumpToPay() {
                if (hLast == null) {
                    ToastUtils.show("请选择开通时长后重试~");
                    return;
                }
                // This branch is taken only when the pay label holds the free-trial text, which is
                // set only for a plan whose price is near zero.
                if (tvPayIt.getText().toString().contains("免费")) {
                    ApiProvider.getInstance().buyFreeTrial(new EasyListener() {
                        @Override
                        public void onFailure(int currentRetrySum, Object responseString) {
                            ToastUtils.show(new JsonObject(responseString).get("msg", "请求失败~"));
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int currentRetrySum, Object responseString) {
                            ToastUtils.show("开通成功~");
                            VipCenterActivity.this.setResult(RESULT_OK);
                            VipCenterActivity.this.finish();
                        }
                    }, hLast.getTextView(R.id.tv_title).getText().toString());
                    return;
                }
                //跳转到支付界面
                ApiProvider.getInstance().buyLicense(new EasyListener() {
                    @Override
                    public void onFailure(int currentRetrySum, Object responseString) {
                        ToastUtils.show(new JsonObject(responseString).get("msg", "请求支付失败~"));
                        // On failure only the dialog closes; the user stays on this screen and can
                        // try again.
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int currentRetrySum, Object responseString) {
                        Bundle bundle = new Bundle();
                        // The raw order response is passed through as "data". "type" is "zfb" when
                        // the imgSelectAlipay tick is visible and "wx" otherwise.
                        bundle.putString("data", responseString.toString());
                        bundle.putString("type", imgSelectAlipay.getVisibility() == View.VISIBLE ? "zfb" : "wx");

                        // On an OK result from the payment screen, RESULT_OK is passed on to this
                        // screen's caller and the screen closes.
                        VipCenterActivity.this.startActivityForResult(PayActivity.class,
                                bundle, 1001, new OnActivityResultItemCallBack() {
                                    @Override public void OnActivityRequestResult(int requestCode, Intent data) {
                                        if (requestCode == RESULT_OK) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });
                    }
                }, hLast.getTextView(R.id.tv_title).getText().toString(), imgSelectAlipay.getVisibility() == View.VISIBLE ? "1" : "2");
            }
        }).setLayout(R.layout.dialog_buy_vip_pay).show();
    }
}
