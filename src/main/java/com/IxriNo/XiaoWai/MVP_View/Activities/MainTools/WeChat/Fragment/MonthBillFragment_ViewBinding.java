/*
 * Copies MonthBillFragment's views into its fields and sends taps on fourteen views to its
 * onViewClicked method, using ButterKnife. The layout has two parallel sides, spending and income.
 * Each side has a time label, a count, an amount, a bar chart, six month labels with lines, three
 * section containers, and a top-three ranking of names, amounts and images. The constructor
 * searches the given root view for every id. Tappable views are kept in private fields and given
 * debouncing listeners, and unbind, allowed once, clears both the fragment's fields and those
 * listeners.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Binds MonthBillFragment's view fields and routes clicks on the tabs, counts, times, amounts and
 * rankings to onViewClicked.
 */
public class MonthBillFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second call is detected and rejected.
     */
    private MonthBillFragment target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View tvTimeExpenditureView;
    private View tvTimeIncomeView;
    private View tvExpenditureNumView;
    private View tvPayMoneyView;
    private View rlExpenditureView;
    private View rlIncomeView;
    private View tvIncomeNumView;
    private View tvIncomeMoneyView;
    private View tvIncomeRankingFirstView;
    private View tvIncomeRankingSecondView;
    private View tvIncomeRankingThirdView;
    private View tvRankingFirstView;
    private View tvRankingSecondView;
    private View tvRankingThirdView;

    /**
     * The caller passes the root to search. Every id below must exist under it with the type named
     * here, or the constructor throws and no binding is returned.
     */
    @UiThread
    public MonthBillFragment_ViewBinding(final MonthBillFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        view = Utils.findRequiredView(source, R.id.tv_time_expenditure, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time_expenditure, "field 'tvTime'", TextView.class);
        tvTimeExpenditureView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen listeners call this same method with the tapped view, so
                // onViewClicked must tell the views apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_income, "field 'tvIncomeTime' and method 'onViewClicked'");
        target.tvIncomeTime = Utils.castView(view, R.id.tv_time_income, "field 'tvIncomeTime'", TextView.class);
        tvTimeIncomeView = view;
        // ButterKnife's debounce flag is static and shared by every DebouncingOnClickListener. It
        // is turned back on by a task posted to the main thread, so after any tap, a second tap on
        // any bound view before that task runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The spending count is both a field and a tap target, so it is fetched once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_expenditure_num, "field 'tvExpenditureNum' and method 'onViewClicked'");
        target.tvExpenditureNum = Utils.castView(view, R.id.tv_expenditure_num, "field 'tvExpenditureNum'", TextView.class);
        tvExpenditureNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The charts come from the MPAndroidChart library (com.github.mikephil.charting). The
        // layout must declare BarChart at these ids, or the cast throws.
        target.barChartExpenditure = Utils.findRequiredViewAsType(source, R.id.barChart_expenditure, "field 'barChartExpenditure'", BarChart.class);
        target.barChartIncome = Utils.findRequiredViewAsType(source, R.id.barChart_income, "field 'barChartIncome'", BarChart.class);
        // The currency symbol gets a field but no listener, unlike the amount next to it.
        target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'tvMoneySymbol'", TextView.class);
        // The spending amount is tappable like the count above it.
        view = Utils.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney' and method 'onViewClicked'");
        target.tvPayMoney = Utils.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        tvPayMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The six month labels run first to sixth, with spending and income paired in turn. The
        // fields tvFourMonth and tvSixThMonth take the ids ending in fourth and sixth.
        target.tvFirstMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_first, "field 'tvFirstMonth'", TextView.class);
        target.tvFirstMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_first, "field 'tvFirstMonthIncome'", TextView.class);
        target.tvSecondMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_second, "field 'tvSecondMonth'", TextView.class);
        target.tvSecondMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_second, "field 'tvSecondMonthIncome'", TextView.class);
        target.tvThirdMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_third, "field 'tvThirdMonth'", TextView.class);
        target.tvThirdMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_third, "field 'tvThirdMonthIncome'", TextView.class);
        target.tvFourMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_fourth, "field 'tvFourMonth'", TextView.class);
        target.tvFourMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_fourth, "field 'tvFourMonthIncome'", TextView.class);
        target.tvFifthMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_fifth, "field 'tvFifthMonth'", TextView.class);
        target.tvFifthMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_fifth, "field 'tvFifthMonthIncome'", TextView.class);
        target.tvSixThMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_sixth, "field 'tvSixThMonth'", TextView.class);
        target.tvSixThMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_sixth, "field 'tvSixThMonthIncome'", TextView.class);
        // The line views are fetched without a cast, so any view class in the layout fits these
        // fields.
        target.vExpenditureFirstLine = Utils.findRequiredView(source, R.id.v_expenditure_month_first_line, "field 'vExpenditureFirstLine'");
        target.vExpenditureSecondLine = Utils.findRequiredView(source, R.id.v_expenditure_month_second_line, "field 'vExpenditureSecondLine'");
        target.vExpenditureThirdLine = Utils.findRequiredView(source, R.id.v_expenditure_month_third_line, "field 'vExpenditureThirdLine'");
        target.vExpenditureFourthLine = Utils.findRequiredView(source, R.id.v_expenditure_month_fourth_line, "field 'vExpenditureFourthLine'");
        target.vExpenditureFifthLine = Utils.findRequiredView(source, R.id.v_expenditure_month_fifth_line, "field 'vExpenditureFifthLine'");
        target.vExpenditureSixthLine = Utils.findRequiredView(source, R.id.v_expenditure_month_sixth_line, "field 'vExpenditureSixthLine'");
        target.vIncomeFirstLine = Utils.findRequiredView(source, R.id.v_income_month_first_line, "field 'vIncomeFirstLine'");
        target.vIncomeSecondLine = Utils.findRequiredView(source, R.id.v_income_month_second_line, "field 'vIncomeSecondLine'");
        target.vIncomeThirdLine = Utils.findRequiredView(source, R.id.v_income_month_third_line, "field 'vIncomeThirdLine'");
        target.vIncomeFourthLine = Utils.findRequiredView(source, R.id.v_income_month_fourth_line, "field 'vIncomeFourthLine'");
        target.vIncomeFifthLine = Utils.findRequiredView(source, R.id.v_income_month_fifth_line, "field 'vIncomeFifthLine'");
        target.vIncomeSixthLine = Utils.findRequiredView(source, R.id.v_income_month_sixth_line, "field 'vIncomeSixthLine'");
        // The two tabs are tappable containers; onViewClicked has to handle switching between the
        // spending and income sides.
        view = Utils.findRequiredView(source, R.id.rl_expenditure, "field 'rlExpenditure' and method 'onViewClicked'");
        target.rlExpenditure = Utils.castView(view, R.id.rl_expenditure, "field 'rlExpenditure'", RelativeLayout.class);
        rlExpenditureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_income, "field 'rlIncome' and method 'onViewClicked'");
        target.rlIncome = Utils.castView(view, R.id.rl_income, "field 'rlIncome'", RelativeLayout.class);
        rlIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each tab's icon and label get fields only. They are bound separately from the tab
        // containers that take the taps.
        target.imgExpenditure = Utils.findRequiredViewAsType(source, R.id.img_expenditure, "field 'imgExpenditure'", ImageView.class);
        target.imgIncome = Utils.findRequiredViewAsType(source, R.id.img_income, "field 'imgIncome'", ImageView.class);
        target.tvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        // Each side has three section containers, and the middle one is a RelativeLayout while the
        // other two are LinearLayouts. The layout must keep these classes, or the casts fail.
        target.llIncomePartOne = Utils.findRequiredViewAsType(source, R.id.ll_income_part_one, "field 'llIncomePartOne'", LinearLayout.class);
        target.rlIncomePartSecond = Utils.findRequiredViewAsType(source, R.id.rl_income_part_second, "field 'rlIncomePartSecond'", RelativeLayout.class);
        target.llIncomePartThird = Utils.findRequiredViewAsType(source, R.id.ll_income_part_third, "field 'llIncomePartThird'", LinearLayout.class);
        target.llExpenditurePartOne = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_one, "field 'llExpenditurePartOne'", LinearLayout.class);
        target.rlExpenditurePartSecond = Utils.findRequiredViewAsType(source, R.id.rl_expenditure_part_second, "field 'rlExpenditurePartSecond'", RelativeLayout.class);
        target.llExpenditurePartThird = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_third, "field 'llExpenditurePartThird'", LinearLayout.class);
        target.tvComparisonTitle = Utils.findRequiredViewAsType(source, R.id.tv_comparison_title, "field 'tvComparisonTitle'", TextView.class);
        // The field tvIcomeNum is filled from the id tv_income_num. Its name is spelled
        // differently from the id.
        view = Utils.findRequiredView(source, R.id.tv_income_num, "field 'tvIcomeNum' and method 'onViewClicked'");
        target.tvIcomeNum = Utils.castView(view, R.id.tv_income_num, "field 'tvIcomeNum'", TextView.class);
        tvIncomeNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The income currency symbol matches tvMoneySymbol on the spending side and gets no
        // listener.
        target.tvIncomeMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_income_money_symbol, "field 'tvIncomeMoneySymbol'", TextView.class);
        // The income amount is tappable, like tvPayMoney on the spending side.
        view = Utils.findRequiredView(source, R.id.tv_income_money, "field 'tvIncomeMoney' and method 'onViewClicked'");
        target.tvIncomeMoney = Utils.castView(view, R.id.tv_income_money, "field 'tvIncomeMoney'", TextView.class);
        tvIncomeMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The spending ranking's three names and amounts are bound here, and the income ranking's
        // follow with the Income suffix. The ids put the place before name_ranking or
        // money_ranking.
        target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking, "field 'tvFirstName'", TextView.class);
        target.tvFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking, "field 'tvFirstMoney'", TextView.class);
        target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking, "field 'tvSecondName'", TextView.class);
        target.tvSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking, "field 'tvSecondMoney'", TextView.class);
        target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking, "field 'tvThirdName'", TextView.class);
        target.tvThirdMoney = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking, "field 'tvThirdMoney'", TextView.class);
        target.tvFirstNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_first_name_ranking, "field 'tvFirstNameIncome'", TextView.class);
        target.tvFirstMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_first_money_ranking, "field 'tvFirstMoneyIncome'", TextView.class);
        target.tvSecondNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_second_name_ranking, "field 'tvSecondNameIncome'", TextView.class);
        target.tvSecondMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_second_money_ranking, "field 'tvSecondMoneyIncome'", TextView.class);
        target.tvThirdNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_third_name_ranking, "field 'tvThirdNameIncome'", TextView.class);
        target.tvThirdMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_third_money_ranking, "field 'tvThirdMoneyIncome'", TextView.class);
        // The ranking images are bound in the same first-to-third order on both sides, with the
        // income ids starting img_income_.
        target.imgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'imgFirst'", ImageView.class);
        target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgSecond'", ImageView.class);
        target.imgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'imgThird'", ImageView.class);
        target.imgFirstIncome = Utils.findRequiredViewAsType(source, R.id.img_income_first, "field 'imgFirstIncome'", ImageView.class);
        target.imgSecondIncome = Utils.findRequiredViewAsType(source, R.id.img_income_second, "field 'imgSecondIncome'", ImageView.class);
        target.imgThirdIncome = Utils.findRequiredViewAsType(source, R.id.img_income_third, "field 'imgThirdIncome'", ImageView.class);
        // The six ranking rows from here on get no field in the fragment. The private fields kept
        // here are the only references unbind can use to remove their listeners.
        view = Utils.findRequiredView(source, R.id.tv_income_ranking_first, "method 'onViewClicked'");
        tvIncomeRankingFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_ranking_second, "method 'onViewClicked'");
        tvIncomeRankingSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_ranking_third, "method 'onViewClicked'");
        tvIncomeRankingThirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The spending ranking rows follow the same pattern as the income rows above, and their
        // ids have no side prefix.
        view = Utils.findRequiredView(source, R.id.tv_ranking_first, "method 'onViewClicked'");
        tvRankingFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ranking_second, "method 'onViewClicked'");
        tvRankingSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ranking_third, "method 'onViewClicked'");
        tvRankingThirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthBillFragment target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order they were set. After this, any fragment code
        // that runs later must not use them.
        target.tvTime = null;
        target.tvIncomeTime = null;
        target.tvExpenditureNum = null;
        target.barChartExpenditure = null;
        target.barChartIncome = null;
        target.tvMoneySymbol = null;
        target.tvPayMoney = null;
        target.tvFirstMonth = null;
        target.tvFirstMonthIncome = null;
        target.tvSecondMonth = null;
        target.tvSecondMonthIncome = null;
        target.tvThirdMonth = null;
        target.tvThirdMonthIncome = null;
        target.tvFourMonth = null;
        target.tvFourMonthIncome = null;
        target.tvFifthMonth = null;
        target.tvFifthMonthIncome = null;
        target.tvSixThMonth = null;
        target.tvSixThMonthIncome = null;
        target.vExpenditureFirstLine = null;
        target.vExpenditureSecondLine = null;
        target.vExpenditureThirdLine = null;
        target.vExpenditureFourthLine = null;
        target.vExpenditureFifthLine = null;
        target.vExpenditureSixthLine = null;
        target.vIncomeFirstLine = null;
        target.vIncomeSecondLine = null;
        target.vIncomeThirdLine = null;
        target.vIncomeFourthLine = null;
        target.vIncomeFifthLine = null;
        target.vIncomeSixthLine = null;
        target.rlExpenditure = null;
        target.rlIncome = null;
        target.imgExpenditure = null;
        target.imgIncome = null;
        target.tvExpenditure = null;
        target.tvIncome = null;
        target.llIncomePartOne = null;
        target.rlIncomePartSecond = null;
        target.llIncomePartThird = null;
        target.llExpenditurePartOne = null;
        target.rlExpenditurePartSecond = null;
        target.llExpenditurePartThird = null;
        target.tvComparisonTitle = null;
        target.tvIcomeNum = null;
        target.tvIncomeMoneySymbol = null;
        target.tvIncomeMoney = null;
        target.tvFirstName = null;
        target.tvFirstMoney = null;
        target.tvSecondName = null;
        target.tvSecondMoney = null;
        target.tvThirdName = null;
        target.tvThirdMoney = null;
        target.tvFirstNameIncome = null;
        target.tvFirstMoneyIncome = null;
        target.tvSecondNameIncome = null;
        target.tvSecondMoneyIncome = null;
        target.tvThirdNameIncome = null;
        target.tvThirdMoneyIncome = null;
        target.imgFirst = null;
        target.imgSecond = null;
        target.imgThird = null;
        target.imgFirstIncome = null;
        target.imgSecondIncome = null;
        target.imgThirdIncome = null;

        // Detaching the click listeners drops their reference to the cleared target.
        tvTimeExpenditureView.setOnClickListener(null);
        // Each kept view has its listener removed and its reference dropped, covering all fourteen
        // tap targets in the order they were bound.
        tvTimeExpenditureView = null;
        tvTimeIncomeView.setOnClickListener(null);
        tvTimeIncomeView = null;
        tvExpenditureNumView.setOnClickListener(null);
        tvExpenditureNumView = null;
        tvPayMoneyView.setOnClickListener(null);
        tvPayMoneyView = null;
        rlExpenditureView.setOnClickListener(null);
        rlExpenditureView = null;
        rlIncomeView.setOnClickListener(null);
        rlIncomeView = null;
        tvIncomeNumView.setOnClickListener(null);
        tvIncomeNumView = null;
        tvIncomeMoneyView.setOnClickListener(null);
        tvIncomeMoneyView = null;
        tvIncomeRankingFirstView.setOnClickListener(null);
        tvIncomeRankingFirstView = null;
        tvIncomeRankingSecondView.setOnClickListener(null);
        tvIncomeRankingSecondView = null;
        tvIncomeRankingThirdView.setOnClickListener(null);
        tvIncomeRankingThirdView = null;
        tvRankingFirstView.setOnClickListener(null);
        tvRankingFirstView = null;
        tvRankingSecondView.setOnClickListener(null);
        tvRankingSecondView = null;
        tvRankingThirdView.setOnClickListener(null);
        tvRankingThirdView = null;
    }
}
