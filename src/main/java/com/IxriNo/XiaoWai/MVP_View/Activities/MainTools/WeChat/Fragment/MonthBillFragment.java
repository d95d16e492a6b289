/*
 * Shows a two-tab monthly bill screen, one tab for expenditure and one for income, where nearly
 * every figure, name and icon is read from AppConfig.WeChatStore and can be edited on the spot.
 * initView loads the stored labels, totals, counts and top-three ranking rows. It builds two bar
 * charts, each from six stored amounts, and labels the six chart slots with the five previous
 * calendar months plus the current one. Long-pressing a chart, or tapping a total, count, date or
 * ranking row, opens a dialog whose confirm handler updates the visible view and writes the value
 * back to the store. The isExpenditure flag, set by the two tab headers, decides which side the
 * shared dialogs edit, and onResume replays the last tab click so the visibility state is rebuilt.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;
import json.EmptyValue;
import json.JsonObject;
import picker.PhotoPicker;
import app.prefs.AppConfig;
import app.prefs.PermissionCallback;
import org.json.JSONObject;
import org.json.JSONArray;
import app.support.CalendarUtil;
import app.support.StringUtils;
import app.support.ToastUtils;
import transform.CornerTransform;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.Dialog.YearMonthTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthBillFragment extends BaseFragment {
    /**
     * The month/year caption for each side. The two tab clicks toggle these two views so that only
     * the active side's caption is visible.
     */
    @BindView(R.id.tv_time_expenditure)
    TextView tvTime;
    @BindView(R.id.tv_time_income)
    TextView tvIncomeTime;
    @BindView(R.id.tv_expenditure_num)
    TextView tvExpenditureNum;
    @BindView(R.id.barChart_expenditure)
    BarChart barChartExpenditure;
    @BindView(R.id.barChart_income)
    BarChart barChartIncome;
    @BindView(R.id.tv_money_symbol)
    TextView tvMoneySymbol;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    /**
     * Six x-axis captions per side. Slot one is five months before now and slot six is the current
     * month. They are TextViews laid out under the chart because the chart's own x labels are
     * turned off in initXAxis.
     */
    @BindView(R.id.tv_expenditure_month_first)
    TextView tvFirstMonth;
    @BindView(R.id.tv_income_month_first)
    TextView tvFirstMonthIncome;
    @BindView(R.id.tv_expenditure_month_second)
    TextView tvSecondMonth;
    @BindView(R.id.tv_income_month_second)
    TextView tvSecondMonthIncome;
    @BindView(R.id.tv_expenditure_month_third)
    TextView tvThirdMonth;
    @BindView(R.id.tv_income_month_third)
    TextView tvThirdMonthIncome;
    @BindView(R.id.tv_expenditure_month_fourth)
    TextView tvFourMonth;
    @BindView(R.id.tv_income_month_fourth)
    TextView tvFourMonthIncome;
    @BindView(R.id.tv_expenditure_month_fifth)
    TextView tvFifthMonth;
    @BindView(R.id.tv_income_month_fifth)
    TextView tvFifthMonthIncome;
    @BindView(R.id.tv_expenditure_month_sixth)
    TextView tvSixThMonth;
    @BindView(R.id.tv_income_month_sixth)
    TextView tvSixThMonthIncome;

    /**
     * Dividers under the expenditure captions. initView makes one visible only when its slot falls
     * on December, which marks the year boundary. The sixth slot has no divider field.
     */
    @BindView(R.id.v_expenditure_month_first_line)
    View vExpenditureFirstLine;
    @BindView(R.id.v_expenditure_month_second_line)
    View vExpenditureSecondLine;
    @BindView(R.id.v_expenditure_month_third_line)
    View vExpenditureThirdLine;
    @BindView(R.id.v_expenditure_month_fourth_line)
    View vExpenditureFourthLine;
    @BindView(R.id.v_expenditure_month_fifth_line)
    View vExpenditureFifthLine;
    @BindView(R.id.v_expenditure_month_sixth_line)
    View vExpenditureSixthLine;

    /**
     * Income counterparts of the expenditure dividers, switched by the same December rule.
     */
    @BindView(R.id.v_income_month_first_line)
    View vIncomeFirstLine;
    @BindView(R.id.v_income_month_second_line)
    View vIncomeSecondLine;
    @BindView(R.id.v_income_month_third_line)
    View vIncomeThirdLine;
    @BindView(R.id.v_income_month_fourth_line)
    View vIncomeFourthLine;
    @BindView(R.id.v_income_month_fifth_line)
    View vIncomeFifthLine;
    @BindView(R.id.v_income_month_sixth_line)
    View vIncomeSixthLine;

    /**
     * Tab headers. A click on either one goes through onViewClicked, which swaps every visibility
     * and color on the screen. onResume also clicks them programmatically.
     */
    @BindView(R.id.rl_expenditure)
    RelativeLayout rlExpenditure;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    /**
     * Indicator images under the tab headers. The tab handlers show one and hide the other.
     */
    @BindView(R.id.img_expenditure)
    ImageView imgExpenditure;
    @BindView(R.id.img_income)
    ImageView imgIncome;
    @BindView(R.id.tv_expenditure)
    TextView tvExpenditure;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    //收入
    @BindView(R.id.ll_income_part_one)
    LinearLayout llIncomePartOne;
    @BindView(R.id.rl_income_part_second)
    RelativeLayout rlIncomePartSecond;
    @BindView(R.id.ll_income_part_third)
    LinearLayout llIncomePartThird;
    //支出
    @BindView(R.id.ll_expenditure_part_one)
    LinearLayout llExpenditurePartOne;
    @BindView(R.id.rl_expenditure_part_second)
    RelativeLayout rlExpenditurePartSecond;
    @BindView(R.id.ll_expenditure_part_third)
    LinearLayout llExpenditurePartThird;

    /**
     * Its title text is rewritten by the tab handlers to "支出对比" or "收入对比".
     */
    @BindView(R.id.tv_comparison_title)
    TextView tvComparisonTitle;
    @BindView(R.id.tv_income_num)
    TextView tvIcomeNum;
    @BindView(R.id.tv_income_money_symbol)
    TextView tvIncomeMoneySymbol;
    @BindView(R.id.tv_income_money)
    TextView tvIncomeMoney;
    /**
     * Top-three expenditure ranking rows. showFirstDialog, showSecondDialog and showThirdDialog
     * prefill their inputs from these texts and write confirmed values back into them.
     */
    @BindView(R.id.tv_first_name_ranking)
    TextView tvFirstName;
    @BindView(R.id.tv_first_money_ranking)
    TextView tvFirstMoney;
    @BindView(R.id.tv_second_name_ranking)
    TextView tvSecondName;
    @BindView(R.id.tv_second_money_ranking)
    TextView tvSecondMoney;
    @BindView(R.id.tv_third_name_ranking)
    TextView tvThirdName;
    @BindView(R.id.tv_third_money_ranking)
    TextView tvThirdMoney;
    /**
     * Income ranking rows, edited by the same three dialogs when isExpenditure is false.
     */
    @BindView(R.id.tv_income_first_name_ranking)
    TextView tvFirstNameIncome;
    @BindView(R.id.tv_income_first_money_ranking)
    TextView tvFirstMoneyIncome;
    @BindView(R.id.tv_income_second_name_ranking)
    TextView tvSecondNameIncome;
    @BindView(R.id.tv_income_second_money_ranking)
    TextView tvSecondMoneyIncome;
    @BindView(R.id.tv_income_third_name_ranking)
    TextView tvThirdNameIncome;
    @BindView(R.id.tv_income_third_money_ranking)
    TextView tvThirdMoneyIncome;

    /**
     * Icons of the expenditure ranking rows. When the stored URL for a slot is empty they show a
     * bundled drawable instead.
     */
    @BindView(R.id.img_first)
    ImageView imgFirst;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.img_third)
    ImageView imgThird;

    /**
     * Icons of the income ranking rows, with the same per-slot default drawables as the
     * expenditure side.
     */
    @BindView(R.id.img_income_first)
    ImageView imgFirstIncome;
    @BindView(R.id.img_income_second)
    ImageView imgSecondIncome;
    @BindView(R.id.img_income_third)
    ImageView imgThirdIncome;

    /**
     * True while the expenditure tab is active. The ranking dialogs, the total-money dialog and
     * onResume all read it, so it must be set before any of them runs. It starts as true, so a
     * fresh fragment shows expenditure.
     */
    private boolean isExpenditure = true;
    /**
     * Replaced with a new instance on every setBarData call, so it only ever wraps the current
     * contents of entries.
     */
    private BarDataSet barDataSet;
    private BarDataSet barDataSetIncome;
    /**
     * Six bar entries per chart, with x values 0 to 5. The lists are cleared and refilled before
     * every setData, so they never hold more than one set of six bars.
     */
    private List<BarEntry> entries = new ArrayList<>();
    private List<BarEntry> entriesIncome = new ArrayList<>();

    /**
     * Builds the expenditure chart: it applies styling, then loads six stored amount strings as
     * floats. Float.parseFloat throws on text that does not parse and on null, so each of the six
     * stored values has to hold a number before initView runs.
     */
    private void initBarChart() {
        barChartExpenditure.getDescription().setEnabled(false);
        setLegend();
        initSrc();
        initXAxis();
        // Clearing first keeps a repeated call from appending a second row of six bars behind the
        // first.
        entries.clear();
        // The x value is the slot index. Slot 0 pairs with the first month caption, five months
        // ago, and slot 5 pairs with the current month.
        entries.add(new BarEntry(0, Float.parseFloat(AppConfig.WeChatStore.getMPPayMoneyFirst())));
        entries.add(new BarEntry(1, Float.parseFloat(AppConfig.WeChatStore.getMPPayMoneySecond())));
        entries.add(new BarEntry(2, Float.parseFloat(AppConfig.WeChatStore.getMPPayMoneyThird())));
        entries.add(new BarEntry(3, Float.parseFloat(AppConfig.WeChatStore.getMPPayMoneyFour())));
        entries.add(new BarEntry(4, Float.parseFloat(AppConfig.WeChatStore.getMPPayMoneyFifth())));
        entries.add(new BarEntry(5, Float.parseFloat(AppConfig.WeChatStore.getMPPayMoneySixth())));
        // setData swaps the chart's data, and invalidate forces a redraw so the new bars appear at
        // once.
        barChartExpenditure.setData(setBarData());
        barChartExpenditure.invalidate();
    }
    /**
     * Income version of initBarChart. It reads the six MPIncome values into entriesIncome and
     * shows them on barChartIncome.
     */
    private void initBarChartIncome() {
        barChartIncome.getDescription().setEnabled(false);
        setLegendIncome();
        initSrcIncome();
        initXAxisIncome();
        // Cleared for the same reason as entries: to avoid a second set of six bars.
        entriesIncome.clear();
        entriesIncome.add(new BarEntry(0, Float.parseFloat(AppConfig.WeChatStore.getMPIncomeMoneyFirst())));
        entriesIncome.add(new BarEntry(1, Float.parseFloat(AppConfig.WeChatStore.getMPIncomeMoneySecond())));
        entriesIncome.add(new BarEntry(2, Float.parseFloat(AppConfig.WeChatStore.getMPIncomeMoneyThird())));
        entriesIncome.add(new BarEntry(3, Float.parseFloat(AppConfig.WeChatStore.getMPIncomeMoneyFour())));
        entriesIncome.add(new BarEntry(4, Float.parseFloat(AppConfig.WeChatStore.getMPIncomeMoneyFifth())));
        entriesIncome.add(new BarEntry(5, Float.parseFloat(AppConfig.WeChatStore.getMPIncomeMoneySixth())));
        barChartIncome.setData(setBarIncomeData());
        barChartIncome.invalidate();
    }

    /**
     * Turns off borders, grid background and bar shadow on the expenditure chart, and sets a white
     * background.
     */
    private void initSrc() {
        barChartExpenditure.setDrawBorders(false);  //是否在图表上添加边框
        barChartExpenditure.setDrawGridBackground(false);// 是否显示表格颜色
        barChartExpenditure.setBorderColor(Color.parseColor("#CAECD5")); // 设置图表边框的颜色
        barChartExpenditure.setBackgroundColor(Color.WHITE);// 设置图表的背景色
        barChartExpenditure.setDrawBarShadow(false);
        // Scaling, pinch and double-tap zoom are off while touch and drag stay on, so gestures
        // never change the fixed six-slot layout.
        barChartExpenditure.setScaleEnabled(false);  //设置放大缩小
        barChartExpenditure.setPinchZoom(false);
        barChartExpenditure.setTouchEnabled(true);
        barChartExpenditure.setDragEnabled(true);
        barChartExpenditure.setDoubleTapToZoomEnabled(false);   //此禁用双击缩放
        barChartExpenditure.setDrawValueAboveBar(true);
    }
    /**
     * Same styling as initSrc, applied to the income chart.
     */
    private void initSrcIncome() {
        barChartIncome.setDrawBorders(false);  //是否在图表上添加边框
        barChartIncome.setDrawGridBackground(false);// 是否显示表格颜色
        barChartIncome.setBorderColor(Color.parseColor("#CAECD5")); // 设置图表边框的颜色
        barChartIncome.setBackgroundColor(Color.WHITE);// 设置图表的背景色
        barChartIncome.setDrawBarShadow(false);
        barChartIncome.setScaleEnabled(false);  //设置放大缩小
        barChartIncome.setPinchZoom(false);
        barChartIncome.setTouchEnabled(true);
        barChartIncome.setDragEnabled(true);
        barChartIncome.setDoubleTapToZoomEnabled(false);   //此禁用双击缩放
        barChartIncome.setDrawValueAboveBar(true);
    }


    /**
     * Configures the expenditure chart axes. Vertical grid lines stay, while axis lines and labels
     * are hidden because the captions under the chart are separate TextViews.
     */
    private void initXAxis() {
        //设置X轴 条目之间距离间隔
        barChartExpenditure.getXAxis().setGranularity(1f);
        // A granularity of 1 limits x grid steps to whole numbers, which line up with the integer
        // x values 0 to 5 used for the bars.
        barChartExpenditure.getXAxis().setDrawAxisLine(false);  //是否绘制坐标轴的线，即含有坐标的那条线
        barChartExpenditure.getXAxis().setDrawLabels(false);       //是否显示坐标轴上的文字
        barChartExpenditure.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //开启绘制网格
        barChartExpenditure.getXAxis().setDrawGridLines(true);
        //设置网格颜色
        barChartExpenditure.getXAxis().setGridColor(Color.parseColor("#FFD1E9D5"));
        //设置右侧侧Y轴不显示刻度值
        barChartExpenditure.getAxisRight().setDrawLabels(false);
        // Both Y axes are disabled, but their minimum is still pinned to 0 so bars grow from the
        // baseline. The chart dialog later sets their maximum.
        barChartExpenditure.getAxisRight().setEnabled(false);
        barChartExpenditure.getAxisRight().setDrawAxisLine(false);
        barChartExpenditure.getAxisRight().setDrawGridLines(false);
        //设置Y轴最小值
        barChartExpenditure.getAxisRight().setAxisMinimum(0);
        //设置Y轴最小值
        barChartExpenditure.getAxisLeft().setAxisMinimum(0);
        // With the left axis disabled and its labels off, no Y values appear anywhere. Each bar's
        // amount is drawn above it by the value formatter instead.
        barChartExpenditure.getAxisLeft().setDrawGridLines(false); //是否绘制在图表里面的线
        barChartExpenditure.getAxisLeft().setDrawLabels(false);  //是否显示数字
        barChartExpenditure.getAxisLeft().setEnabled(false);
        barChartExpenditure.getAxisLeft().setDrawAxisLine(false);
    }

    /**
     * Income copy of initXAxis, with identical axis settings on barChartIncome.
     */
    private void initXAxisIncome() {
        //设置X轴 条目之间距离间隔
        barChartIncome.getXAxis().setGranularity(1f);
        barChartIncome.getXAxis().setDrawAxisLine(false);  //是否绘制坐标轴的线，即含有坐标的那条线
        barChartIncome.getXAxis().setDrawLabels(false);       //是否显示坐标轴上的文字
        barChartIncome.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //开启绘制网格
        barChartIncome.getXAxis().setDrawGridLines(true);
        //设置网格颜色
        barChartIncome.getXAxis().setGridColor(Color.parseColor("#FFD1E9D5"));
        //设置右侧侧Y轴不显示刻度值
        barChartIncome.getAxisRight().setDrawLabels(false);
        barChartIncome.getAxisRight().setEnabled(false);
        barChartIncome.getAxisRight().setDrawAxisLine(false);
        barChartIncome.getAxisRight().setDrawGridLines(false);
        //设置Y轴最小值
        barChartIncome.getAxisRight().setAxisMinimum(0);
        //设置Y轴最小值
        barChartIncome.getAxisLeft().setAxisMinimum(0);
        barChartIncome.getAxisLeft().setDrawGridLines(false); //是否绘制在图表里面的线
        barChartIncome.getAxisLeft().setDrawLabels(false);  //是否显示数字
        barChartIncome.getAxisLeft().setEnabled(false);
        barChartIncome.getAxisLeft().setDrawAxisLine(false);
    }


    /**
     * Fills the screen from the store, computes the six month captions from the device clock, and
     * installs the long-press editors on both charts. The income chart is built halfway through,
     * just before its captions.
     */
    @Override
    public void initView() {
        // Loads a bundled font from assets and applies it to both money symbols and both totals.
        // The four views share one Typeface instance.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/WeChatSansStd-Medium.ttf");
        tvMoneySymbol.setTypeface(typeface);
        tvPayMoney.setTypeface(typeface);
        tvIncomeMoneySymbol.setTypeface(typeface);
        tvIncomeMoney.setTypeface(typeface);
        // The expenditure chart is built here, and the income chart is built later at the start of
        // the income section.
        initBarChart();

        // "MM" gives a two-digit month string, which is parsed to an int below. For example, "03"
        // becomes 3, so captions show 3月, not 03月.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        SimpleDateFormat yearfF = new SimpleDateFormat("yyyy");
        // Year and month come back from the store as strings and are joined with 年 and 月, so
        // stored month "7" displays as …年7月.
        tvTime.setText(AppConfig.WeChatStore.getMonthBillExpenditureYear() + "年" + AppConfig.WeChatStore.getMonthBillExpenditureMonth() + "月");
        tvIncomeTime.setText(AppConfig.WeChatStore.getMonthBillIncomeYear() + "年" + AppConfig.WeChatStore.getMonthBillIncomeMonth() + "月");
        // The stored transaction counts are shown between fixed prefix and suffix text. The count
        // dialogs rewrite these same views.
        tvExpenditureNum.setText("共支出," + AppConfig.WeChatStore.getMonthBillPay() + "笔 合计");
        tvIcomeNum.setText("共收入" + AppConfig.WeChatStore.getMonthBillIncome() + "笔 合计");


        // The totals are shown exactly as stored. Two-decimal formatting happens when
        // showEditMoneyDialog saves them, not here.
        tvPayMoney.setText(AppConfig.WeChatStore.getMonthBillPayMoney());
        tvIncomeMoney.setText(AppConfig.WeChatStore.getMonthBillIncomeMoney());
        // Expenditure ranking names and amounts, read slot by slot from the store.
        tvFirstName.setText(AppConfig.WeChatStore.getMonthBillPayFirstName());
        tvFirstMoney.setText(AppConfig.WeChatStore.getMonthBillPayMoneyFirst());

        // Income ranking names and amounts, in the same slot order.
        tvFirstNameIncome.setText(AppConfig.WeChatStore.getMonthBillIncomeFirstName());
        tvFirstMoneyIncome.setText(AppConfig.WeChatStore.getMonthBillIncomeMoneyFirst());

        tvSecondName.setText(AppConfig.WeChatStore.getMonthBillMoneySecondName());
        tvSecondMoney.setText(AppConfig.WeChatStore.getMonthBillPayMoneySecond());

        tvSecondNameIncome.setText(AppConfig.WeChatStore.getMonthBillIncomeSecondName());
        tvSecondMoneyIncome.setText(AppConfig.WeChatStore.getMonthBillIncomeMoneySecond());


        tvThirdName.setText(AppConfig.WeChatStore.getMonthBillPayThirdName());
        tvThirdMoney.setText(AppConfig.WeChatStore.getMonthBillPayMoneyThird());


        tvThirdNameIncome.setText(AppConfig.WeChatStore.getMonthBillIncomeThirdName());
        tvThirdMoneyIncome.setText(AppConfig.WeChatStore.getMonthBillIncomeMoneyThird());

        // Each icon falls back to a fixed drawable when its stored URL is empty: first slot
        // icon_transfer_accounts, second hongbao, third icon_qr_pay. The ranking dialogs use the
        // same defaults.
        if (StringUtils.isEmpty(AppConfig.WeChatStore.getMonthBillPayFirstUrl())){
            Glide.with(getContext()).load(R.drawable.icon_transfer_accounts).into(imgFirst);
        }else {
            Glide.with(getContext()).load(AppConfig.WeChatStore.getMonthBillPayFirstUrl()).into(imgFirst);
        }
        if (StringUtils.isEmpty(AppConfig.WeChatStore.getMonthBillPaySecondUrl())){
            Glide.with(getContext()).load(R.drawable.hongbao).into(imgSecond);
        }else {
            Glide.with(getContext()).load(AppConfig.WeChatStore.getMonthBillPaySecondUrl()).into(imgSecond);
        }
        if (StringUtils.isEmpty(AppConfig.WeChatStore.getMonthBillPayThirdUrl())){
            Glide.with(getContext()).load(R.drawable.icon_qr_pay).into(imgThird);
        }else {
            Glide.with(getContext()).load(AppConfig.WeChatStore.getMonthBillPayThirdUrl()).into(imgThird);
        }

        // The income icons follow the same empty-URL rule and the same three default drawables.
        if (StringUtils.isEmpty(AppConfig.WeChatStore.getMonthBillIncomeFirstUrl())){
            Glide.with(getContext()).load(R.drawable.icon_transfer_accounts).into(imgFirstIncome);
        }else {
            Glide.with(getContext()).load(AppConfig.WeChatStore.getMonthBillIncomeFirstUrl()).into(imgFirstIncome);
        }
        if (StringUtils.isEmpty(AppConfig.WeChatStore.getMonthBillIncomeSecondUrl())){
            Glide.with(getContext()).load(R.drawable.hongbao).into(imgSecondIncome);
        }else {
            Glide.with(getContext()).load(AppConfig.WeChatStore.getMonthBillIncomeSecondUrl()).into(imgSecondIncome);
        }
        if (StringUtils.isEmpty(AppConfig.WeChatStore.getMonthBillIncomeThirdUrl())){
            Glide.with(getContext()).load(R.drawable.icon_qr_pay).into(imgThirdIncome);
        }else {
            Glide.with(getContext()).load(AppConfig.WeChatStore.getMonthBillIncomeThirdUrl()).into(imgThirdIncome);
        }

        // Current month and year, taken from CalendarUtil, supply the sixth caption.
        int currentMonth = CalendarUtil.getCurrentMonth();
        int currentYear = CalendarUtil.getCurrentYear();

        // Each Calendar starts from now and is shifted back by 5, 4, 3, 2 or 1 months.
        // Calendar.add carries across the year: in February, minus 5 gives month 9 and the year
        // drops by one.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        c.add(Calendar.MONTH, -5);
        // The shifted date is formatted and then parsed, turning "09" into 9 and giving the year
        // as an int.
        int firstMonth = Integer.parseInt(sdf.format(c.getTime()));
        int firstYear = Integer.parseInt(yearfF.format(c.getTime()));
        Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(System.currentTimeMillis()));
        c1.add(Calendar.MONTH, -4);
        int secondMonth = Integer.parseInt(sdf.format(c1.getTime()));
        int secondYear = Integer.parseInt(yearfF.format(c1.getTime()));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(System.currentTimeMillis()));
        c2.add(Calendar.MONTH, -3);
        int thirdMonth = Integer.parseInt(sdf.format(c2.getTime()));
        int thirdYear = Integer.parseInt(yearfF.format(c2.getTime()));
        Calendar c3 = Calendar.getInstance();
        c3.setTime(new Date(System.currentTimeMillis()));
        c3.add(Calendar.MONTH, -2);
        int fourMouth = Integer.parseInt(sdf.format(c3.getTime()));
        int fourYear = Integer.parseInt(yearfF.format(c3.getTime()));
        Calendar c4 = Calendar.getInstance();
        c4.setTime(new Date(System.currentTimeMillis()));
        c4.add(Calendar.MONTH, -1);
        int fifthMouth = Integer.parseInt(sdf.format(c4.getTime()));
        int fifthYear = Integer.parseInt(yearfF.format(c4.getTime()));

        //支出 x轴
        if (firstMonth==12){
            tvFirstMonth.setText(Html.fromHtml(firstMonth + "<font color='#343536'>月</font><br>" + firstYear + "<font color='#343536'>年</font>"));
            // Gravity is only ever set to RIGHT here. A non-December caption keeps whatever
            // gravity the layout gave it.
            tvFirstMonth.setGravity(Gravity.RIGHT);
            vExpenditureFirstLine.setVisibility(View.VISIBLE);
        }else {
            // The font tags color the 月 and 年 characters. The month digits keep the TextView's own
            // color.
            tvFirstMonth.setText(Html.fromHtml(firstMonth + "<font color='#343536'>月</font>"));
            vExpenditureFirstLine.setVisibility(View.GONE);
        }
        if (secondMonth==12){
            tvSecondMonth.setText(Html.fromHtml(secondMonth + "<font color='#343536'>月</font><br>" + secondYear + "<font color='#343536'>年</font>"));
            tvSecondMonth.setGravity(Gravity.RIGHT);
            vExpenditureSecondLine.setVisibility(View.VISIBLE);
        }else {
            tvSecondMonth.setText(Html.fromHtml(secondMonth + "<font color='#343536'>月</font>"));
            vExpenditureSecondLine.setVisibility(View.GONE);
        }
        if (thirdMonth==12){
            tvThirdMonth.setText(Html.fromHtml(thirdMonth + "<font color='#343536'>月</font><br>" + thirdYear + "<font color='#343536'>年</font>"));
            tvThirdMonth.setGravity(Gravity.RIGHT);
            vExpenditureThirdLine.setVisibility(View.VISIBLE);
        }else {
            tvThirdMonth.setText(Html.fromHtml(thirdMonth + "<font color='#343536'>月</font>"));
            vExpenditureThirdLine.setVisibility(View.GONE);
        }
        if (fourMouth==12){
            tvFourMonth.setText(Html.fromHtml(fourMouth + "<font color='#343536'>月</font><br>" + fourYear + "<font color='#343536'>年</font>"));
            tvFourMonth.setGravity(Gravity.RIGHT);
            vExpenditureFourthLine.setVisibility(View.VISIBLE);
        }else {
            tvFourMonth.setText(Html.fromHtml(fourMouth + "<font color='#343536'>月</font>"));
            vExpenditureFourthLine.setVisibility(View.GONE);
        }
        if (fifthMouth==12){
            tvFifthMonth.setText(Html.fromHtml((fifthMouth + "<font color='#343536'>月</font><br>" + fifthYear + "<font color='#343536'>年</font>")));
            tvFifthMonth.setGravity(Gravity.RIGHT);
            vExpenditureFifthLine.setVisibility(View.VISIBLE);
        }else {
            tvFifthMonth.setText(Html.fromHtml((fifthMouth + "<font color='#343536'>月</font>")));
            vExpenditureFifthLine.setVisibility(View.GONE);
        }
        // The current-month slot shows its year in December, and also in January, where the year
        // has just started. It has no divider, and only the December case sets right gravity.
        if (currentMonth==12){
            tvSixThMonth.setText(Html.fromHtml(currentMonth + "<font color='#343536'>月</font><br>" + currentYear + "<font color='#343536'>年</font>"));
            tvSixThMonth.setGravity(Gravity.RIGHT);
        }else if (currentMonth==1){
            // The January caption matches the December text but leaves gravity unchanged.
            tvSixThMonth.setText(Html.fromHtml(currentMonth + "<font color='#343536'>月</font><br>" + currentYear + "<font color='#343536'>年</font>"));
        }else {
            tvSixThMonth.setText(Html.fromHtml(currentMonth + "<font color='#343536'>月</font>"));
        }

        // A long press opens a six-field editor for the expenditure bars. Confirming replaces the
        // chart data, stores the values and rescales the axis.
        barChartExpenditure.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_month_bill_chart, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                // The six fields are read top to bottom as bar slots 0 to 5,
                                // matching the caption order.
                                ClearEditTextView edtFirst = (ClearEditTextView) holder.getView(R.id.edt_money_first);
                                ClearEditTextView edtSecond = (ClearEditTextView) holder.getView(R.id.edt_money_second);
                                ClearEditTextView edtThird = (ClearEditTextView) holder.getView(R.id.edt_money_third);
                                ClearEditTextView edtFourth = (ClearEditTextView) holder.getView(R.id.edt_money_fourth);
                                ClearEditTextView edtFifth = (ClearEditTextView) holder.getView(R.id.edt_money_fifth);
                                ClearEditTextView edtSixth = (ClearEditTextView) holder.getView(R.id.edt_money_sixth);
                                // Cancel closes the dialog without touching the entries, the chart
                                // or the store.
                                holder.setOnClickListener(R.id.tv_cancel, v1 -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, v1 -> {
                                    // Checks run in slot order and stop at the first empty field
                                    // with a toast that names its position. The dialog stays open
                                    // so the user can finish.
                                    if (StringUtils.isEmpty(edtFirst.getText().toString())) {
                                        ToastUtils.show("请输入第一个数值");
                                    } else if (StringUtils.isEmpty(edtSecond.getText().toString())) {
                                        ToastUtils.show("请输入第二个数值");
                                    }else if (StringUtils.isEmpty(edtThird.getText().toString())) {
                                        ToastUtils.show("请输入第三个数值");
                                    }else if (StringUtils.isEmpty(edtFourth.getText().toString())) {
                                        ToastUtils.show("请输入第四个数值");
                                    }else if (StringUtils.isEmpty(edtFifth.getText().toString())) {
                                        ToastUtils.show("请输入第五个数值");
                                    }else if (StringUtils.isEmpty(edtSixth.getText().toString())) {
                                        ToastUtils.show("请输入第六个数值");
                                    } else {
                                        // readAsNumbers parses all six fields before anything
                                        // changes. One bad field leaves entries, the store and the
                                        // chart exactly as they were.
                                        if (!readAsNumbers(edtFirst, edtSecond, edtThird, edtFourth, edtFifth, edtSixth)) {
                                            return;
                                        }
                                        // Refilled in slot order, so setBarData below sees exactly
                                        // the six new values.
                                        entries.clear();
                                        entries.add(new BarEntry(0, Float.parseFloat(edtFirst.getText().toString())));
                                        entries.add(new BarEntry(1, Float.parseFloat(edtSecond.getText().toString())));
                                        entries.add(new BarEntry(2, Float.parseFloat(edtThird.getText().toString())));
                                        entries.add(new BarEntry(3, Float.parseFloat(edtFourth.getText().toString())));
                                        entries.add(new BarEntry(4, Float.parseFloat(edtFifth.getText().toString())));
                                        entries.add(new BarEntry(5, Float.parseFloat(edtSixth.getText().toString())));

                                        // The raw field text is saved, not the parsed float, so
                                        // initBarChart later re-parses the same strings.
                                        AppConfig.WeChatStore.setMPPayMoneyFirst(edtFirst.getText().toString());
                                        AppConfig.WeChatStore.setMPPayMoneySecond(edtSecond.getText().toString());
                                        AppConfig.WeChatStore.setMPPayMoneyThird(edtThird.getText().toString());
                                        AppConfig.WeChatStore.setMPPayMoneyFour(edtFourth.getText().toString());
                                        AppConfig.WeChatStore.setMPPayMoneyFifth(edtFifth.getText().toString());
                                        AppConfig.WeChatStore.setMPPayMoneySixth(edtSixth.getText().toString());

                                        // Boxed copies are sorted ascending and the last element
                                        // is taken as the maximum. For inputs 10, 40, 25, 5, 0,
                                        // 30, maxNum is 40.
                                        Float[] floatArray = {Float.valueOf(edtFirst.getText().toString()),Float.valueOf(edtSecond.getText().toString()),Float.valueOf(edtThird.getText().toString()),Float.valueOf(edtFourth.getText().toString()),Float.valueOf(edtFifth.getText().toString()),Float.valueOf(edtSixth.getText().toString())};
                                        Arrays.sort(floatArray);
                                        Float maxNum = floatArray[floatArray.length-1];
                                        barChartExpenditure.getAxisRight().setAxisMaximum(maxNum);
                                        barChartExpenditure.getAxisLeft().setAxisMaximum(maxNum);

                                        // Setting the axis maximum to the largest value makes the
                                        // tallest bar reach the top of the plotting area. The data
                                        // set is then rebuilt from the refreshed entries and
                                        // redrawn.
                                        barChartExpenditure.setData(setBarData());
                                        barChartExpenditure.invalidate();

                                        // The dialog closes only after a full successful update.
                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
                // Returning true consumes the long press, so no further long-click handling
                // happens for this touch.
                return true;
            }
        });

        //收入
        initBarChartIncome();
        // Income captions use the same December and January rules and the same month values
        // computed for the expenditure side.
        if (firstMonth==12){
            tvFirstMonthIncome.setText(Html.fromHtml(firstMonth + "<font color='#343536'>月</font><br>" + firstYear + "<font color='#343536'>年</font>"));
            tvFirstMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeFirstLine.setVisibility(View.VISIBLE);
        }else {
            tvFirstMonthIncome.setText(Html.fromHtml(firstMonth + "<font color='#343536'>月</font>"));
            vIncomeFirstLine.setVisibility(View.GONE);
        }
        if (secondMonth==12){
            tvSecondMonthIncome.setText(Html.fromHtml(secondMonth + "<font color='#343536'>月</font><br>" + secondYear + "<font color='#343536'>年</font>"));
            tvSecondMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeSecondLine.setVisibility(View.VISIBLE);
        }else {
            tvSecondMonthIncome.setText(Html.fromHtml(secondMonth + "<font color='#343536'>月</font>"));
            vIncomeSecondLine.setVisibility(View.GONE);
        }
        if (thirdMonth==12){
            tvThirdMonthIncome.setText(Html.fromHtml(thirdMonth + "<font color='#343536'>月</font><br>" + thirdYear + "<font color='#343536'>年</font>"));
            tvThirdMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeThirdLine.setVisibility(View.VISIBLE);
        }else {
            tvThirdMonthIncome.setText(Html.fromHtml(thirdMonth + "<font color='#343536'>月</font>"));
            vIncomeThirdLine.setVisibility(View.GONE);
        }
        if (fourMouth==12){
            tvFourMonthIncome.setText(Html.fromHtml(fourMouth + "<font color='#343536'>月</font><br>" + fourYear + "<font color='#343536'>年</font>"));
            tvFourMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeFourthLine.setVisibility(View.VISIBLE);
        }else {
            tvFourMonthIncome.setText(Html.fromHtml(fourMouth + "<font color='#343536'>月</font>"));
            vIncomeFourthLine.setVisibility(View.GONE);
        }
        if (fifthMouth==12){
            tvFifthMonthIncome.setText(Html.fromHtml((fifthMouth + "<font color='#343536'>月</font><br>" + fifthYear + "<font color='#343536'>年</font>")));
            tvFifthMonthIncome.setGravity(Gravity.RIGHT);
            vIncomeFifthLine.setVisibility(View.VISIBLE);
        }else {
            tvFifthMonthIncome.setText(Html.fromHtml((fifthMouth + "<font color='#343536'>月</font>")));
            vIncomeFifthLine.setVisibility(View.GONE);
        }
        // The sixth income caption repeats the current-month rule used for the expenditure chart.
        if (currentMonth==12){
            tvSixThMonthIncome.setText(Html.fromHtml(currentMonth + "<font color='#343536'>月</font><br>" + currentYear + "<font color='#343536'>年</font>"));
            tvSixThMonthIncome.setGravity(Gravity.RIGHT);
        }else if (currentMonth==1){
            tvSixThMonthIncome.setText(Html.fromHtml(currentMonth + "<font color='#343536'>月</font><br>" + currentYear + "<font color='#343536'>年</font>"));
        }else {
            tvSixThMonthIncome.setText(Html.fromHtml(currentMonth + "<font color='#343536'>月</font>"));
        }
        // Income version of the chart editor. It writes entriesIncome and the MPIncome values and
        // rescales barChartIncome.
        barChartIncome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogBuilder(R.layout.dialog_month_bill_chart, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                ClearEditTextView edtFirst = (ClearEditTextView) holder.getView(R.id.edt_money_first);
                                ClearEditTextView edtSecond = (ClearEditTextView) holder.getView(R.id.edt_money_second);
                                ClearEditTextView edtThird = (ClearEditTextView) holder.getView(R.id.edt_money_third);
                                ClearEditTextView edtFourth = (ClearEditTextView) holder.getView(R.id.edt_money_fourth);
                                ClearEditTextView edtFifth = (ClearEditTextView) holder.getView(R.id.edt_money_fifth);
                                ClearEditTextView edtSixth = (ClearEditTextView) holder.getView(R.id.edt_money_sixth);
                                // Cancel leaves the income chart and the stored income values
                                // untouched.
                                holder.setOnClickListener(R.id.tv_cancel, v1 -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, v1 -> {
                                    if (StringUtils.isEmpty(edtFirst.getText().toString())) {
                                        ToastUtils.show("请输入第一个数值");
                                    } else if (StringUtils.isEmpty(edtSecond.getText().toString())) {
                                        ToastUtils.show("请输入第二个数值");
                                    }else if (StringUtils.isEmpty(edtThird.getText().toString())) {
                                        ToastUtils.show("请输入第三个数值");
                                    }else if (StringUtils.isEmpty(edtFourth.getText().toString())) {
                                        ToastUtils.show("请输入第四个数值");
                                    }else if (StringUtils.isEmpty(edtFifth.getText().toString())) {
                                        ToastUtils.show("请输入第五个数值");
                                    }else if (StringUtils.isEmpty(edtSixth.getText().toString())) {
                                        ToastUtils.show("请输入第六个数值");
                                    } else {
                                        // All six fields are parsed before any change is made, so
                                        // a bad value rejects the whole edit.
                                        if (!readAsNumbers(edtFirst, edtSecond, edtThird, edtFourth, edtFifth, edtSixth)) {
                                            return;
                                        }
                                        // Cleared and refilled in slot order before
                                        // setBarIncomeData wraps the list.
                                        entriesIncome.clear();
                                        entriesIncome.add(new BarEntry(0, Float.parseFloat(edtFirst.getText().toString())));
                                        entriesIncome.add(new BarEntry(1, Float.parseFloat(edtSecond.getText().toString())));
                                        entriesIncome.add(new BarEntry(2, Float.parseFloat(edtThird.getText().toString())));
                                        entriesIncome.add(new BarEntry(3, Float.parseFloat(edtFourth.getText().toString())));
                                        entriesIncome.add(new BarEntry(4, Float.parseFloat(edtFifth.getText().toString())));
                                        entriesIncome.add(new BarEntry(5, Float.parseFloat(edtSixth.getText().toString())));

                                        // The raw text is saved under the MPIncome values so
                                        // initBarChartIncome reads the same numbers on the next
                                        // build.
                                        AppConfig.WeChatStore.setMPIncomeMoneyFirst(edtFirst.getText().toString());
                                        AppConfig.WeChatStore.setMPIncomeMoneySecond(edtSecond.getText().toString());
                                        AppConfig.WeChatStore.setMPIncomeMoneyThird(edtThird.getText().toString());
                                        AppConfig.WeChatStore.setMPIncomeMoneyFour(edtFourth.getText().toString());
                                        AppConfig.WeChatStore.setMPIncomeMoneyFifth(edtFifth.getText().toString());
                                        AppConfig.WeChatStore.setMPIncomeMoneySixth(edtSixth.getText().toString());

                                        // The largest of the six values, found by sorting
                                        // ascending, becomes the Y maximum on both income axes.
                                        Float[] floatArray = {Float.valueOf(edtFirst.getText().toString()),Float.valueOf(edtSecond.getText().toString()),Float.valueOf(edtThird.getText().toString()),Float.valueOf(edtFourth.getText().toString()),Float.valueOf(edtFifth.getText().toString()),Float.valueOf(edtSixth.getText().toString())};
                                        Arrays.sort(floatArray);
                                        Float maxNum = floatArray[floatArray.length-1];
                                        barChartIncome.getAxisRight().setAxisMaximum(maxNum);
                                        barChartIncome.getAxisLeft().setAxisMaximum(maxNum);

                                        // A rebuilt data set and a redraw apply the new bars and
                                        // scale at once.
                                        barChartIncome.setData(setBarIncomeData());
                                        barChartIncome.invalidate();

                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
                return true;
            }
        });
    }

    /**
     * Clicking the active tab header again re-runs its branch in onViewClicked. That restores
     * visibility, colors and title to match isExpenditure.
     */
    @Override
    public void onResume() {
        super.onResume();
        // performClick calls the click listener ButterKnife attached for the header's id.
        if (isExpenditure) {
            rlExpenditure.performClick();
        } else {
            rlIncome.performClick();
        }
    }


    /**
     * Returns true when every character passes Character.isDigit: "120" gives true, and "1.5"
     * gives false at the dot. An empty string gives true because the loop never runs. Each
     * character is printed as it is checked.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every field's text reads as a number. Otherwise a toast asks for numbers.
     */
    private static boolean readAsNumbers(ClearEditTextView... fields) {
        // The first field that fails to parse jumps to the catch block, so only one toast appears
        // even when several fields are bad.
        try {
            for (ClearEditTextView edt : fields) {
                // Float.parseFloat trims surrounding spaces and accepts forms such as "1e3"
                // (1000), "NaN" and "Infinity". A bare "." and letters throw
                // NumberFormatException.
                Float.parseFloat(edt.getText().toString());
            }
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入正确的数值");
            return false;
        }
    }

    /**
     * Only one data set is shown, so both charts hide their legend.
     */
    private void setLegend() {
        // 不显示图例
        barChartExpenditure.getLegend().setEnabled(false);
    }
    private void setLegendIncome() {
        // 不显示图例
        barChartIncome.getLegend().setEnabled(false);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_month_bill;
    }

    /**
     * Tells BaseFragment that this screen has no title bar.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }


    /*******
     * 监听
     ********/

    @OnClick({R.id.rl_expenditure, R.id.rl_income, R.id.tv_time_expenditure, R.id.tv_time_income, R.id.tv_expenditure_num
            , R.id.tv_income_num, R.id.tv_income_ranking_first, R.id.tv_income_ranking_second, R.id.tv_income_ranking_third
            , R.id.tv_ranking_first, R.id.tv_ranking_second, R.id.tv_ranking_third, R.id.tv_pay_money, R.id.tv_income_money})
    public void onViewClicked(View view) {
        // One handler for every @OnClick id. Both totals share one dialog, and each ranking
        // position shares one dialog across the two sides. isExpenditure, not the tapped view,
        // decides which side gets written.
        switch (view.getId()) {
            // Both total views open the same dialog, which saves to the pay or income total
            // according to isExpenditure when it is confirmed.
            case R.id.tv_income_money:
                showEditMoneyDialog();
                break;
            case R.id.tv_pay_money:
                showEditMoneyDialog();
                break;
            // First, second and third rows on either side map to showFirstDialog, showSecondDialog
            // and showThirdDialog.
            case R.id.tv_ranking_first:
                showFirstDialog();
                break;
            case R.id.tv_ranking_second:
                showSecondDialog();
                break;
            case R.id.tv_ranking_third:
                showThirdDialog();
                break;
            case R.id.tv_income_ranking_first:
                showFirstDialog();
                break;
            case R.id.tv_income_ranking_second:
                showSecondDialog();
                break;
            case R.id.tv_income_ranking_third:
                showThirdDialog();
                break;
            // Count editor for expenditure. An empty input shows a toast and keeps the dialog
            // open. Any other text is shown and stored as typed, with no number check.
            case R.id.tv_expenditure_num:
                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText edtNumber = (EditText) holder.getView(R.id.edt_number);
                                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, v -> {
                                    // StringUtils.isEmpty is given the Editable directly here, not
                                    // its string.
                                    if (StringUtils.isEmpty(edtNumber.getText())) {
                                        ToastUtils.show("请数量个数~");
                                        return;
                                    } else {
                                        // The label and the store are updated together, so
                                        // initView shows the same count after the fragment is
                                        // re-created.
                                        tvExpenditureNum.setText("共支出" + edtNumber.getText().toString() + "笔 合计");
                                        AppConfig.WeChatStore.setMonthBillPay(edtNumber.getText().toString());
                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
                break;
            // Income count editor, with the same empty check. It writes tvIcomeNum and
            // setMonthBillIncome.
            case R.id.tv_income_num:
                new DialogBuilder(R.layout.dialog_alipay_zhi_ma_credit_num, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText edtNumber = (EditText) holder.getView(R.id.edt_number);
                                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, v -> {
                                    if (StringUtils.isEmpty(edtNumber.getText())) {
                                        ToastUtils.show("请数量个数~");
                                        return;
                                    } else {
                                        tvIcomeNum.setText("共收入" + edtNumber.getText().toString() + "笔 合计");
                                        AppConfig.WeChatStore.setMonthBillIncome(edtNumber.getText().toString());
                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
                break;


            // Year-month picker for the expenditure caption. The chosen millis are formatted into
            // a year string and a month int, so picking month "04" stores and shows 4.
            case R.id.tv_time_expenditure:
                new YearMonthTimeSeletorDialog(YGApplication.currentActivity, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long timeMillis) {
                        // A new SimpleDateFormat is made per selection and uses the device's
                        // default time zone to split the millis into year and month.
                        String year= new SimpleDateFormat("yyyy").format(timeMillis);
                        int month = Integer.parseInt(new SimpleDateFormat("MM").format(timeMillis));
                        tvTime.setText(year + "年" + (month) + "月");
                        // Year and month are stored separately, as initView reads them to rebuild
                        // the caption.
                        AppConfig.WeChatStore.setMonthBillExpenditureYear(String.valueOf(year));
                        AppConfig.WeChatStore.setMonthBillExpenditureMonth(String.valueOf(month));
                    }
                }).show();
                break;
            case R.id.tv_time_income:
                new YearMonthTimeSeletorDialog(YGApplication.currentActivity, "发送时间", new YearMonthTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long timeMillis) {
                        String year= new SimpleDateFormat("yyyy").format(timeMillis);
                        int month = Integer.parseInt(new SimpleDateFormat("MM").format(timeMillis));
                        tvIncomeTime.setText(year + "年" + (month) + "月");
                        AppConfig.WeChatStore.setMonthBillIncomeYear(String.valueOf(year));
                        AppConfig.WeChatStore.setMonthBillIncomeMonth(String.valueOf(month));
                    }
                }).show();
                break;
            // Shows every expenditure view and hides the income ones, brightens the expenditure
            // header and dims the income header, and retitles the comparison section.
            case R.id.rl_expenditure:
                imgIncome.setVisibility(View.GONE);
                imgExpenditure.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvIncomeTime.setVisibility(View.GONE);
                // Setting the header alpha to 99 dims the inactive tab, while ffffffff keeps the
                // active tab fully white.
                tvExpenditure.setTextColor(Color.parseColor("#ffffffff"));
                tvIncome.setTextColor(Color.parseColor("#99ffffff"));
                // Set before anything else reads it, so a dialog opened right after this click
                // edits the expenditure side.
                isExpenditure = true;
                // The three expenditure parts and the three income parts are always switched as a
                // group, so exactly one side's sections are visible at a time.
                llExpenditurePartOne.setVisibility(View.VISIBLE);
                rlExpenditurePartSecond.setVisibility(View.VISIBLE);
                llExpenditurePartThird.setVisibility(View.VISIBLE);
                llIncomePartOne.setVisibility(View.GONE);
                rlIncomePartSecond.setVisibility(View.GONE);
                llIncomePartThird.setVisibility(View.GONE);
                tvComparisonTitle.setText("支出对比");
                break;
            // Mirror of the expenditure branch: income views shown, expenditure views hidden, and
            // isExpenditure cleared.
            case R.id.rl_income:
                imgExpenditure.setVisibility(View.GONE);
                imgIncome.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvIncomeTime.setVisibility(View.VISIBLE);
                tvExpenditure.setTextColor(Color.parseColor("#99ffffff"));
                tvIncome.setTextColor(Color.parseColor("#ffffffff"));
                isExpenditure = false;
                llExpenditurePartOne.setVisibility(View.GONE);
                rlExpenditurePartSecond.setVisibility(View.GONE);
                llExpenditurePartThird.setVisibility(View.GONE);
                llIncomePartOne.setVisibility(View.VISIBLE);
                rlIncomePartSecond.setVisibility(View.VISIBLE);
                llIncomePartThird.setVisibility(View.VISIBLE);
                tvComparisonTitle.setText("收入对比");
                break;
        }
    }

    /**
     * Builds a fresh expenditure data set around entries with fixed colors and 10sp value text.
     * The formatter turns each bar value into the label drawn above it.
     */
    public BarData setBarData() {
        // The label is empty because the legend that would show it is disabled.
        barDataSet = new BarDataSet(entries, "");
        barDataSet.setColor(android.graphics.Color.parseColor("#FFD1E9D5"));
        barDataSet.setValueTextColor(android.graphics.Color.parseColor("#FFD1E9D5"));
        barDataSet.setValueTextSize(10f);
        // The formatter receives each bar's float value and ignores the entry, index and viewport
        // arguments.
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values of 10000 and above are shown in 万 (units of ten thousand) with one
                // decimal. 12345 becomes ¥1.2万 and 150000 becomes ¥15.0万.
                if (value >= 10000) {
                    final DecimalFormat decimalFormats = new DecimalFormat("0.0");
                    String str = "¥" + decimalFormats.format(value / 10000) + "万";
                    return str;
                }
                // Smaller values get two fixed decimals: 9876.5 becomes ¥9876.50 and 0 becomes
                // ¥0.00.
                DecimalFormat mFormat = new DecimalFormat("0.00");
                return "¥" + mFormat.format(value);
            }
        });
        BarData barData = new BarData(barDataSet);
        // A bar width of 0.3 x-units leaves wide gaps between the six slots, which sit one unit
        // apart.
        barData.setBarWidth(0.3f);

        return barData;
    }
    /**
     * Income data set, with the same colors, text size and bar width as setBarData. Its label is
     * built differently, as shown below.
     */
    public BarData setBarIncomeData() {
        barDataSetIncome = new BarDataSet(entriesIncome, "");
        barDataSetIncome.setColor(android.graphics.Color.parseColor("#FFD1E9D5"));
        barDataSetIncome.setValueTextColor(android.graphics.Color.parseColor("#FFD1E9D5"));
        barDataSetIncome.setValueTextSize(10f);
        barDataSetIncome.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The float is joined to the symbol directly, so 1500 becomes ¥1500.0 and 12.5
                // becomes ¥12.5. Java switches to exponent form from 10^7, so ten million shows as
                // ¥1.0E7.
                return "¥"+value;
            }
        });
        BarData barData = new BarData(barDataSetIncome);
        barData.setBarWidth(0.3f);

        return barData;
    }

    /**
     * Editor for the first ranking row of the active side. The anonymous callback holds the
     * dialog's views plus an image path that the network, picker and clip flows can replace.
     * setCancelable(false) means only cancel or confirm closes it, and nothing is saved until
     * confirm.
     */
    public final void showFirstDialog() {
        // The callback fields live as long as this single dialog, so every flow inside it shares
        // one imgUrlPath.
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    AlertDialog dialog;
                    TextView tvName;
                    ImageView imgLocal;
                    ImageView imgNet;
                    ImageView imgIcon;
                    ClearEditTextView edtGroupName;
                    ClearEditTextView edtWcNo;
                    TextView tvCancel;
                    TextView tvConfirm;
                    // The image path for the row. onBindDialog seeds it from the store, the
                    // network, picker and clip callbacks overwrite it, and confirm reads it.
                    String imgUrlPath = "";

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        // Keeping the dialog lets the cancel and confirm listeners dismiss it
                        // later.
                        this.dialog = dialog;
                        tvName = view.findViewById(R.id.tv_group_name_hint);
                        imgNet = view.findViewById(R.id.img_net);
                        imgIcon = view.findViewById(R.id.img_icon);
                        imgLocal = view.findViewById(R.id.img_local);
                        edtGroupName = view.findViewById(R.id.edt_group_name);
                        edtWcNo = view.findViewById(R.id.edt_wx_no);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        tvConfirm = view.findViewById(R.id.tv_confirm);
                        // The shared layout's hint label is set to "名称" (name) for this dialog.
                        tvName.setText("名称");
                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                        // The name field starts from the row's current text on the active side,
                        // not from the store.
                        edtGroupName.setText((isExpenditure ? tvFirstName : tvFirstNameIncome).getText().toString());
                        // Seeds imgUrlPath from the side's stored first-slot URL, which may be
                        // empty.
                        if (isExpenditure){
                            imgUrlPath = AppConfig.WeChatStore.getMonthBillPayFirstUrl();
                        }else {
                            imgUrlPath = AppConfig.WeChatStore.getMonthBillIncomeFirstUrl();
                        }
                        // Empty path: the preview shows the slot's default drawable through the
                        // same CornerTransform used for URLs, with dp2px(6).
                        if (StringUtils.isEmpty(imgUrlPath)) {
                            // 在代码里制定图片
                            Glide.with(getContext()).load(R.drawable.icon_transfer_accounts)
                                    .transform(new CornerTransform(context, dp2px(6)))
                                    .into(imgIcon);
                        } else {
                            Glide.with(getContext()).load(imgUrlPath)
                                    .transform(new CornerTransform(context, dp2px(6)))
                                    .into(imgIcon);
                        }
                        // The amount field starts from the row's visible amount text.
                        edtWcNo.setText((isExpenditure ? tvFirstMoney : tvFirstMoneyIncome).getText().toString());
                        tvConfirm.setOnClickListener(v -> {
                            // Name is checked before amount, and each failure shows a toast and
                            // keeps the dialog open. The amount is saved as typed, with no number
                            // check.
                            if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入名称~");
                                return;
                            } else if (edtWcNo.getText() == null || edtWcNo.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入金额~");
                                return;
                            }
                            // Writes the name, amount and possibly the icon to the side chosen by
                            // isExpenditure at confirm time.
                            if (isExpenditure){
                                // The icon and its stored URL change only for a non-empty path. A
                                // row still on its default drawable keeps an empty stored URL.
                                if (!StringUtils.isEmpty(imgUrlPath)){
                                    Glide.with(getContext()).load(imgUrlPath).into(imgFirst);
                                    AppConfig.WeChatStore.setMonthBillPayFirstUrl(imgUrlPath);
                                }
                                tvFirstName.setText(edtGroupName.getText().toString());
                                tvFirstMoney.setText(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillPayMoneyFirst(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillPayFirstName(edtGroupName.getText().toString());
                            }else {
                                if (!StringUtils.isEmpty(imgUrlPath)){
                                    Glide.with(getContext()).load(imgUrlPath).into(imgFirstIncome);
                                    AppConfig.WeChatStore.setMonthBillIncomeFirstUrl(imgUrlPath);
                                }
                                tvFirstNameIncome.setText(edtGroupName.getText().toString());
                                tvFirstMoneyIncome.setText(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillIncomeMoneyFirst(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillIncomeFirstName(edtGroupName.getText().toString());
                            }
                            // Dismisses only after all view and store writes are done.
                            dialog.dismiss();
                        });
                        // Fetches a random user and fills this dialog from the first item of the
                        // response's "data" array, with an empty JSONArray and JSONObject passed
                        // as fallbacks.
                        imgNet.setOnClickListener(v -> {
                            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                @Override
                                public void onSuccess(int respondId, Object respond) {
                                    // 取 data 数组的第一项
                                    JsonObject sub = JsonObject.parse(EmptyValue.unwrap(JsonObject.parse(respond).optValue("data", new JSONArray())).getAt(0, new JSONObject()));
                                    // "head" becomes both the image path and the preview, so
                                    // confirm will save it as this row's icon.
                                    imgUrlPath = sub.optValue("head", "");
                                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    edtGroupName.setText(sub.optValue("name", ""));
                                    edtGroupName.setSelection(sub.optValue("name", "").length());
                                }
                            });
                        });
                        // The local button starts the permission-then-picker flow.
                        imgLocal.setOnClickListener(v -> requestPermissionWrite());
                    }

                    // Empty, so this dialog's window keeps its default layout parameters.
                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams lp) {

                    }

                    // Returns false for every message.
                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }

                    // Asks the host activity, cast to BaseActivity, for storage write permission.
                    // If granted, the picker opens; if denied, only a toast appears.
                    private void requestPermissionWrite() {
                        ((BaseActivity) getActivity()).requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // The picker allows the camera and at most one item, attached to
                                // YGApplication.currentActivity.
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .enableCamera(true)
                                        .setMinCount(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> videos) {
                                                // Takes the first returned path and previews it. It
                                                // is saved only when the dialog is confirmed.
                                                imgUrlPath = videos.get(0);
                                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                                            }
                                        })
                                        .start();
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial the dialog and its path are left as they were.
                                ToastUtils.showMessage("读写存储权限被拒绝~");
                            }
                        });
                    }

                    // Opens PhotoSelectorActivity with request code 1001. On RESULT_OK with data,
                    // it takes the first path from the "images" extra and passes it to the clip
                    // step.
                    private void jumpToSelectPhoto() {
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            // A cancelled pick or missing data leaves imgUrlPath unchanged and
                            // skips clipping.
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                ArrayList<String> imageFilesPaths = data.getStringArrayListExtra("images");
                                imgUrlPath = imageFilesPaths.get(0);
                                jumpToClipPhoto();
                            }
                        });
                    }

                    // Sends imgUrlPath to ClipImageActivity with request code 1002 and an output
                    // path built from the source file name.
                    private void jumpToClipPhoto() {
                        String sdCardRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // The output is the external root plus /DCIM/ExampleStudio/cliped plus the
                        // source name with its leading separator. Math.max picks whichever of / or
                        // \ comes last, so /a/b/pic.jpg gives …/cliped/pic.jpg.
                        String outputPath = sdCardRootDir + "/DCIM/ExampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                                .inputPath(imgUrlPath)
                                .outputPath(outputPath)
                                .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                // On RESULT_OK the clipped file replaces the path. Otherwise the
                                // unclipped source stays, and the preview reloads either way.
                                if (resultCode == Activity.RESULT_OK) {
                                    imgUrlPath = outputPath;
                                }
                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                            }
                        });
                    }
                })
                .setLayoutResId(R.layout.dialog_wechat_month_bill)
                .setCancelable(false)
                .show();
    }

    /**
     * Same flow as showFirstDialog for the second ranking row. It uses hongbao as the default icon
     * and saves the name with setMonthBillMoneySecondName on the expenditure side.
     */
    public final void showSecondDialog() {
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    AlertDialog dialog;
                    TextView tvName;
                    ImageView imgLocal;
                    ImageView imgNet;
                    ImageView imgIcon;
                    ClearEditTextView edtGroupName;
                    ClearEditTextView edtWcNo;
                    TextView tvCancel;
                    TextView tvConfirm;
                    // Shared by the network, picker and clip callbacks inside this dialog. It is
                    // saved only on confirm.
                    String imgUrlPath = "";

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        tvName = view.findViewById(R.id.tv_group_name_hint);
                        imgNet = view.findViewById(R.id.img_net);
                        imgIcon = view.findViewById(R.id.img_icon);
                        imgLocal = view.findViewById(R.id.img_local);
                        edtGroupName = view.findViewById(R.id.edt_group_name);
                        edtWcNo = view.findViewById(R.id.edt_wx_no);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        tvConfirm = view.findViewById(R.id.tv_confirm);
                        tvName.setText("名称");
                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                        // The name is prefilled from the active side's second row.
                        edtGroupName.setText((isExpenditure ? tvSecondName : tvSecondNameIncome).getText().toString());
                        if (isExpenditure){
                            imgUrlPath = AppConfig.WeChatStore.getMonthBillPaySecondUrl();
                        }else {
                            imgUrlPath = AppConfig.WeChatStore.getMonthBillIncomeSecondUrl();
                        }
                        // Empty stored URL: hongbao is shown, with the same CornerTransform used
                        // for URL icons.
                        if (StringUtils.isEmpty(imgUrlPath)) {
                            // 在代码里制定图片
                            Glide.with(getContext()).load(R.drawable.hongbao).transform(new CornerTransform(context, dp2px(6)))
                                    .into(imgIcon);
                        } else {
                            Glide.with(getContext()).load(imgUrlPath)
                                    .transform(new CornerTransform(context, dp2px(6)))
                                    .into(imgIcon);
                        }
                        edtWcNo.setText((isExpenditure ? tvSecondMoney : tvSecondMoneyIncome).getText().toString());
                        // Requires a non-empty name, then a non-empty amount, before writing
                        // anything.
                        tvConfirm.setOnClickListener(v -> {
                            if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入名称~");
                                return;
                            } else if (edtWcNo.getText() == null || edtWcNo.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入金额~");
                                return;
                            }
                            // Which side gets the update is decided by isExpenditure when confirm
                            // is tapped.
                            if (isExpenditure){
                                if (!StringUtils.isEmpty(imgUrlPath)){
                                    Glide.with(getContext()).load(imgUrlPath).into(imgSecond);
                                    AppConfig.WeChatStore.setMonthBillPaySecondUrl(imgUrlPath);
                                }
                                tvSecondName.setText(edtGroupName.getText().toString());
                                tvSecondMoney.setText(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillPayMoneySecond(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillMoneySecondName(edtGroupName.getText().toString());
                            }else {
                                if (!StringUtils.isEmpty(imgUrlPath)){
                                    Glide.with(getContext()).load(imgUrlPath).into(imgSecondIncome);
                                    AppConfig.WeChatStore.setMonthBillIncomeSecondUrl(imgUrlPath);
                                }
                                tvSecondNameIncome.setText(edtGroupName.getText().toString());
                                tvSecondMoneyIncome.setText(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillIncomeMoneySecond(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillIncomeSecondName(edtGroupName.getText().toString());
                            }

                            dialog.dismiss();
                        });
                        // The network fill takes "head" and "name" from the first "data" item, as
                        // in the first-row dialog.
                        imgNet.setOnClickListener(v -> {
                            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                @Override
                                public void onSuccess(int respondId, Object respond) {
                                    // 取 data 数组的第一项
                                    JsonObject sub = JsonObject.parse(EmptyValue.unwrap(JsonObject.parse(respond).optValue("data", new JSONArray())).getAt(0, new JSONObject()));
                                    imgUrlPath = sub.optValue("head", "");
                                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    edtGroupName.setText(sub.optValue("name", ""));
                                    edtGroupName.setSelection(sub.optValue("name", "").length());
                                }
                            });
                        });
                        imgLocal.setOnClickListener(v -> requestPermissionWrite());
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams lp) {

                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }

                    // Permission and picker flow. It is identical to the first-row dialog but
                    // writes this dialog's own imgUrlPath.
                    private void requestPermissionWrite() {
                        ((BaseActivity) getActivity()).requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .enableCamera(true)
                                        .setMinCount(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> videos) {
                                                imgUrlPath = videos.get(0);
                                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                                            }
                                        })
                                        .start();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showMessage("读写存储权限被拒绝~");
                            }
                        });
                    }

                    // Selector step with request code 1001. A successful result continues to the
                    // clip step.
                    private void jumpToSelectPhoto() {
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                ArrayList<String> imageFilesPaths = data.getStringArrayListExtra("images");
                                imgUrlPath = imageFilesPaths.get(0);
                                jumpToClipPhoto();
                            }
                        });
                    }

                    // Builds the clip output path from the source file name, as in the first-row
                    // dialog.
                    private void jumpToClipPhoto() {
                        String sdCardRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                        String outputPath = sdCardRootDir + "/DCIM/ExampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                                .inputPath(imgUrlPath)
                                .outputPath(outputPath)
                                .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                // A successful clip replaces the path, and the preview reloads
                                // regardless of the result.
                                if (resultCode == Activity.RESULT_OK) {
                                    imgUrlPath = outputPath;
                                }
                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                            }
                        });
                    }
                })
                .setLayoutResId(R.layout.dialog_wechat_month_bill)
                .setCancelable(false)
                .show();
    }

    /**
     * Third-row editor. It matches the other two, except that icon_qr_pay is the default icon and
     * the third-slot store values are used.
     */
    public final void showThirdDialog() {
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    AlertDialog dialog;
                    TextView tvName;
                    ImageView imgLocal;
                    ImageView imgNet;
                    ImageView imgIcon;
                    ClearEditTextView edtGroupName;
                    ClearEditTextView edtWcNo;
                    TextView tvCancel;
                    TextView tvConfirm;
                    // Holds the third row's candidate icon until confirm saves it.
                    String imgUrlPath = "";

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        tvName = view.findViewById(R.id.tv_group_name_hint);
                        imgNet = view.findViewById(R.id.img_net);
                        imgIcon = view.findViewById(R.id.img_icon);
                        imgLocal = view.findViewById(R.id.img_local);
                        edtGroupName = view.findViewById(R.id.edt_group_name);
                        edtWcNo = view.findViewById(R.id.edt_wx_no);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        tvConfirm = view.findViewById(R.id.tv_confirm);
                        tvName.setText("名称");
                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                        // The name is prefilled from the active side's third row.
                        edtGroupName.setText((isExpenditure ? tvThirdName : tvThirdNameIncome).getText().toString());
                        if (isExpenditure){
                            imgUrlPath = AppConfig.WeChatStore.getMonthBillPayThirdUrl();
                        }else {
                            imgUrlPath = AppConfig.WeChatStore.getMonthBillIncomeThirdUrl();
                        }
                        // The fallback drawable for the third slot matches the one initView uses.
                        if (StringUtils.isEmpty(imgUrlPath)) {
                            // 在代码里制定图片
                            Glide.with(getContext()).load(R.drawable.icon_qr_pay).transform(new CornerTransform(context, dp2px(6)))
                                    .into(imgIcon);
                        } else {
                            Glide.with(getContext()).load(imgUrlPath).transform(new CornerTransform(context, dp2px(6)))
                                    .into(imgIcon);
                        }
                        edtWcNo.setText((isExpenditure ? tvThirdMoney : tvThirdMoneyIncome).getText().toString());
                        // Name is validated first, then amount, and the dialog stays open on
                        // either failure.
                        tvConfirm.setOnClickListener(v -> {
                            if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入名称~");
                                return;
                            } else if (edtWcNo.getText() == null || edtWcNo.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入金额~");
                                return;
                            }
                            // Writes go to the third-row views and store values of the side chosen
                            // by isExpenditure.
                            if (isExpenditure){
                                if (!StringUtils.isEmpty(imgUrlPath)){
                                    Glide.with(getContext()).load(imgUrlPath).into(imgThird);
                                    AppConfig.WeChatStore.setMonthBillPayThirdUrl(imgUrlPath);
                                }
                                tvThirdName.setText(edtGroupName.getText().toString());
                                tvThirdMoney.setText(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillPayMoneyThird(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillPayThirdName(edtGroupName.getText().toString());
                            }else {
                                if (!StringUtils.isEmpty(imgUrlPath)){
                                    Glide.with(getContext()).load(imgUrlPath).into(imgThirdIncome);
                                    AppConfig.WeChatStore.setMonthBillIncomeThirdUrl(imgUrlPath);
                                }
                                tvThirdNameIncome.setText(edtGroupName.getText().toString());
                                tvThirdMoneyIncome.setText(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillIncomeMoneyThird(edtWcNo.getText().toString());
                                AppConfig.WeChatStore.setMonthBillIncomeThirdName(edtGroupName.getText().toString());
                            }
                            dialog.dismiss();
                        });
                        // The network fill replaces the image path and the name field, leaving the
                        // amount alone.
                        imgNet.setOnClickListener(v -> {
                            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                @Override
                                public void onSuccess(int respondId, Object respond) {
                                    // 取 data 数组的第一项
                                    JsonObject sub = JsonObject.parse(EmptyValue.unwrap(JsonObject.parse(respond).optValue("data", new JSONArray())).getAt(0, new JSONObject()));
                                    imgUrlPath = sub.optValue("head", "");
                                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    edtGroupName.setText(sub.optValue("name", ""));
                                    edtGroupName.setSelection(sub.optValue("name", "").length());
                                }
                            });
                        });
                        imgLocal.setOnClickListener(v -> requestPermissionWrite());
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams lp) {

                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }

                    // The granted branch opens a single-item picker. Denial shows only a toast.
                    private void requestPermissionWrite() {
                        ((BaseActivity) getActivity()).requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .enableCamera(true)
                                        .setMinCount(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> videos) {
                                                imgUrlPath = videos.get(0);
                                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                                            }
                                        })
                                        .start();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showMessage("读写存储权限被拒绝~");
                            }
                        });
                    }

                    // Selector with request code 1001, which leads into clipping on success.
                    private void jumpToSelectPhoto() {
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                ArrayList<String> imageFilesPaths = data.getStringArrayListExtra("images");
                                imgUrlPath = imageFilesPaths.get(0);
                                jumpToClipPhoto();
                            }
                        });
                    }

                    // Clip step. The output name is derived from the last path segment, as in the
                    // other two dialogs.
                    private void jumpToClipPhoto() {
                        String sdCardRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                        String outputPath = sdCardRootDir + "/DCIM/ExampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                                .inputPath(imgUrlPath)
                                .outputPath(outputPath)
                                .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    imgUrlPath = outputPath;
                                }
                                Glide.with(context).load(imgUrlPath).into(imgIcon);
                            }
                        });
                    }
                })
                .setLayoutResId(R.layout.dialog_wechat_month_bill)
                .setCancelable(false)
                .show();
    }


    /**
     * Bottom-anchored custom numeric keyboard for the total amount. Done formats the input to two
     * decimals and saves it to the side chosen by isExpenditure.
     */
    private void showEditMoneyDialog() {
        new DialogBuilder(context).setCallback(new DialogCallback() {

            // Typed as Dialog but assigned the AlertDialog from onBindDialog, which onConfigDialog
            // and onKeyDoneClicked both use.
            Dialog dialog;
            YGKeyBoardView keyBoardView;
            ClearEditTextView edtInput;

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                // onConfigDialog reads this field, so it depends on onBindDialog having run first.
                this.dialog = dialog;
                keyBoardView = view.findViewById(R.id.kb);
                edtInput = view.findViewById(R.id.edt_save_money);
                // Colors the key labelled "完成" (done), and the listener below handles all key
                // events.
                keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                //点击事件的监听
                keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成", "#ffffff");
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: a full-width, content-height window
                // pinned to the bottom edge.
                lp.width = -1;
                lp.height = -2;
                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                lp.gravity = Gravity.BOTTOM;
                // Clearing the window background removes the default dialog frame, so only the
                // layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }

            // An instance initializer of the anonymous callback, so it exists before onBindDialog
            // attaches it to the keyboard.
            YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String key) {
                    // 只允许一个小数点，且小数最多两位
                    if (".".equals(key)) {
                        // A dot is added only when none is present yet. A leading dot is allowed:
                        // "." followed by 5 gives ".5".
                        if (!edtInput.getText().toString().contains(".")) {
                            edtInput.getText().append(".");
                        }
                    } else {
                        // Digits are appended freely before the dot. After it, at most two
                        // decimals are allowed.
                        String money = edtInput.getText().toString();
                        int length = money.length();
                        int index = money.indexOf(".");
                        if (index >= 0) {
                            // This count includes the dot itself. For "12.3" it is 4 − 2 = 2,
                            // which is under 3, so "12.34" is allowed; then it is 3 and further
                            // digits are ignored.
                            int decimalPartDigitNum = length - index;
                            if (decimalPartDigitNum < 3) {
                                edtInput.getText().append(key);
                            }
                        } else {
                            edtInput.getText().append(key);
                        }
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Deletes one character from the end and does nothing on empty input.
                    int length = edtInput.getText().length();
                    if (length == 0) {
                        return;
                    }
                    // Removes the range from length−1 to length, which is the last character.
                    edtInput.getText().delete(length - 1, length);
                }

                @Override
                public void onKeyDoneClicked() {
                    // Empty input or a lone dot shows a toast and keeps the dialog open.
                    if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                        ToastUtils.show("请输入金额");
                        return;
                    }
                    // At least one integer digit, exactly two decimals, no grouping: "7." becomes
                    // 7.00, ".5" becomes 0.50 and "1234567" becomes 1234567.00.
                    DecimalFormat format = new DecimalFormat("###########0.00");
                    // The key rules allow only digits with at most one dot and two decimals, so
                    // anything past the empty or lone-dot check parses.
                    double money = Double.parseDouble(edtInput.getText().toString());
                    // The same formatted string is shown and stored, so initView redisplays it
                    // exactly.
                    if (isExpenditure){
                        tvPayMoney.setText(format.format(money));
                        AppConfig.WeChatStore.setMonthBillPayMoney(format.format(money));
                    }else {
                        tvIncomeMoney.setText(format.format(money));
                        AppConfig.WeChatStore.setMonthBillIncomeMoney(format.format(money));
                    }
                    // Closes only after a successful save. The empty-input path returns earlier
                    // and leaves the dialog open.
                    dialog.dismiss();
                }

                @Override
                public void onKeyNextClicked() {
                    // The next key behaves exactly like done, validation included.
                    onKeyDoneClicked();
                }
            };
        }).setLayoutResId(R.layout.dialog_wechat_save_money).setCancelable(false).show();
    }

}
