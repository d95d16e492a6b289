/*
 * Runs a withdrawal form. As the user types an amount, a service-fee preview updates; tapping the
 * bank row opens a bottom dialog for choosing a card; either draw button opens DrawResultActivity.
 * The dialog callback keeps its own state: the selected list index, the typed card digits and a
 * "name(digits)" preview. It writes the choice back to this activity's bank views and strBankInfo
 * only when its keypad's done or next key is pressed. No amount is checked here; the raw amount
 * string and strBankInfo go to DrawResultActivity, which does the balance arithmetic.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;

import app.animation.ViewAnimationHelper;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;

import priv.songxusheng.EasyView.EasyTextView;

import java.util.ArrayList;
import java.util.Arrays;

public class DrawActivity extends BaseActivity {
    @BindView(R.id.img_bank)
    ImageView imgBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.edt_draw_money)
    ClearEditTextView edtDrawMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_draw_all)
    TextView tvDrawAll;
    @BindView(R.id.tv_draw)
    EasyTextView tvDraw;

    /**
     * Holds the dialog's "name(digits)" preview once a card is confirmed. It stays empty until
     * then, so drawing before choosing a card sends an empty bankInfo.
     */
    String strBankInfo = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_mine_draw;
    }

    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_blue);
        imgTitleLeft.setVisibility(View.VISIBLE);
        // dp2px converts 35dp to pixels; this widens the back icon beside the "返回" label.
        imgTitleLeft.getLayoutParams().width = dp2px(35);
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        setTitle("提现");
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("返回");
        tvTitleLeft.setTextColor(Color.parseColor("#408CE2"));
        imgTitleRight.setImageResource(R.drawable.icon_alipay_titlebar_help);
        imgTitleRight.setVisibility(View.VISIBLE);
        // Only onTextChanged acts, so the fee line is recomputed on every edit.
        edtDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any exception from parsing or formatting drops into the catch, which shows a
                    // zero fee rather than leaving the previous value.
                    MoneyAmount moneyAmount = new MoneyAmount(s.toString());
                    // Service fee is one thousandth of the entered amount
                    MoneyAmount fee = new MoneyAmount(moneyAmount.getValue() != 0 ? moneyAmount.getValue() / 1000 : 0);
                    // Integer division truncates: a value of 12345 gives a fee value of 12, and
                    // anything below 1000 gives 0.
                    tvFee.setText(String.format("服务费%s元", fee.toString()));
                } catch (Exception e) {
                    tvFee.setText("服务费0.00元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The stored balance carries a "元" suffix, which is stripped so DrawResultActivity can
        // parse it with MoneyAmount.
        tvDrawAll.setOnClickListener(v -> {
            draw(AppConfig.AliPayStore.getBalance().replace("元", ""));
        });
        tvDraw.setOnClickListener(v -> {
            // The edit text is forwarded unvalidated, so it may be empty or non-numeric.
            draw(edtDrawMoney.getText().toString());
        });
    }

    /**
     * Wired through DrawActivity_ViewBinding. The soft keyboard is hidden first so it is closed
     * before the bottom dialog opens.
     */
    @OnClick(R.id.ll_bank)
    void showSelectBankDialog() {
        hideKeyboard();
        // setCancelable(false) means the dialog closes only through onKeyDoneClicked or
        // onKeyNextClicked. The callback's fields are filled in onBindDialog and shared by every
        // listener below.
        new DialogBuilder(context).setCallback(new DialogCallback() {
            Dialog dialog;
            LinearLayout llChoose, llNum;
            ImageView imgShow;
            // This tvBankName shadows the activity field of the same name; it holds the typed
            // digits, and the activity's view is reached through DrawActivity.this.
            TextView tvChooseBankTitle, tvChooseBank, tvBankNameTitle, tvBankName, tvShow;
            YGKeyBoardView kb;
            RecyclerView recyBanks;
            // -1 means no list row has been tapped; in that state, done only dismisses the dialog.
            int selectedPosition = -1;

            @Override
            public void onBindDialog(View v, AlertDialog d) {
                dialog = d;
                imgShow = v.findViewById(R.id.img_show);
                tvChooseBankTitle = v.findViewById(R.id.tv_choose_bank_title);
                tvChooseBank = v.findViewById(R.id.tv_choose_bank);
                tvBankNameTitle = v.findViewById(R.id.tv_bank_name_title);
                tvBankName = v.findViewById(R.id.tv_bank_name);
                tvShow = v.findViewById(R.id.tv_show);
                kb = v.findViewById(R.id.kb);
                recyBanks = v.findViewById(R.id.recy_banks);
                llChoose = v.findViewById(R.id.ll_choose_back);
                llNum = v.findViewById(R.id.ll_bank_num);

                // llChoose and llNum are the two tabs. Each highlights itself yellow and switches
                // between the bank list and the digit keypad.
                kb.setOnKeyboardClickListener(keyboardClickListener);
                llChoose.setOnClickListener(v1 -> {
                    llChoose.setBackgroundColor(Color.parseColor("#FFDA43"));
                    llNum.setBackgroundColor(Color.parseColor("#ffffff"));
                    tvChooseBank.setVisibility(View.GONE);
                    tvBankName.setVisibility(View.VISIBLE);
                    recyBanks.setVisibility(View.VISIBLE);
                    kb.setVisibility(View.GONE);
                });
                llNum.setOnClickListener(v1 -> {
                    llChoose.setBackgroundColor(Color.parseColor("#ffffff"));
                    llNum.setBackgroundColor(Color.parseColor("#FFDA43"));
                    tvChooseBank.setVisibility(View.VISIBLE);
                    tvBankName.setVisibility(View.GONE);
                    recyBanks.setVisibility(View.GONE);
                    kb.setVisibility(View.VISIBLE);
                });
                recyBanks.setLayoutManager(new LinearLayoutManager(context));
                // The list holds only nulls and is sized to strNames. convert ignores the item and
                // reads strNames and resIds by position, so resIds needs at least as many entries
                // as strNames.
                recyBanks.setAdapter(new EasyAdapter<>(context, R.layout.recy_d_wechat_selelct_bank, new ArrayList(Arrays.asList(new String[ChangeDrawActivity.strNames.length])), new EasyAdapter.ItemConverter() {
                    @Override
                    public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper animationHelper) {
                        holder.setText(R.id.tv, ChangeDrawActivity.strNames[position]);
                        animationHelper.restoreViewsDelayed();
                        holder.setImageResource(R.id.img, ChangeDrawActivity.resIds[position]);
                        holder.getItemView().setOnClickListener(v -> {
                            // Tapping a row records the choice and refreshes the preview but
                            // leaves the dialog open.
                            selectedPosition = position;
                            tvChooseBank.setText(ChangeDrawActivity.strNames[position]);
                            imgShow.setImageResource(ChangeDrawActivity.resIds[position]);
                            showText();
                        });
                    }
                }));
            }

            // As a field initializer, this listener is created when the callback is constructed,
            // so it already exists when onBindDialog attaches it to kb.
            YGKeyBoardView.OnKeyboardClickListener keyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String strNumber) {
                    // The decimal key is ignored because card digits are whole numbers.
                    if (strNumber.equals(".")) {
                        return;
                    }
                    // Text containing "-" is treated as not yet typed and is cleared before the
                    // first digit is appended.
                    if (tvBankName.getText().toString().contains("-")) {
                        tvBankName.setText("");
                    }
                    tvBankName.setText(tvBankName.getText() + strNumber);
                    showText();
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Deleting on empty text does nothing, but the preview is still refreshed.
                    if (tvBankName.getText().length() > 0) {
                        tvBankName.setText(tvBankName.getText().toString().substring(0, tvBankName.getText().toString().length() - 1));
                    }
                    showText();
                }

                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }

                @Override
                public void onKeyDoneClicked() {
                    // Typed digits are dropped if no bank was chosen.
                    if (selectedPosition != -1) {
                        imgBank.setImageResource(ChangeDrawActivity.resIds[selectedPosition]);
                        imgBank.setImageResource(ChangeDrawActivity.resIds[selectedPosition]);
                        // Text has the form "BankName(CardNumber)"
                        String info = tvShow.getText().toString();
                        // A preview of "X(1234)" yields "尾号1234储蓄卡" here and "X" as the activity's
                        // bank name; the split uses the first "(" and the first ")".
                        tvBankInfo.setText(String.format("尾号%s储蓄卡", info.substring(info.indexOf("(") + 1, info.indexOf(")"))));
                        DrawActivity.this.tvBankName.setText(info.substring(0, info.indexOf("(")));
                        strBankInfo = info;
                        ToastUtils.show("选择完毕~");
                    }
                    // Dismissal happens whether or not a card was confirmed.
                    dialog.dismiss();
                }
            };

            // Builds the "name(digits)" text that onKeyDoneClicked parses back.
            void showText() {
                tvShow.setText(String.format("%s(%s)", tvChooseBank.getText(), tvBankName.getText()));
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.horizontalMargin = 0;
                layoutParams.verticalMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message msg) {
                return false;
            }
        }).setContentLayout(R.layout.dialog_wechat_select_bank).setCancelable(false).show();
    }

    /**
     * The keys "bankInfo" and "money" are the ones DrawResultActivity.initView reads.
     */
    private void draw(String strDrawMoney) {
        startActivity(DrawResultActivity.class, BundleBuilder.create().put("bankInfo", strBankInfo).put("money", strDrawMoney).build());
    }
}
