/*
 * Drives a yearly bill screen whose totals, transaction counts, years and three five-category
 * rankings are all typed in by the user through dialogs and kept in the shared AppConfig store, so
 * initView can rebuild the screen from that store each time the view is created. Tapping one of
 * three tab headers switches which tab's panels and year label show, and sets isExpenditure, which
 * later decides whether the keypad amount dialog writes the expenditure or the income total. Each
 * ranking dialog passes its five field strings to payData, incomeData or otherData. Those methods
 * parse the strings, sort the values to fill rank rows from largest to smallest, store the raw
 * amount of each category and, for expenditure and income, show and store their sum as the total.
 * Long-pressing a ranking row asks for confirmation and then hides that row; only its visibility
 * changes.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.Dialog.YearMonthTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.IxriNo.XiaoWai.YGApplication;

import app.prefs.AppConfig;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

public class YearBillFragment extends BaseFragment {
    /**
     * Part one holds the total and count block and part two holds the ranking list; the tab
     * handlers in onViewClicked show exactly one part-two container, and hide both part-one
     * containers on the other tab.
     */
    @BindView(R.id.ll_expenditure_part_one)
    LinearLayout llExpenditurePartOne;        //第一部分收支情况
    @BindView(R.id.ll_income_part_one)
    LinearLayout llIncomePartOne;              //第一部分收支情况
    @BindView(R.id.ll_expenditure_part_second)
    LinearLayout llExpenditurePartSecond;         //第二部分收支排行榜
    @BindView(R.id.ll_income_part_second)
    LinearLayout llIncomePartSecond;                //第二部分收支排行榜
    @BindView(R.id.ll_other_part_second)
    LinearLayout llOtherPartSecond;                //第二部分收支排行榜
    /**
     * Tab titles: the active tab's title is drawn in opaque white and the other two in white at
     * 0x99 alpha (153 of 255, about 60%), which is the only text cue for the selection.
     */
    @BindView(R.id.tv_expenditure)
    TextView tvExpenditure;                     //支出标题
    @BindView(R.id.tv_income)
    TextView tvIncome;                           //收入标题
    @BindView(R.id.tv_other)
    TextView tvOther;                           //其他标题
    /**
     * Indicator images under the tab titles; each tab case shows its own image and hides the other
     * two.
     */
    @BindView(R.id.img_expenditure)
    ImageView imgExpenditure;                   //支出图片
    @BindView(R.id.img_income)
    ImageView imgIncome;                       //收入图片
    @BindView(R.id.img_other)
    ImageView imgOther;                           //其他图片
    /**
     * Both count labels are always written as a prefix, the stored count and a suffix, in initView
     * and again after the count dialog confirms.
     */
    @BindView(R.id.tv_expenditure_num)
    TextView tvExpenditureNum;                     //笔数
    @BindView(R.id.tv_income_num)
    TextView tvIcomeNum;                       //笔数
    /**
     * The currency symbols and both amount labels get the custom asset typeface in initView; the
     * time and ranking labels keep the layout's font.
     */
    @BindView(R.id.tv_money_symbol)
    TextView tvMoneySymbol;                    //钱的符号
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;                       //支出的钱数量
    /**
     * Year labels, one per tab; all three share one screen position and the tab handlers keep only
     * the active one visible.
     */
    @BindView(R.id.tv_time_expenditure)
    TextView tvTime;                   //支出的时间
    @BindView(R.id.tv_time_income)
    TextView tvIncomeTime;                   //收入的时间
    @BindView(R.id.tv_time_other)
    TextView tvTimeOther;                   //其他的时间
    @BindView(R.id.tv_income_money_symbol)
    TextView tvIncomeMoneySymbol;              //钱的符号
    @BindView(R.id.tv_income_money)
    TextView tvIncomeMoney;                    //收入的钱数量
    /**
     * Expenditure ranking slots, rank one to five from top to bottom. payData fills them by sorted
     * amount, so a slot is not tied to a category: the category name, icon and progress written
     * into it depend on which value lands at that rank.
     */
    @BindView(R.id.img_first)
    ImageView imgFirst;
    @BindView(R.id.tv_first_name_ranking)
    TextView tvFirstName;                       //支出排行的第一名
    @BindView(R.id.progressBar_first)
    ProgressBar progressBarFirst;
    @BindView(R.id.tv_first_money_ranking)
    TextView tvFirstMoney;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.tv_second_name_ranking)
    TextView tvSecondName;                     //支出排行的第二名
    @BindView(R.id.progressBar_second)
    ProgressBar progressBarSecond;
    @BindView(R.id.tv_second_money_ranking)
    TextView tvSecondMoney;
    @BindView(R.id.img_third)
    ImageView imgThird;
    @BindView(R.id.tv_third_name_ranking)
    TextView tvThirdName;                        //支出排行的第三名
    @BindView(R.id.progressBar_third)
    ProgressBar progressBarThird;
    @BindView(R.id.tv_third_money_ranking)
    TextView tvThirdMoney;
    @BindView(R.id.img_four)
    ImageView imgFour;
    @BindView(R.id.tv_four_name_ranking)
    TextView tvFourName;                     //支出排行的第四名
    @BindView(R.id.progressBar_four)
    ProgressBar progressBarFour;
    @BindView(R.id.tv_four_money_ranking)
    TextView tvFourMoney;
    @BindView(R.id.img_five)
    ImageView imgFive;
    @BindView(R.id.tv_five_name_ranking)
    TextView tvFiveName;;                    //支出排行的第五名
    @BindView(R.id.progressBar_five)
    ProgressBar progressBarFive;
    @BindView(R.id.tv_five_money_ranking)
    TextView tvFiveMoney;
    /**
     * Income ranking slots filled by incomeData in the same rank order; note that the image, name,
     * bar and amount fields for a rank are declared in a different order than the expenditure
     * group.
     */
    @BindView(R.id.tv_first_name_ranking_income)
    TextView tvFirstNameIncome;                       //收入排行的第一名
    @BindView(R.id.progressBar_first_income)
    ProgressBar progressBarFirstIncome;
    @BindView(R.id.tv_first_money_ranking_income)
    TextView tvFirstMoneyIncome;
    @BindView(R.id.img_first_income)
    ImageView imgFirstIncome;
    @BindView(R.id.tv_second_name_ranking_income)
    TextView tvSecondNameIncome;                     //收入排行的第二名
    @BindView(R.id.progressBar_second_income)
    ProgressBar progressBarSecondIncome;
    @BindView(R.id.img_second_income)
    ImageView imgSecondIncome;
    @BindView(R.id.tv_second_money_ranking_income)
    TextView tvSecondMoneyIncome;
    @BindView(R.id.tv_third_name_ranking_income)
    TextView tvThirdNameIncome;                        //收入排行的第三名
    @BindView(R.id.progressBar_third_income)
    ProgressBar progressBarThirdIncome;
    @BindView(R.id.img_third_income)
    ImageView imgThirdIncome;
    @BindView(R.id.tv_third_money_ranking_income)
    TextView tvThirdMoneyIncome;
    @BindView(R.id.tv_four_name_ranking_income)
    TextView tvFourNameIncome;                     //收入排行的第四名
    @BindView(R.id.progressBar_four_income)
    ProgressBar progressBarFourIncome;
    @BindView(R.id.img_four_income)
    ImageView imgFourIncome;
    @BindView(R.id.tv_four_money_ranking_income)
    TextView tvFourMoneyIncome;
    @BindView(R.id.tv_five_name_ranking_income)
    TextView tvFiveNameIncome;;                    //收入排行的第五名
    @BindView(R.id.progressBar_five_income)
    ProgressBar progressBarFiveIncome;
    @BindView(R.id.tv_five_money_ranking_income)
    TextView tvFiveMoneyIncome;
    @BindView(R.id.img_five_income)
    ImageView imgFiveIncome;
    /**
     * Other ranking slots have a name, amount and icon but no progress bar, and otherData fills
     * them without computing a total.
     */
    @BindView(R.id.tv_first_name_ranking_other)
    TextView tvFirstNameOther;                       //其他排行的第一名
    @BindView(R.id.tv_first_money_ranking_other)
    TextView tvFirstMoneyOther;
    @BindView(R.id.img_first_other)
    ImageView imgFirstOther;
    @BindView(R.id.tv_second_name_ranking_other)
    TextView tvSecondNameOther;                     //其他排行的第二名
    @BindView(R.id.img_second_other)
    ImageView imgSecondOther;
    @BindView(R.id.tv_second_money_ranking_other)
    TextView tvSecondMoneyOther;
    @BindView(R.id.tv_third_name_ranking_other)
    TextView tvThirdNameOther;                        //其他排行的第三名
    @BindView(R.id.img_third_other)
    ImageView imgThirdOther;
    @BindView(R.id.tv_third_money_ranking_other)
    TextView tvThirdMoneyOther;
    @BindView(R.id.tv_four_name_ranking_other)
    TextView tvFourNameOther;                     //其他排行的第四名
    @BindView(R.id.img_four_other)
    ImageView imgFourOther;
    @BindView(R.id.tv_four_money_ranking_other)
    TextView tvFourMoneyOther;
    @BindView(R.id.tv_five_name_ranking_other)
    TextView tvFiveNameOther;;                    //其他排行的第五名
    @BindView(R.id.tv_five_money_ranking_other)
    TextView tvFiveMoneyOther;
    @BindView(R.id.img_five_other)
    ImageView imgFiveOther;
    /**
     * Row containers, one per rank and tab; initView gives each a long-press handler that hides
     * the row after confirmation.
     */
    @BindView(R.id.tv_ranking_first)
    LinearLayout llRankingFirst;
    @BindView(R.id.tv_ranking_second)
    LinearLayout llRankingSecond;
    @BindView(R.id.tv_ranking_third)
    LinearLayout llRankingThird;
    @BindView(R.id.tv_ranking_four)
    LinearLayout llRankingFour;
    @BindView(R.id.tv_ranking_five)
    LinearLayout llRankingFive;
    @BindView(R.id.tv_ranking_first_income)
    LinearLayout llRankingFirstIncome;
    @BindView(R.id.tv_ranking_second_income)
    LinearLayout llRankingSecondIncome;
    @BindView(R.id.tv_ranking_third_income)
    LinearLayout llRankingThirdIncome;
    @BindView(R.id.tv_ranking_four_income)
    LinearLayout llRankingFourIncome;
    @BindView(R.id.tv_ranking_five_income)
    LinearLayout llRankingFiveIncome;
    @BindView(R.id.tv_ranking_first_other)
    LinearLayout llRankingFirstOther;
    @BindView(R.id.tv_ranking_second_other)
    LinearLayout llRankingSecondOther;
    @BindView(R.id.tv_ranking_third_other)
    LinearLayout llRankingThirdOther;
    @BindView(R.id.tv_ranking_four_other)
    LinearLayout llRankingFourOther;
    @BindView(R.id.tv_ranking_five_other)
    LinearLayout llRankingFiveOther;
    /**
     * Tab headers; clicks on these are routed through onViewClicked to switch the visible panels.
     */
    @BindView(R.id.rl_expenditure)
    RelativeLayout rlExpenditure;                    //支出
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;                            //收入
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;                             //其他


    /**
     * Selects the target of the keypad amount dialog: true writes the expenditure total, false
     * writes the income total. It starts true and is set false by both the income and the other
     * tab.
     */
    private boolean isExpenditure = true;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_year_bill;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        // createFromAsset throws a RuntimeException if the font asset cannot be found, which would
        // stop initView before any label is filled.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WeChatSansStd-Medium.ttf");


        // Only these four amount views get the font; the ranking amounts keep the layout's font.
        tvMoneySymbol.setTypeface(tf);
        tvPayMoney.setTypeface(tf);
        tvIncomeMoneySymbol.setTypeface(tf);
        tvIncomeMoney.setTypeface(tf);

        // Year labels show whatever string was last stored by the time pickers, for example
        // "2020年"; nothing is shown if nothing was stored.
        tvTime.setText(AppConfig.WeChatStore.getExpenditureTime());
        tvIncomeTime.setText(AppConfig.WeChatStore.getIncomeTime());
        tvTimeOther.setText(AppConfig.WeChatStore.getOtherTime());
        // The stored count is concatenated as is, so an empty stored value gives the prefix and
        // suffix with nothing between them.
        tvExpenditureNum.setText("共支出" + AppConfig.WeChatStore.getBillPay() + "笔 合计");
        tvIcomeNum.setText("共收入" + AppConfig.WeChatStore.getBillIncome() + "笔 合计");
        // payData and incomeData below show and store the sum of the five stored category amounts
        // as the total, so a stored total (one typed in the keypad dialog) is put back after them.
        String payMoney = AppConfig.WeChatStore.getBillPayMoney(), incomeMoney = AppConfig.WeChatStore.getBillIncomeMoney();
        // The stored category strings were written by String.valueOf in payData, for example
        // "12.5" or "0.0", so they parse back cleanly; an empty string counts as 0.
        payData(AppConfig.WeChatStore.getBillPayMoneyFirst(),AppConfig.WeChatStore.getBillPayMoneySecond(),AppConfig.WeChatStore.getBillPayMoneyThird(),AppConfig.WeChatStore.getBillPayMoneyFour(),AppConfig.WeChatStore.getBillPayMoneyFive());
        incomeData(AppConfig.WeChatStore.getBillIncomeMoneyFirst(),AppConfig.WeChatStore.getBillIncomeMoneySecond(),AppConfig.WeChatStore.getBillIncomeMoneyThird(),AppConfig.WeChatStore.getBillIncomeMoneyFour(),AppConfig.WeChatStore.getBillIncomeMoneyFive());
        // otherData computes no total, so unlike the two calls above it leaves no total to restore
        // afterwards.
        otherData(AppConfig.WeChatStore.getBillOtherFirst(),AppConfig.WeChatStore.getBillOtherSecond(),AppConfig.WeChatStore.getBillOtherThird(),AppConfig.WeChatStore.getBillOtherFour(),AppConfig.WeChatStore.getBillOtherFive());
        // When no total was ever stored, the computed sum from payData stays on screen and in the
        // store.
        if (!StringUtils.isEmpty(payMoney)) {
            tvPayMoney.setText(payMoney);
            AppConfig.WeChatStore.setBillPayMoney(payMoney);
        }
        // Same restore for the income total, which incomeData has just overwritten with its sum.
        if (!StringUtils.isEmpty(incomeMoney)) {
            tvIncomeMoney.setText(incomeMoney);
            AppConfig.WeChatStore.setBillIncomeMoney(incomeMoney);
        }

        // Long-press on expenditure rank one. The dialog's delete button hides the row with GONE,
        // so the rows below move up. Nothing stores the hidden state, and nothing in this class
        // makes the row visible again.
        llRankingFirst.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is built from a shared confirmation layout whose cancel and delete
                // ids are bound in the bind listener below.
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            // Cancel only dismisses; the row keeps its visibility.
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                // GONE rather than INVISIBLE so the row's space is released as
                                // well.
                                llRankingFirst.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            // Integer math runs left to right, so the width is a fifth of the
                            // screen times four, for example 1080 / 5 * 4 = 864 and 1081 / 5 * 4 =
                            // 864 as well.
                            params.width = SCREEN_WIDTH / 5 * 4;
                            // Fixed height of 108 dp, converted to pixels for the current screen
                            // density.
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            // The dialog window is centred and its default background is replaced
                            // by the bg_dialog drawable.
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                // Returning true consumes the long-press so no ordinary click is delivered to the
                // row afterwards.
                return true;
            }
        });
        // Expenditure rank two; same confirm-and-hide behaviour as rank one, acting on its own
        // row.
        llRankingSecond.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingSecond.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Expenditure rank three; hides only this row on delete.
        llRankingThird.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingThird.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Expenditure rank four; hides only this row on delete.
        llRankingFour.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFour.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Expenditure rank five, the smallest expenditure amount; hides only this row on delete.
        llRankingFive.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFive.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // The income tab's five rows get the same confirm-and-hide handler; hiding a row does not
        // change the stored income amounts or the income total.
        llRankingFirstIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFirstIncome.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Income rank two; hides only this row.
        llRankingSecondIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingSecondIncome.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Income rank three; hides only this row.
        llRankingThirdIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingThirdIncome.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Income rank four; hides only this row.
        llRankingFourIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFourIncome.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Income rank five; hides only this row.
        llRankingFiveIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFiveIncome.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // The other tab's rows follow the same pattern; hiding one leaves the stored other amounts
        // untouched, so reopening the other dialog still shows all five values.
        llRankingFirstOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFirstOther.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Other rank two; hides only this row.
        llRankingSecondOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingSecondOther.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Other rank three; hides only this row.
        llRankingThirdOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingThirdOther.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Other rank four; hides only this row.
        llRankingFourOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFourOther.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
        // Other rank five; hides only this row.
        llRankingFiveOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                        .setOnBindListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, btn -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_delete, btn -> {
                                llRankingFiveOther.setVisibility(View.GONE);
                                holder.dismiss();
                            });
                        })
                        .setOnConfigListener((dialog, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0f;
                            params.verticalMargin = 0f;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        })
                        .show();
                return true;
            }
        });
    }

    @OnClick({R.id.tv_expenditure_num, R.id.tv_income_num, R.id.tv_time_expenditure, R.id.tv_time_income, R.id.tv_time_other,R.id.tv_pay_money, R.id.tv_income_money, R.id.ll_ranking_expenditure,R.id.ll_ranking_other,R.id.ll_ranking_income, R.id.rl_expenditure, R.id.rl_income, R.id.rl_other})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.tv_expenditure_num:
                // The layout id is reused as a plain number entry dialog; only its edt_number
                // field and two buttons are used here.
                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, YearBillFragment.this.context)
                        .setOnBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText edtNumber = (EditText) holder.getView(R.id.edt_number);
                                //取消
                                holder.setOnClickListener(R.id.tv_cancel, v -> {
                                    holder.dismiss();
                                });
                                //确定
                                holder.setOnClickListener(R.id.tv_confirm, view -> {
                                    // Only emptiness is checked; the text is otherwise stored and
                                    // shown exactly as typed.
                                    if (StringUtils.isEmpty(edtNumber.getText())) ToastUtils.show("请数量个数~");
                                    else {
                                        // The label is updated before the store so both hold the
                                        // same raw text; the dialog closes only on this branch, so
                                        // an empty confirm leaves it open with a toast.
                                        tvExpenditureNum.setText("共支出" + edtNumber.getText().toString() + "笔 合计");
                                        AppConfig.WeChatStore.setBillPay(edtNumber.getText().toString());
                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
                break;
            case R.id.tv_income_num:
                // Mirror of the expenditure count dialog, writing the income count label and store
                // key.
                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, YearBillFragment.this.context)
                        .setOnBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText edtNumber = (EditText) holder.getView(R.id.edt_number);
                                //取消
                                holder.setOnClickListener(R.id.tv_cancel, v -> {
                                    holder.dismiss();
                                });
                                //确定
                                holder.setOnClickListener(R.id.tv_confirm, view -> {
                                    if (StringUtils.isEmpty(edtNumber.getText())) ToastUtils.show("请数量个数~");
                                    else {
                                        tvIcomeNum.setText("共收入" + edtNumber.getText().toString() + "笔 合计");
                                        AppConfig.WeChatStore.setBillIncome(edtNumber.getText().toString());
                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
                break;
            case R.id.tv_time_expenditure:
                // The picker is created with YGApplication.currentActivity rather than the
                // fragment's context; its callback receives the chosen time as a millisecond
                // timestamp.
                YearMonthTimeSeletorDialog tab = new YearMonthTimeSeletorDialog(YGApplication.currentActivity, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener(){
                    @Override
                    public void onSelectTime(long timestamp) {
                        // The pattern keeps only the year plus a suffix, so any month or day the
                        // picker returns is dropped; SimpleDateFormat uses the device's default
                        // time zone and locale.
                        String timeString = new SimpleDateFormat("yyyy年").format(timestamp);
                        tvTime.setText(timeString);
                        // The formatted text, not the timestamp, is stored, and initView shows it
                        // back verbatim.
                        AppConfig.WeChatStore.setExpenditureTime(timeString);
                    }
                });
                tab.show();
                break;
            case R.id.tv_time_income:
                // Same picker for the income year, written to the income label and store key.
                YearMonthTimeSeletorDialog tabIncome = new YearMonthTimeSeletorDialog(YGApplication.currentActivity, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener(){
                    @Override
                    public void onSelectTime(long timestamp) {
                        String timeString = new SimpleDateFormat("yyyy年").format(timestamp);
                        tvIncomeTime.setText(timeString);
                        AppConfig.WeChatStore.setIncomeTime(timeString);
                    }
                });
                tabIncome.show();
                break;
            case R.id.tv_time_other:

                // Same picker for the other tab's year label and store key.
                YearMonthTimeSeletorDialog tabOther = new YearMonthTimeSeletorDialog(YGApplication.currentActivity, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener(){
                    @Override
                    public void onSelectTime(long timestamp) {
                        String timeString = new SimpleDateFormat("yyyy年").format(timestamp);
                        tvTimeOther.setText(timeString);
                        AppConfig.WeChatStore.setOtherTime(timeString);
                    }
                });
                tabOther.show();
                break;
            // Selecting the expenditure tab: one indicator image, one year label and the
            // expenditure panels are made visible, and everything belonging to the other two tabs
            // is hidden.
            case R.id.rl_expenditure:
                imgIncome.setVisibility(View.GONE);
                imgExpenditure.setVisibility(View.VISIBLE);
                imgOther.setVisibility(View.GONE);

                tvTime.setVisibility(View.VISIBLE);
                tvIncomeTime.setVisibility(View.GONE);
                tvTimeOther.setVisibility(View.GONE);

                // Selected title opaque white, unselected at 0x99 alpha.
                tvExpenditure.setTextColor(Color.parseColor("#ffffffff"));
                tvIncome.setTextColor(Color.parseColor("#99ffffff"));
                tvOther.setTextColor(Color.parseColor("#99ffffff"));

                // Routes a later keypad confirmation to the expenditure total.
                isExpenditure = true;
                llExpenditurePartOne.setVisibility(View.VISIBLE);
                llIncomePartOne.setVisibility(View.GONE);
                llExpenditurePartSecond.setVisibility(View.VISIBLE);
                llIncomePartSecond.setVisibility(View.GONE);
                // Other's part two is hidden explicitly because it may be the one left visible by
                // an earlier tab switch.
                llOtherPartSecond.setVisibility(View.GONE);
                break;
            case R.id.rl_income:
                // Selecting the income tab: shows the income indicator, year label and both income
                // panels.
                imgExpenditure.setVisibility(View.GONE);
                imgIncome.setVisibility(View.VISIBLE);
                imgOther.setVisibility(View.GONE);

                tvTime.setVisibility(View.GONE);
                tvIncomeTime.setVisibility(View.VISIBLE);
                tvTimeOther.setVisibility(View.GONE);

                tvExpenditure.setTextColor(Color.parseColor("#99ffffff"));
                tvIncome.setTextColor(Color.parseColor("#ffffffff"));
                tvOther.setTextColor(Color.parseColor("#99ffffff"));

                // Keypad confirmations now go to the income total.
                isExpenditure = false;
                llExpenditurePartOne.setVisibility(View.GONE);
                llIncomePartOne.setVisibility(View.VISIBLE);
                llExpenditurePartSecond.setVisibility(View.GONE);
                llIncomePartSecond.setVisibility(View.VISIBLE);
                llOtherPartSecond.setVisibility(View.GONE);
                break;
            case R.id.rl_other:
                // Selecting the other tab: it has no part-one block, so both part-one containers
                // are hidden and only the other ranking list remains.
                imgExpenditure.setVisibility(View.GONE);
                imgIncome.setVisibility(View.GONE);
                imgOther.setVisibility(View.VISIBLE);

                tvTime.setVisibility(View.GONE);
                tvIncomeTime.setVisibility(View.GONE);
                tvTimeOther.setVisibility(View.VISIBLE);


                tvExpenditure.setTextColor(Color.parseColor("#99ffffff"));
                tvIncome.setTextColor(Color.parseColor("#99ffffff"));
                tvOther.setTextColor(Color.parseColor("#ffffffff"));

                // Also false here, so on this tab the keypad dialog, if reached, writes the income
                // total.
                isExpenditure = false;
                llExpenditurePartOne.setVisibility(View.GONE);
                llIncomePartOne.setVisibility(View.GONE);
                llExpenditurePartSecond.setVisibility(View.GONE);
                llIncomePartSecond.setVisibility(View.GONE);
                llOtherPartSecond.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_ranking_expenditure:
                // Expenditure ranking header opens the five-field expenditure dialog.
                showDialog();
                break;
            case R.id.ll_ranking_income:
                // Income ranking header opens the income dialog.
                showIncomeDialog();
                break;
            case R.id.ll_ranking_other:
                // Other ranking header opens the other dialog.
                showOtherDialog();
                break;
            case R.id.tv_pay_money:
                // Both amount labels open the same dialog; which total it writes is chosen by
                // isExpenditure, not by which label was tapped.
                showEditMoneyDialog();
                break;
            case R.id.tv_income_money:
                showEditMoneyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom-anchored dialog with a custom number keypad that edits an amount field and, on done,
     * formats it to two decimals and writes it to the total of the active tab. The dialog cannot
     * be cancelled by touching outside or pressing back, so it closes only on a valid done.
     */
    private void showEditMoneyDialog() {
        new DialogBuilder(YearBillFragment.this.context)
                .setDialogCallback(new DialogCallback() {

                    // Set in onBindDialog and read by the keypad listener and onConfigDialog; they
                    // stay null until the bind callback has run.
                    private YGKeyBoardView keyBoardView;
                    private ClearEditTextView edtInput;
                    private Dialog dialog;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        // Keeps the dialog so the keypad's done handler can dismiss it and
                        // onConfigDialog can reach its window.
                        this.dialog = dialog;
                        keyBoardView = (YGKeyBoardView) view.findViewById(R.id.kb);
                        edtInput = (ClearEditTextView) view.findViewById(R.id.edt_save_money);
                        // Colours the done key's background and text by its label, so the label
                        // must match the key text the keypad uses.
                        keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                        keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                        keyBoardView.setKeyTextColor("完成","#ffffff");
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        // Returns false to mark messages as not handled here; the dialog sends
                        // none of its own.
                        return false;
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        // Full-width, content-height window pinned to the bottom edge, with no
                        // margins.
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.horizontalMargin = 0f;
                        params.verticalMargin = 0f;
                        params.gravity = Gravity.BOTTOM;
                        // Relies on onBindDialog having already stored the dialog; a null
                        // background removes the window's default frame so only the layout's own
                        // background shows.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    // Initialised when the anonymous callback is constructed, before onBindDialog
                    // passes it to the keypad, so the keypad never receives null.
                    YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                        @Override
                        public void onKeyDeleteClicked() {
                            // Delete on an empty field returns early, since deleting the range
                            // from -1 would throw.
                            int length = edtInput.getText().length();
                            if (length == 0) {
                                //如果原本没有字符串则不继续执行
                                return;
                            }
                            // Removes exactly the last character, for example "12.3" becomes
                            // "12.".
                            edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                        }

                        @Override
                        public void onKeyDoneClicked() {
                            // The empty string and a lone dot are the only inputs the keypad can
                            // produce that do not parse; everything else, such as ".5" or "5.", is
                            // a valid double.
                            if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                                ToastUtils.show("请输入金额");
                            } else {

                                // At least one integer digit and exactly two decimals without
                                // grouping, so ".5" shows as "0.50" and "5." as "5.00";
                                // DecimalFormat rounds half-even and follows the default locale's
                                // symbols.
                                DecimalFormat df = new DecimalFormat("###########0.00");
                                // Safe to parse because onKeyInput allows only digits and one dot,
                                // and the empty and lone-dot cases were rejected above.
                                double money = Double.parseDouble(edtInput.getText().toString());
                                // Expenditure tab writes the expenditure total; income and other
                                // tabs both write the income total. The same formatted text goes
                                // to the label and the store, so initView restores exactly what is
                                // shown.
                                if (isExpenditure) {
                                    tvPayMoney.setText(df.format(money));
                                    AppConfig.WeChatStore.setBillPayMoney(df.format(money));
                                }  else {
                                    tvIncomeMoney.setText(df.format(money));
                                    AppConfig.WeChatStore.setBillIncomeMoney(df.format(money));
                                }
                                // Dismissed only after a valid amount is written; an invalid done
                                // keeps the dialog open with a toast.
                                dialog.dismiss();

                            }
                        }

                        @Override
                        public void onKeyInput(String key) {
                            //如果点击的是"."
                            if (".".equals(key)) {
                                //首先判断原本字符串是否包含"."
                                String result = edtInput.getText().toString();
                                // A second dot is ignored, so the field holds at most one decimal
                                // point.
                                boolean contains = result.contains(".");
                                if (!contains) {
                                    edtInput.getText().append(".");
                                } else {
                                    //如果包含了则都不继续执行
                                    return;
                                }

                            } else {
                                //如果是其他数字
                                //先判断字符串中是否包含小数点，如果包含了，则只能输入两位小数
                                String result = edtInput.getText().toString();
                                // Length of the text before this key is appended.
                                int totalLength = result.length();
                                // Position of the dot, or -1 when the text has none.
                                int indexSpot = result.indexOf(".");
                                if (indexSpot >= 0) {//这里说明包含小数点
                                    // Counts the dot plus the digits after it. For "12.3", length
                                    // 4 minus index 2 gives 2, so a digit is allowed and the text
                                    // becomes "12.34". Then 5 minus 2 gives 3 and further digits
                                    // are refused, which caps input at two decimals.
                                    int decimalLength = totalLength - indexSpot;
                                    if (decimalLength < 3) {
                                        //这里说明结果只包含一个小数点，小于3则允许继续执行
                                        edtInput.getText().append(key);
                                    } else {
                                        //否则就不能继续执行
                                        return;
                                    }
                                } else {
                                    //不包含小数点
                                    edtInput.getText().append(key);
                                }
                            }
                        }

                        @Override
                        public void onKeyNextClicked() {
                            // The keypad's next key behaves exactly like done.
                            onKeyDoneClicked();
                        }
                    };



                })
                .setLayoutRes(R.layout.dialog_wechat_save_money)
                .setCancelable(/*cancelable*/ false)
                .show();
    }

    /**
     * Dialog to edit the five income categories. Labels are set here in category order, and each
     * field is pre-filled with its category's stored amount.
     */
    private void showIncomeDialog() {
        // Reuses the five-row year bill dialog layout, relabelled here for the income categories.
        new DialogBuilder(R.layout.dialog_year_bill, YearBillFragment.this.context)
                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        TextView textOne = (TextView) holder.getView(R.id.tv_text_first);
                        TextView textTwo = (TextView) holder.getView(R.id.tv_text_second);
                        TextView textThree = (TextView) holder.getView(R.id.tv_text_third);
                        TextView textFour = (TextView) holder.getView(R.id.tv_text_fourth);
                        TextView textFive = (TextView) holder.getView(R.id.tv_text_fifth);
                        ClearEditTextView edtMoneyOne = (ClearEditTextView) holder.getView(R.id.edt_text_first);
                        ClearEditTextView edtMoneyTwo = (ClearEditTextView) holder.getView(R.id.edt_text_second);
                        ClearEditTextView edtMoneyThree = (ClearEditTextView) holder.getView(R.id.edt_text_third);
                        ClearEditTextView edtMoneyFour = (ClearEditTextView) holder.getView(R.id.edt_text_fourth);
                        ClearEditTextView edtMoneyFive = (ClearEditTextView) holder.getView(R.id.edt_text_fifth);
                        // Label order must match the if-chains in incomeData, which map the first
                        // to fifth values to these names and icons in the same order.
                        textOne.setText("转账");
                        textTwo.setText("退款");
                        textThree.setText("发红包");
                        textFour.setText("二维码收款");
                        textFive.setText("其他");
                        // The pre-fill is the stored amount of each category, in the same order.
                        edtMoneyOne.setText(AppConfig.WeChatStore.getBillIncomeMoneyFirst());
                        edtMoneyTwo.setText(AppConfig.WeChatStore.getBillIncomeMoneySecond());
                        edtMoneyThree.setText(AppConfig.WeChatStore.getBillIncomeMoneyThird());
                        edtMoneyFour.setText(AppConfig.WeChatStore.getBillIncomeMoneyFour());
                        edtMoneyFive.setText(AppConfig.WeChatStore.getBillIncomeMoneyFive());
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            // Cancel discards the edits; the screen and store keep the values from
                            // the previous confirm.
                            holder.dismiss();
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_confirm, view -> {
                            // Field text goes straight to incomeData. Empty fields count as 0, and
                            // text that is not a number keeps the dialog open with a toast.
                            try {
                                incomeData(edtMoneyOne.getText().toString(),edtMoneyTwo.getText().toString(),edtMoneyThree.getText().toString(),edtMoneyFour.getText().toString(),edtMoneyFive.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtils.show("请输入正确的数值");
                                return;
                            }
                            // Reached only when all five fields parsed, so the dialog stays open
                            // for correction after a toast.
                            holder.dismiss();

                        });
                    }
                })
                .show();
    }

    /**
     * Same dialog layout as the income one, relabelled for the five other categories, each
     * pre-filled with its stored amount.
     */
    private void showOtherDialog() {
        // Same layout and flow as the income dialog, but confirming updates only the other ranking
        // and stores no total.
        new DialogBuilder(R.layout.dialog_year_bill, YearBillFragment.this.context)
                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        TextView textOne = (TextView) holder.getView(R.id.tv_text_first);
                        TextView textTwo = (TextView) holder.getView(R.id.tv_text_second);
                        TextView textThree = (TextView) holder.getView(R.id.tv_text_third);
                        TextView textFour = (TextView) holder.getView(R.id.tv_text_fourth);
                        TextView textFive = (TextView) holder.getView(R.id.tv_text_fifth);
                        ClearEditTextView edtMoneyOne = (ClearEditTextView) holder.getView(R.id.edt_text_first);
                        ClearEditTextView edtMoneyTwo = (ClearEditTextView) holder.getView(R.id.edt_text_second);
                        ClearEditTextView edtMoneyThree = (ClearEditTextView) holder.getView(R.id.edt_text_third);
                        ClearEditTextView edtMoneyFour = (ClearEditTextView) holder.getView(R.id.edt_text_fourth);
                        ClearEditTextView edtMoneyFive = (ClearEditTextView) holder.getView(R.id.edt_text_fifth);
                        // Labels in the order otherData's if-chains map the first to fifth values
                        // to names and icons.
                        textOne.setText("零钱充值");
                        textTwo.setText("零钱提现");
                        textThree.setText("信用卡还款");
                        textFour.setText("零钱通转入");
                        textFive.setText("零钱通转出");
                        // Pre-filled from the stored other amounts, written by otherData in
                        // category order.
                        edtMoneyOne.setText(AppConfig.WeChatStore.getBillOtherFirst());
                        edtMoneyTwo.setText(AppConfig.WeChatStore.getBillOtherSecond());
                        edtMoneyThree.setText(AppConfig.WeChatStore.getBillOtherThird());
                        edtMoneyFour.setText(AppConfig.WeChatStore.getBillOtherFour());
                        edtMoneyFive.setText(AppConfig.WeChatStore.getBillOtherFive());
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            // Cancel leaves the stored other amounts as they were.
                            holder.dismiss();
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_confirm, view -> {
                            try {
                                // Empty fields count as 0; a non-numeric field throws from the
                                // parse step before any view or stored value is changed, because
                                // all five parses run first.
                                otherData(edtMoneyOne.getText().toString(),edtMoneyTwo.getText().toString(),edtMoneyThree.getText().toString(),edtMoneyFour.getText().toString(),edtMoneyFive.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtils.show("请输入正确的数值");
                                return;
                            }
                            // Closes only after a successful otherData call.
                            holder.dismiss();

                        });
                    }
                })
                .show();
    }

    /**
     * Parses five income category amounts in a fixed order, shows them sorted into rank slots with
     * names, icons and progress bars, stores each raw amount under its category key and stores the
     * formatted sum as the income total. Throws NumberFormatException for non-empty text that is
     * not a number, before touching any view.
     */
    private void incomeData(String one, String two, String three, String four, String five) {
        double numberOne,numberTwo,numberThree,numberFour,numberFive;

        // An empty string counts as 0; Double.parseDouble trims surrounding whitespace and accepts
        // signs and exponents such as "-5" or "1e3".
        if (StringUtils.isEmpty(one)) numberOne = 0;
        else numberOne = Double.parseDouble(one);
        if (StringUtils.isEmpty(two)) numberTwo = 0;
        else numberTwo = Double.parseDouble(two);
        if (StringUtils.isEmpty(three)) numberThree = 0;
        else numberThree = Double.parseDouble(three);
        if (StringUtils.isEmpty(four)) numberFour = 0;
        else numberFour = Double.parseDouble(four);
        if (StringUtils.isEmpty(five)) numberFive = 0;
        else numberFive = Double.parseDouble(five);

        // Arrays.sort orders ascending, so index 4 is the largest and index 0 the smallest; the
        // sorted copy loses which category each value came from, which the if-chains below recover
        // by equality.
        double number[] = {numberOne,numberTwo,numberThree,numberFour,numberFive};
        Arrays.sort(number);
        double max = number[4];
        double secondMax = number[3];
        double thirdMax = number[2];
        double fourthMax = number[1];
        double fifthMax = number[0];

        // "0.00" always shows two decimals with half-even rounding, for example 0.125 becomes
        // "0.12" and 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // Rank amounts are written for all five slots, including zeros, which show as "0.00".
        tvFirstMoneyIncome.setText(df.format(max));
        tvSecondMoneyIncome.setText(df.format(secondMax));
        tvThirdMoneyIncome.setText(df.format(thirdMax));
        tvFourMoneyIncome.setText(df.format(fourthMax));
        tvFiveMoneyIncome.setText(df.format(fifthMax));

        // Stored in category order, not rank order, with full double text such as "50.5" or "0.0"
        // for an empty field, so the dialog can pre-fill each field with its own category.
        AppConfig.WeChatStore.setBillIncomeMoneyFirst(String.valueOf(numberOne));
        AppConfig.WeChatStore.setBillIncomeMoneySecond(String.valueOf(numberTwo));
        AppConfig.WeChatStore.setBillIncomeMoneyThird(String.valueOf(numberThree));
        AppConfig.WeChatStore.setBillIncomeMoneyFour(String.valueOf(numberFour));
        AppConfig.WeChatStore.setBillIncomeMoneyFive(String.valueOf(numberFive));
        // The total is recomputed from the five values each time, replacing any total typed in the
        // keypad dialog.
        double sumNum = numberOne + numberTwo + numberThree + numberFour + numberFive;
        tvIncomeMoney.setText(df.format(sumNum));
        AppConfig.WeChatStore.setBillIncomeMoney(df.format(sumNum));
        // Bars are scaled by 100 so cents count, for example a sum of 670.5 gives a max of 67050.
        // The int cast clamps at Integer.MAX_VALUE, so sums above about 21474836.47 no longer
        // scale.
        progressBarFirstIncome.setMax((int) (sumNum * 100));
        progressBarSecondIncome.setMax((int) (sumNum * 100));
        progressBarThirdIncome.setMax((int) (sumNum * 100));
        progressBarFourIncome.setMax((int) (sumNum * 100));
        progressBarFiveIncome.setMax((int) (sumNum * 100));

        // Each rank picks the first category in order whose value equals that rank's value. With
        // inputs 300, 0, 50.5, 300 and 20, sorting gives 300, 300, 50.5, 20, 0. Ranks one and two
        // both match the first category, rank three the third, rank four the fifth, and rank five
        // is 0.
        if (max == numberOne && max > 0){
            tvFirstNameIncome.setText("转账");
            progressBarFirstIncome.setProgress((int) (numberOne * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (max == numberTwo && max > 0){
            tvFirstNameIncome.setText("退款");
            progressBarFirstIncome.setProgress((int) (numberTwo * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (max == numberThree && max > 0){
            tvFirstNameIncome.setText("发红包");
            progressBarFirstIncome.setProgress((int) (numberThree * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (max == numberFour && max > 0){
            tvFirstNameIncome.setText("二维码收款");
            progressBarFirstIncome.setProgress((int) (numberFour * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (max == numberFive && max > 0){
            tvFirstNameIncome.setText("其他");
            progressBarFirstIncome.setProgress((int) (numberFive * 100));
            imgFirstIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }

        // Rank two repeats the same chain against the second largest value; equal values resolve
        // to the same earliest category as in rank one.
        if (secondMax == numberOne && secondMax > 0){
            tvSecondNameIncome.setText("转账");
            progressBarSecondIncome.setProgress((int) (numberOne * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (secondMax == numberTwo && secondMax > 0){
            tvSecondNameIncome.setText("退款");
            progressBarSecondIncome.setProgress((int) (numberTwo * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (secondMax == numberThree && secondMax > 0){
            tvSecondNameIncome.setText("发红包");
            progressBarSecondIncome.setProgress((int) (numberThree * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (secondMax == numberFour && secondMax > 0){
            tvSecondNameIncome.setText("二维码收款");
            progressBarSecondIncome.setProgress((int) (numberFour * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (secondMax == numberFive && secondMax > 0){
            tvSecondNameIncome.setText("其他");
            progressBarSecondIncome.setProgress((int) (numberFive * 100));
            imgSecondIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }

        // Rank three: same mapping of value to name, bar and icon.
        if (thirdMax == numberOne && thirdMax > 0){
            tvThirdNameIncome.setText("转账");
            progressBarThirdIncome.setProgress((int) (numberOne * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (thirdMax == numberTwo && thirdMax > 0){
            tvThirdNameIncome.setText("退款");
            progressBarThirdIncome.setProgress((int) (numberTwo * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (thirdMax == numberThree && thirdMax > 0){
            tvThirdNameIncome.setText("发红包");
            progressBarThirdIncome.setProgress((int) (numberThree * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (thirdMax == numberFour && thirdMax > 0){
            tvThirdNameIncome.setText("二维码收款");
            progressBarThirdIncome.setProgress((int) (numberFour * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (thirdMax == numberFive && thirdMax > 0){
            tvThirdNameIncome.setText("其他");
            progressBarThirdIncome.setProgress((int) (numberFive * 100));
            imgThirdIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }

        // Rank four: same mapping.
        if (fourthMax == numberOne && fourthMax > 0){
            tvFourNameIncome.setText("转账");
            progressBarFourIncome.setProgress((int) (numberOne * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fourthMax == numberTwo && fourthMax > 0){
            tvFourNameIncome.setText("退款");
            progressBarFourIncome.setProgress((int) (numberTwo * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (fourthMax == numberThree && fourthMax > 0){
            tvFourNameIncome.setText("发红包");
            progressBarFourIncome.setProgress((int) (numberThree * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fourthMax == numberFour && fourthMax > 0){
            tvFourNameIncome.setText("二维码收款");
            progressBarFourIncome.setProgress((int) (numberFour * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (fourthMax == numberFive && fourthMax > 0){
            tvFourNameIncome.setText("其他");
            progressBarFourIncome.setProgress((int) (numberFive * 100));
            imgFourIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }

        // Rank five holds the smallest value. When that value is 0 or negative, no branch matches,
        // so its name, bar and icon keep whatever they showed before while its amount updates.
        if (fifthMax == numberOne && fifthMax > 0){
            tvFiveNameIncome.setText("转账");
            progressBarFiveIncome.setProgress((int) (numberOne * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fifthMax == numberTwo && fifthMax > 0){
            tvFiveNameIncome.setText("退款");
            progressBarFiveIncome.setProgress((int) (numberTwo * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_refund);
        } else if (fifthMax == numberThree && fifthMax > 0){
            tvFiveNameIncome.setText("发红包");
            progressBarFiveIncome.setProgress((int) (numberThree * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fifthMax == numberFour && fifthMax > 0){
            tvFiveNameIncome.setText("二维码收款");
            progressBarFiveIncome.setProgress((int) (numberFour * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_qr_code);
        } else if (fifthMax == numberFive && fifthMax > 0){
            tvFiveNameIncome.setText("其他");
            progressBarFiveIncome.setProgress((int) (numberFive * 100));
            imgFiveIncome.setBackgroundResource(R.drawable.icon_year_bill_other);
        }

    }

    /**
     * Same parse, sort and per-category store as incomeData for the five other categories, but it
     * sets only rank amounts, names and icons: no progress bars and no total. Throws
     * NumberFormatException for non-numeric text before any view changes.
     */
    private void otherData(String one, String two, String three, String four, String five) {
        double numberOne,numberTwo,numberThree,numberFour,numberFive;

        // Empty text counts as 0, as in the other two data methods.
        if (StringUtils.isEmpty(one)) numberOne = 0;
        else numberOne = Double.parseDouble(one);
        if (StringUtils.isEmpty(two)) numberTwo = 0;
        else numberTwo = Double.parseDouble(two);
        if (StringUtils.isEmpty(three)) numberThree = 0;
        else numberThree = Double.parseDouble(three);
        if (StringUtils.isEmpty(four)) numberFour = 0;
        else numberFour = Double.parseDouble(four);
        if (StringUtils.isEmpty(five)) numberFive = 0;
        else numberFive = Double.parseDouble(five);

        // Ascending sort; the rank variables below read it from the top down.
        double number[] = {numberOne,numberTwo,numberThree,numberFour,numberFive};
        Arrays.sort(number);
        double max = number[4];
        double secondMax = number[3];
        double thirdMax = number[2];
        double fourthMax = number[1];
        double fifthMax = number[0];

        // Rank amounts use the same two-decimal format as the other tabs.
        DecimalFormat df = new DecimalFormat("0.00");
        tvFirstMoneyOther.setText(df.format(max));
        tvSecondMoneyOther.setText(df.format(secondMax));
        tvThirdMoneyOther.setText(df.format(thirdMax));
        tvFourMoneyOther.setText(df.format(fourthMax));
        tvFiveMoneyOther.setText(df.format(fifthMax));

        // Category-order storage, read back by initView and by the other dialog's pre-fill.
        AppConfig.WeChatStore.setBillOtherFirst(String.valueOf(numberOne));
        AppConfig.WeChatStore.setBillOtherSecond(String.valueOf(numberTwo));
        AppConfig.WeChatStore.setBillOtherThird(String.valueOf(numberThree));
        AppConfig.WeChatStore.setBillOtherFour(String.valueOf(numberFour));
        AppConfig.WeChatStore.setBillOtherFive(String.valueOf(numberFive));

        // Two pairs of categories share an icon, so only the name tells them apart. Equal values
        // resolve to the earliest category, and rows whose value is 0 or less keep their previous
        // name and icon.
        if (max == numberOne && max > 0){
            tvFirstNameOther.setText("零钱充值");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (max == numberTwo && max > 0){
            tvFirstNameOther.setText("零钱提现");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (max == numberThree && max > 0){
            tvFirstNameOther.setText("信用卡还款");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (max == numberFour && max > 0){
            tvFirstNameOther.setText("零钱通转入");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (max == numberFive && max > 0){
            tvFirstNameOther.setText("零钱通转出");
            imgFirstOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }

        // Rank two: same value-to-category mapping against the second largest value.
        if (secondMax == numberOne && secondMax > 0){
            tvSecondNameOther.setText("零钱充值");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (secondMax == numberTwo && secondMax > 0){
            tvSecondNameOther.setText("零钱提现");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (secondMax == numberThree && secondMax > 0){
            tvSecondNameOther.setText("信用卡还款");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (secondMax == numberFour && secondMax > 0){
            tvSecondNameOther.setText("零钱通转入");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (secondMax == numberFive && secondMax > 0){
            tvSecondNameOther.setText("零钱通转出");
            imgSecondOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }

        // Rank three: same mapping.
        if (thirdMax == numberOne && thirdMax > 0){
            tvThirdNameOther.setText("零钱充值");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (thirdMax == numberTwo && thirdMax > 0){
            tvThirdNameOther.setText("零钱提现");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (thirdMax == numberThree && thirdMax > 0){
            tvThirdNameOther.setText("信用卡还款");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (thirdMax == numberFour && thirdMax > 0){
            tvThirdNameOther.setText("零钱通转入");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (thirdMax == numberFive && thirdMax > 0){
            tvThirdNameOther.setText("零钱通转出");
            imgThirdOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }

        // Rank four: same mapping.
        if (fourthMax == numberOne && fourthMax > 0){
            tvFourNameOther.setText("零钱充值");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fourthMax == numberTwo && fourthMax > 0){
            tvFourNameOther.setText("零钱提现");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fourthMax == numberThree && fourthMax > 0){
            tvFourNameOther.setText("信用卡还款");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (fourthMax == numberFour && fourthMax > 0){
            tvFourNameOther.setText("零钱通转入");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (fourthMax == numberFive && fourthMax > 0){
            tvFourNameOther.setText("零钱通转出");
            imgFourOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }

        // Rank five: the smallest value, skipped when it is not above 0.
        if (fifthMax == numberOne && fifthMax > 0){
            tvFiveNameOther.setText("零钱充值");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fifthMax == numberTwo && fifthMax > 0){
            tvFiveNameOther.setText("零钱提现");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change);
        } else if (fifthMax == numberThree && fifthMax > 0){
            tvFiveNameOther.setText("信用卡还款");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_bank);
        } else if (fifthMax == numberFour && fifthMax > 0){
            tvFiveNameOther.setText("零钱通转入");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        } else if (fifthMax == numberFive && fifthMax > 0){
            tvFiveNameOther.setText("零钱通转出");
            imgFiveOther.setBackgroundResource(R.drawable.icon_we_chat_change_through);
        }

    }

    /**
     * Expenditure ranking dialog. Unlike the income and other dialogs it sets no labels, so it
     * shows whatever the layout defines, and its fields are pre-filled from the stored expenditure
     * amounts.
     */
    private void showDialog(){
        new DialogBuilder(R.layout.dialog_year_bill, YearBillFragment.this.context)
                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        // Field order first to fifth is the order payData maps to names and icons.
                        ClearEditTextView edtMoneyOne = (ClearEditTextView) holder.getView(R.id.edt_text_first);
                        ClearEditTextView edtMoneyTwo = (ClearEditTextView) holder.getView(R.id.edt_text_second);
                        ClearEditTextView edtMoneyThree = (ClearEditTextView) holder.getView(R.id.edt_text_third);
                        ClearEditTextView edtMoneyFour = (ClearEditTextView) holder.getView(R.id.edt_text_fourth);
                        ClearEditTextView edtMoneyFive = (ClearEditTextView) holder.getView(R.id.edt_text_fifth);
                        // The layout's labels name the expenditure categories in payData's order
                        // (转账, 消费支出, 发红包, 支付群收款, 亲属卡交易), each pre-filled with its stored amount.
                        edtMoneyOne.setText(AppConfig.WeChatStore.getBillPayMoneyFirst());
                        edtMoneyTwo.setText(AppConfig.WeChatStore.getBillPayMoneySecond());
                        edtMoneyThree.setText(AppConfig.WeChatStore.getBillPayMoneyThird());
                        edtMoneyFour.setText(AppConfig.WeChatStore.getBillPayMoneyFour());
                        edtMoneyFive.setText(AppConfig.WeChatStore.getBillPayMoneyFive());
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            // Cancel keeps the previous expenditure values on screen and in the
                            // store.
                            holder.dismiss();
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_confirm, view -> {
                            try {
                                // All five parses run before any view or store update, so a bad
                                // field leaves everything unchanged and the dialog open after the
                                // toast.
                                payData(edtMoneyOne.getText().toString(),edtMoneyTwo.getText().toString(),edtMoneyThree.getText().toString(),edtMoneyFour.getText().toString(),edtMoneyFive.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtils.show("请输入正确的数值");
                                return;
                            }
                            // Dismissed only after payData finished without an exception.
                            holder.dismiss();

                        });
                    }
                })
                .show();
    }

    /**
     * Expenditure counterpart of incomeData: parses five category amounts, fills the five rank
     * slots from largest to smallest with amount, name, icon and bar, stores each raw amount by
     * category and stores the formatted sum as the expenditure total. Throws NumberFormatException
     * for non-numeric text before changing anything.
     */
    private void payData(String one, String two, String three, String four, String five) {

        double numberOne,numberTwo,numberThree,numberFour,numberFive;

        // Empty strings count as 0 here as well.
        if (StringUtils.isEmpty(one)) numberOne = 0;
        else numberOne = Double.parseDouble(one);
        if (StringUtils.isEmpty(two)) numberTwo = 0;
        else numberTwo = Double.parseDouble(two);
        if (StringUtils.isEmpty(three)) numberThree = 0;
        else numberThree = Double.parseDouble(three);
        if (StringUtils.isEmpty(four)) numberFour = 0;
        else numberFour = Double.parseDouble(four);
        if (StringUtils.isEmpty(five)) numberFive = 0;
        else numberFive = Double.parseDouble(five);

        // Ascending sort, read from index 4 down to index 0 for ranks one to five.
        double number[] = {numberOne,numberTwo,numberThree,numberFour,numberFive};
        Arrays.sort(number);
        double max = number[4];
        double secondMax = number[3];
        double thirdMax = number[2];
        double fourthMax = number[1];
        double fifthMax = number[0];

        // Two-decimal display with half-even rounding, the same as the other tabs.
        DecimalFormat df = new DecimalFormat("0.00");
        tvFirstMoney.setText(df.format(max));
        tvSecondMoney.setText(df.format(secondMax));
        tvThirdMoney.setText(df.format(thirdMax));
        tvFourMoney.setText(df.format(fourthMax));
        tvFiveMoney.setText(df.format(fifthMax));

        // Raw values by category, for example "12.75" and "0.0", read back by initView and the
        // expenditure dialog.
        AppConfig.WeChatStore.setBillPayMoneyFirst(String.valueOf(numberOne));
        AppConfig.WeChatStore.setBillPayMoneySecond(String.valueOf(numberTwo));
        AppConfig.WeChatStore.setBillPayMoneyThird(String.valueOf(numberThree));
        AppConfig.WeChatStore.setBillPayMoneyFour(String.valueOf(numberFour));
        AppConfig.WeChatStore.setBillPayMoneyFive(String.valueOf(numberFive));
        // The sum replaces the displayed and stored expenditure total on every call.
        double sumNum = numberOne + numberTwo + numberThree + numberFour + numberFive;
        tvPayMoney.setText(df.format(sumNum));
        AppConfig.WeChatStore.setBillPayMoney(df.format(sumNum));
        // Unlike the income bars, these use whole units with the fraction cut off. With inputs
        // 12.75 and 3 and three empty fields the sum is 15.75, so the max is 15, rank one's
        // progress is 12 and rank two's is 3.
        progressBarFirst.setMax((int) (sumNum));
        progressBarSecond.setMax((int) (sumNum));
        progressBarThird.setMax((int) (sumNum));
        progressBarFour.setMax((int) (sumNum));
        progressBarFive.setMax((int) (sumNum));

        // Rank one takes the first category in order whose value equals the largest; a largest
        // value of 0 or less leaves the row's previous name, icon and progress in place.
        if (max == numberOne && max > 0){
            tvFirstName.setText("转账");
            progressBarFirst.setProgress((int) (numberOne));
            imgFirst.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (max == numberTwo && max > 0){
            tvFirstName.setText("消费支出");
            progressBarFirst.setProgress((int) (numberTwo));
            imgFirst.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (max == numberThree && max > 0){
            tvFirstName.setText("发红包");
            progressBarFirst.setProgress((int) (numberThree));
            imgFirst.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (max == numberFour && max > 0){
            tvFirstName.setText("支付群收款");
            progressBarFirst.setProgress((int) (numberFour));
            imgFirst.setBackgroundResource(R.drawable.icon_year_group);
        } else if (max == numberFive && max > 0){
            tvFirstName.setText("亲属卡交易");
            progressBarFirst.setProgress((int) (numberFive));
            imgFirst.setBackgroundResource(R.drawable.icon_year_card);
        }

        // Rank two: same chain against the second largest value; a tie with rank one resolves to
        // the same category.
        if (secondMax == numberOne && secondMax > 0){
            tvSecondName.setText("转账");
            progressBarSecond.setProgress((int) (numberOne));
            imgSecond.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (secondMax == numberTwo && secondMax > 0){
            tvSecondName.setText("消费支出");
            progressBarSecond.setProgress((int) (numberTwo));
            imgSecond.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (secondMax == numberThree && secondMax > 0){
            tvSecondName.setText("发红包");
            progressBarSecond.setProgress((int) (numberThree));
            imgSecond.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (secondMax == numberFour && secondMax > 0){
            tvSecondName.setText("支付群收款");
            progressBarSecond.setProgress((int) (numberFour));
            imgSecond.setBackgroundResource(R.drawable.icon_year_group);
        } else if (secondMax == numberFive && secondMax > 0){
            tvSecondName.setText("亲属卡交易");
            progressBarSecond.setProgress((int) (numberFive));
            imgSecond.setBackgroundResource(R.drawable.icon_year_card);
        }

        // Rank three: same mapping of value to name, bar and icon.
        if (thirdMax == numberOne && thirdMax > 0){
            tvThirdName.setText("转账");
            progressBarThird.setProgress((int) (numberOne));
            imgThird.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (thirdMax == numberTwo && thirdMax > 0){
            tvThirdName.setText("消费支出");
            progressBarThird.setProgress((int) (numberTwo));
            imgThird.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (thirdMax == numberThree && thirdMax > 0){
            tvThirdName.setText("发红包");
            progressBarThird.setProgress((int) (numberThree));
            imgThird.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (thirdMax == numberFour && thirdMax > 0){
            tvThirdName.setText("支付群收款");
            progressBarThird.setProgress((int) (numberFour));
            imgThird.setBackgroundResource(R.drawable.icon_year_group);
        } else if (thirdMax == numberFive && thirdMax > 0){
            tvThirdName.setText("亲属卡交易");
            progressBarThird.setProgress((int) (numberFive));
            imgThird.setBackgroundResource(R.drawable.icon_year_card);
        }

        // Rank four: same mapping.
        if (fourthMax == numberOne && fourthMax > 0){
            tvFourName.setText("转账");
            progressBarFour.setProgress((int) (numberOne));
            imgFour.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fourthMax == numberTwo && fourthMax > 0){
            tvFourName.setText("消费支出");
            progressBarFour.setProgress((int) (numberTwo));
            imgFour.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (fourthMax == numberThree && fourthMax > 0){
            tvFourName.setText("发红包");
            progressBarFour.setProgress((int) (numberThree));
            imgFour.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fourthMax == numberFour && fourthMax > 0){
            tvFourName.setText("支付群收款");
            progressBarFour.setProgress((int) (numberFour));
            imgFour.setBackgroundResource(R.drawable.icon_year_group);
        } else if (fourthMax == numberFive && fourthMax > 0){
            tvFourName.setText("亲属卡交易");
            progressBarFour.setProgress((int) (numberFive));
            imgFour.setBackgroundResource(R.drawable.icon_year_card);
        }

        // Rank five: the smallest value; with fewer than five positive amounts this row keeps its
        // earlier content apart from its "0.00" amount.
        if (fifthMax == numberOne && fifthMax > 0){
            tvFiveName.setText("转账");
            progressBarFive.setProgress((int) (numberOne));
            imgFive.setBackgroundResource(R.drawable.icon_year_bill_transfer_accounts);
        } else if (fifthMax == numberTwo && fifthMax > 0){
            tvFiveName.setText("消费支出");
            progressBarFive.setProgress((int) (numberTwo));
            imgFive.setBackgroundResource(R.drawable.icon_year_bill_consumption);
        } else if (fifthMax == numberThree && fifthMax > 0){
            tvFiveName.setText("发红包");
            progressBarFive.setProgress((int) (numberThree));
            imgFive.setBackgroundResource(R.drawable.icon_year_red_package);
        } else if (fifthMax == numberFour && fifthMax > 0){
            tvFiveName.setText("支付群收款");
            progressBarFive.setProgress((int) (numberFour));
            imgFive.setBackgroundResource(R.drawable.icon_year_group);
        } else if (fifthMax == numberFive && fifthMax > 0){
            tvFiveName.setText("亲属卡交易");
            progressBarFive.setProgress((int) (numberFive));
            imgFive.setBackgroundResource(R.drawable.icon_year_card);
        }

    }

}
