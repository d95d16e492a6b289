/*
 * Lets the user withdraw from the stored balance to a chosen card. The amount is typed into
 * edtInput on a custom number pad. Done or tvDraw runs showPayPass, which checks the amount
 * against AppConfig.WeChatStore, fills in the amount and fee, and opens the password sheet. The
 * sheet's own pad feeds digits into passwordView while passwordLength counts them, and the sixth
 * digit runs draw. draw opens ChangeDrawDetailActivity and finishes this screen with RESULT_OK
 * once that activity answers RESULT_OK. The card is chosen in the showSelectBankDialog bottom
 * sheet, which writes into imgBank and tvBank; tvBank must be non-empty before a withdrawal
 * proceeds.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.KeyboardView;
import com.IxriNo.XiaoWai.Widget.WeChatTransMoneyKeyBoardView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ruffian.library.widget.RTextView;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.support.StringUtils;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;

import java.util.Arrays;

/**
 * 零钱提现: the amount is typed on the number pad and confirmed with a six-digit password. The
 * withdrawal itself is booked by ChangeDrawDetailActivity, and its RESULT_OK is handed back.
 */
public class ChangeDrawActivity extends BaseActivity {

    /**
     * Bank icons and names, matched by position.
     */
    public static int[] resIds = {R.drawable.icon_wechat_bank_0, R.drawable.icon_wechat_bank_1,
            R.drawable.icon_wechat_bank_2, R.drawable.icon_wechat_bank_3, R.drawable.icon_wechat_bank_4,
            R.drawable.icon_wechat_bank_5, R.drawable.icon_wechat_bank_6, R.drawable.icon_wechat_bank_7};
    /**
     * The dialog's list is built from strNames, and each row reads resIds at its own position, so
     * strNames must never be longer than resIds.
     */
    public static String[] strNames = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行",
            "招商银行", "交通银行", "中国邮政储蓄银行", "浦发银行"};

    @BindView(R.id.img_bank)
    ImageView imgBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_draw)
    RTextView tvDraw;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_draw_all)
    TextView tvDrawAll;
    @BindView(R.id.edt_input)
    EditText edtInput;
    /**
     * A tap on this surrounding layout hides the amount pad.
     */
    @BindView(R.id.rl_mine_pay_change_deposit)
    LinearLayout linearLayout;
    @BindView(R.id.ll_kb)
    LinearLayout llKb;
    @BindView(R.id.kb)
    WeChatTransMoneyKeyBoardView keyBoardView;
    @BindView(R.id.rl_pay_pass)
    RelativeLayout rlPay;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_money_pass)
    TextView tvMoneyPass;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    /**
     * passwordView only displays the password; its digits arrive as key events forwarded from
     * keyboardPassView.
     */
    @BindView(R.id.pswView)
    GridPasswordView passwordView;
    @BindView(R.id.key_board)
    KeyboardView keyboardPassView;
    @BindView(R.id.ll_pay_dialog)
    LinearLayout llPayDialog;

    /**
     * The amount being paid, in the "12.50" form ChangeDrawDetailActivity reads as "money".
     */
    private String money;
    /**
     * Digits typed into passwordView; the sixth one completes the withdrawal.
     */
    private int passwordLength = 0;

    /**
     * Result of showSelectBankDialog: onSelect gets the drawable id, the bank name and the typed
     * card digits, while onCancel means Done was pressed with no bank selected.
     */
    public interface OnSelectBankCallBack {
        void onSelect(int resBankId, String bankName, String cardNum);

        void onCancel();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change_deposit;
    }

    @Override
    public void initView() {
        // The title views come from BaseActivity.
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("零钱提现");
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        // The stored balance string is inserted as it is, with no reformatting.
        tvMoney.setText(String.format("当前零钱余额%s元，", AppConfig.WeChatStore.getMoney()));

        // the number pad is used instead of the system keyboard
        edtInput.setShowSoftInputOnFocus(false);
        // Tapping the field shows the pad; tapping the layout around it hides it again.
        edtInput.setOnClickListener(v -> llKb.setVisibility(View.VISIBLE));
        linearLayout.setOnClickListener(v -> llKb.setVisibility(View.GONE));
        keyBoardView.setOnKeyboardClickListener(new WeChatTransMoneyKeyBoardView.KeyboardListener() {
            @Override
            public void onKeyInput(String key) {
                // A second decimal point is ignored, and at most two digits follow the point.
                if (".".equals(key)) {
                    if (!edtInput.getText().toString().contains(".")) {
                        edtInput.getText().append(".");
                    }
                } else {
                    String moneyInputText = edtInput.getText().toString();
                    int index = moneyInputText.indexOf(".");
                    // A worked case: for "12.5" the index is 2 and the length 4, and 4 - 2 = 2 <
                    // 3, so "6" is appended to give "12.56". Then 5 - 2 = 3, and further digits
                    // are dropped. Without a point, every digit is appended.
                    if (index < 0 || moneyInputText.length() - index < 3) {
                        edtInput.getText().append(key);
                    }
                }
            }

            @Override
            public void onKeyDeleteClicked() {
                // Empty text is skipped so delete is never called with a negative start.
                if (edtInput.getText().length() == 0) return;
                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
            }

            @Override
            public void onKeyDoneClicked() {
                // Done on the pad does the same as tvDraw.
                showPayPass();
            }
        });
        // Sets the whole balance string directly, bypassing the pad's two-decimal rule;
        // showPayPass still checks it.
        tvDrawAll.setOnClickListener(v -> edtInput.setText(AppConfig.WeChatStore.getMoney()));
        tvDraw.setOnClickListener(v -> showPayPass());

        // One listener serves both the icon and the label; onCancel leaves the previously chosen
        // card in place.
        View.OnClickListener selectBankListener = v -> showSelectBankDialog(this, new OnSelectBankCallBack() {
            @Override
            public void onSelect(int resBankId, String bankName, String cardNum) {
                imgBank.setImageResource(resBankId);
                // A non-empty tvBank is what lets showPayPass pass its card check, even when no
                // card digits were typed.
                tvBank.setText(String.format("%s(%s)", bankName, cardNum));
            }

            @Override
            public void onCancel() {

            }
        });
        imgBank.setOnClickListener(selectBankListener);
        tvBank.setOnClickListener(selectBankListener);

        // Closing the sheet keeps the typed digits and the counter; the next showPayPass clears
        // both.
        imgClose.setOnClickListener(v -> rlPay.setVisibility(View.GONE));
        keyboardPassView.setOnKeyboardClickListener(new KeyboardView.KeyListener() {
            @Override
            public void onKeyInput(String key) {
                // Only digits go into the password; "." and a seventh digit are ignored.
                if (key.length() != 1 || !Character.isDigit(key.charAt(0)) || passwordLength == 6) {
                    return;
                }
                // KEYCODE_0 to KEYCODE_9 are consecutive, so '7' maps to KEYCODE_0 + 7, which is
                // KEYCODE_7.
                passwordView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + key.charAt(0) - '0'));
                // The counter rises to 6 and stays there, so draw runs once per filled password,
                // and later digits are ignored until showPayPass resets it.
                if (++passwordLength == 6) {
                    draw();
                }
            }

            @Override
            public void onKeyDeleteClicked() {
                // The zero guard keeps the counter from going negative; the counter only tracks
                // events sent from this pad.
                if (passwordLength == 0) return;
                passwordView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                passwordLength--;
            }
        });
    }

    /**
     * Checks the amount and the card, then shows the password sheet with the amount and the
     * service fee: 0.1% of the amount rounded to whole tens of yuan, at least 0.10, as
     * ChangeDrawDetailActivity books it.
     */
    private void showPayPass() {
        // The checks run in order: positive amount, not above the balance, card chosen. The first
        // failure shows a toast and returns, leaving the sheet hidden.
        MoneyAmount amount = new MoneyAmount(edtInput.getText().toString());
        if (amount.getValue() <= 0) {
            ToastUtils.show("请输入提现金额");
            return;
        }
        if (amount.isGreaterThan(new MoneyAmount(AppConfig.WeChatStore.getMoney()))) {
            ToastUtils.show("输入金额超过零钱余额");
            return;
        }
        if (StringUtils.isEmpty(tvBank.getText())) {
            ToastUtils.show("请选择到账银行卡");
            return;
        }
        money = amount.toString();
        // Below 10000 the fee is the fixed value 10; from there on it is value / 1000, rounded
        // half up by the + 500. For example, 123456 gives 123956 / 1000 = 123. At 10000 the second
        // branch also gives 10500 / 1000 = 10, so the two branches meet.
        MoneyAmount fee = new MoneyAmount(amount.getValue() < 10000 ? 10 : (amount.getValue() + 500) / 1000);
        tvMoneyPass.setText(String.format("￥%s", money));
        tvServiceCharge.setText(String.format("￥%s", fee));
        // The rate text is fixed and is not derived from the fee computed above.
        tvRate.setText("0.1%（最低￥0.1）");
        // Sends one delete per counted digit, so passwordView and passwordLength both start empty
        // when the sheet opens.
        while (passwordLength > 0) {
            passwordView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            passwordLength--;
        }
        // The amount pad and the password sheet are never left visible together.
        llKb.setVisibility(View.GONE);
        rlPay.setVisibility(View.VISIBLE);
    }

    /**
     * ChangeDrawDetailActivity takes the amount off the balance and always answers RESULT_OK.
     */
    private void draw() {
        // The counter stays at 6 after this, so the password pad ignores digits until showPayPass
        // runs again.
        rlPay.setVisibility(View.GONE);
        // The keys "money" and "bank" are what ChangeDrawDetailActivity receives: the amount
        // string and the card label shown in tvBank.
        startActivityForResult(ChangeDrawDetailActivity.class,
                BundleBuilder.create("money", money).put("bank", tvBank.getText().toString()).build(), 1001,
                new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // Any other result leaves this screen open with the sheet closed, and
                        // tvDraw can start again.
                        if (resultCode == RESULT_OK) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Bottom sheet for a bank and a card number: the highlighted row shows the bank list, the
     * other one the number pad. Done hands both to callBack, or reports onCancel when no bank was
     * picked.
     */
    public static void showSelectBankDialog(Activity activity, OnSelectBankCallBack callBack) {
        // All dialog state lives in fields of this anonymous callback, so each call gets its own
        // selection and card digits.
        new DialogBuilder(activity).setCallback(new DialogCallback() {
            AlertDialog dialog;
            LinearLayout llChoose, llNum;
            ImageView imgShow;
            TextView tvChooseBank, tvBankName, tvShow;
            YGKeyBoardView kb;
            RecyclerView recyBanks;
            // -1 means no bank row has been tapped yet; Done checks for it.
            int selectedPosition = -1;

            @Override
            public void onBindDialog(View v, AlertDialog d) {
                // dialog is assigned only here, and onConfigDialog and onKeyDoneClicked both use
                // it, so they rely on onBindDialog having run first.
                dialog = d;
                imgShow = v.findViewById(R.id.img_show);
                tvChooseBank = v.findViewById(R.id.tv_choose_bank);
                tvBankName = v.findViewById(R.id.tv_bank_name);
                tvShow = v.findViewById(R.id.tv_show);
                kb = v.findViewById(R.id.kb);
                recyBanks = v.findViewById(R.id.recy_banks);
                llChoose = v.findViewById(R.id.ll_choose_back);
                llNum = v.findViewById(R.id.ll_bank_num);

                // keyboardClickListener is a field initializer, built when this callback object is
                // constructed and so before onBindDialog, which means it is not null here.
                kb.setOnKeyboardClickListener(keyboardClickListener);
                // Tapping a row highlights it and toggles between the bank list and the card pad;
                // only one of the two is visible at a time.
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
                recyBanks.setLayoutManager(new LinearLayoutManager(activity));
                // position indexes both arrays. A tap records selectedPosition and updates the
                // preview icon and text.
                recyBanks.setAdapter(new EasyAdapter<>(activity, R.layout.recy_d_wechat_selelct_bank, Arrays.asList(strNames), (holder, name, position, animationHelper) -> {
                    holder.setText(R.id.tv, name);
                    holder.setImageResource(R.id.img, resIds[position]);
                    holder.getItemView().setOnClickListener(v1 -> {
                        selectedPosition = position;
                        tvChooseBank.setText(name);
                        imgShow.setImageResource(resIds[position]);
                        showText();
                    });
                }));
            }

            // tvBankName is the card number field of the dialog.
            YGKeyBoardView.OnKeyboardClickListener keyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String strNumber) {
                    // Card numbers are digits only.
                    if (strNumber.equals(".")) {
                        return;
                    }
                    // Digits are appended to tvBankName with no length limit.
                    tvBankName.setText(tvBankName.getText() + strNumber);
                    showText();
                }

                @Override
                public void onKeyDeleteClicked() {
                    if (tvBankName.getText().length() > 0) {
                        // Drops the last character; the preview is refreshed either way.
                        tvBankName.setText(tvBankName.getText().toString().substring(0, tvBankName.getText().length() - 1));
                    }
                    showText();
                }

                @Override
                public void onKeyNextClicked() {
                    // Next behaves exactly like Done.
                    onKeyDoneClicked();
                }

                @Override
                public void onKeyDoneClicked() {
                    // With no bank selected, any typed card digits are discarded and only onCancel
                    // is reported.
                    if (selectedPosition != -1) {
                        callBack.onSelect(resIds[selectedPosition], strNames[selectedPosition], tvBankName.getText().toString());
                    } else {
                        callBack.onCancel();
                    }
                    // Dismisses in both branches. Since the dialog is not cancelable, Done and
                    // Next are the only ways shown to close it.
                    dialog.dismiss();
                }
            };

            void showText() {
                // A worked case: bank text "X" with digits "1234" shows "X(1234)".
                tvShow.setText(String.format("%s(%s)", tvChooseBank.getText(), tvBankName.getText()));
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // Full width, sized to content and pinned to the bottom, so the dialog sits as a
                // bottom sheet.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.horizontalMargin = 0;
                layoutParams.verticalMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                // Removes the window background so only the layout's own background shows; reads
                // dialog, so onBindDialog must already have run.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message msg) {
                // No messages are handled here; false is returned for all of them.
                return false;
            }
        }).setContentLayout(R.layout.dialog_wechat_select_bank).setCancelable(false).show();
    }
}
