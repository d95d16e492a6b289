/*
 * Binds a YearBillFragment to its inflated layout. The constructor looks up every view by id and
 * casts it into the matching fragment field. For the counts, time labels, amounts, tab rows and
 * the three ranking blocks, it also installs a debouncing click listener that passes the tapped
 * view to the fragment's onViewClicked. The views carrying listeners are also kept in this
 * object's own fields. unbind may run once: it nulls every fragment field, then removes each kept
 * view's listener so nothing still calls into the fragment.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds YearBillFragment's view fields and routes clicks on the tabs, counts, times, amounts and
 * rankings to onViewClicked.
 */
public class YearBillFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills. It is set in the constructor and nulled by
     * unbind, so null here marks a binding that has already been cleared.
     */
    private YearBillFragment target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View tvExpenditureNumView;
    /**
     * Like tvExpenditureNumView, each of these holds one of the thirteen clickable views from the
     * constructor until unbind, which is the only place that reads them.
     */
    private View tvIncomeNumView;
    private View tvPayMoneyView;
    private View tvTimeExpenditureView;
    private View tvTimeIncomeView;
    private View tvTimeOtherView;
    private View tvIncomeMoneyView;
    /**
     * The tab rows are kept here as well as in the fragment's rl fields. unbind nulls the
     * fragment's fields before it removes the listeners, so these are needed to reach the views
     * afterwards.
     */
    private View rlExpenditureView;
    private View rlIncomeView;
    private View rlOtherView;
    /**
     * The ranking blocks get no fragment field at all. These three references are the only way
     * unbind can reach them to remove their listeners.
     */
    private View llRankingExpenditureView;
    private View llRankingOtherView;
    private View llRankingIncomeView;

    @UiThread
    public YearBillFragment_ViewBinding(final YearBillFragment target, View source) {
        // The fragment is stored first so unbind can reach it. If a required lookup below throws,
        // construction fails and no binding object is returned. The fragment fields assigned
        // before the failure stay set.
        this.target = target;

        // This one local is reused for every view that needs both a field and a listener. Each
        // listener is attached to the view just found, before the next lookup overwrites the
        // local.
        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.llExpenditurePartOne = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_one, "field 'llExpenditurePartOne'", LinearLayout.class);
        // Section containers come in two parts. Expenditure and income each have a part one and a
        // part second; other is bound only with a part second.
        target.llIncomePartOne = Utils.findRequiredViewAsType(source, R.id.ll_income_part_one, "field 'llIncomePartOne'", LinearLayout.class);
        target.llExpenditurePartSecond = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_second, "field 'llExpenditurePartSecond'", LinearLayout.class);
        target.llIncomePartSecond = Utils.findRequiredViewAsType(source, R.id.ll_income_part_second, "field 'llIncomePartSecond'", LinearLayout.class);
        target.llOtherPartSecond = Utils.findRequiredViewAsType(source, R.id.ll_other_part_second, "field 'llOtherPartSecond'", LinearLayout.class);
        // Tab labels and icons have no listener of their own. Taps on a tab are handled by the
        // rl_expenditure, rl_income and rl_other rows bound further down.
        target.tvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.imgExpenditure = Utils.findRequiredViewAsType(source, R.id.img_expenditure, "field 'imgExpenditure'", ImageView.class);
        target.imgIncome = Utils.findRequiredViewAsType(source, R.id.img_income, "field 'imgIncome'", ImageView.class);
        target.imgOther = Utils.findRequiredViewAsType(source, R.id.img_other, "field 'imgOther'", ImageView.class);
        // Views that need both a field and a click take two steps. findRequiredView first fetches
        // a plain View, and that reference carries the listener; castView then checks and casts it
        // for the field. The description names both field and method, so a failure message points
        // at both.
        view = Utils.findRequiredView(source, R.id.tv_expenditure_num, "field 'tvExpenditureNum' and method 'onViewClicked'");
        // castView throws if the view with id tv_expenditure_num is not a TextView or a subclass
        // of it.
        target.tvExpenditureNum = Utils.castView(view, R.id.tv_expenditure_num, "field 'tvExpenditureNum'", TextView.class);
        tvExpenditureNumView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All thirteen listeners call this one method with the tapped view, so
                // onViewClicked must tell the sources apart from that view alone.
                target.onViewClicked(p0);
            }
        });
        // The view with id tv_income_num goes to the field tvIcomeNum, and the description string
        // repeats that field name; renaming the field means changing both.
        view = Utils.findRequiredView(source, R.id.tv_income_num, "field 'tvIcomeNum' and method 'onViewClicked'");
        target.tvIcomeNum = Utils.castView(view, R.id.tv_income_num, "field 'tvIcomeNum'", TextView.class);
        tvIncomeNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvMoneySymbol and tvIncomeMoneySymbol take no clicks. Among the money views, only
        // tvPayMoney and tvIncomeMoney reach onViewClicked.
        target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'tvMoneySymbol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney' and method 'onViewClicked'");
        target.tvPayMoney = Utils.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        tvPayMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The time labels map ids to fields as follows: tv_time_expenditure to tvTime,
        // tv_time_income to tvIncomeTime, and tv_time_other to tvTimeOther. The kept view fields
        // follow the ids, so a rename means editing here and in unbind.
        view = Utils.findRequiredView(source, R.id.tv_time_expenditure, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time_expenditure, "field 'tvTime'", TextView.class);
        tvTimeExpenditureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_income, "field 'tvIncomeTime' and method 'onViewClicked'");
        target.tvIncomeTime = Utils.castView(view, R.id.tv_time_income, "field 'tvIncomeTime'", TextView.class);
        tvTimeIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_other, "field 'tvTimeOther' and method 'onViewClicked'");
        target.tvTimeOther = Utils.castView(view, R.id.tv_time_other, "field 'tvTimeOther'", TextView.class);
        tvTimeOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIncomeMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_income_money_symbol, "field 'tvIncomeMoneySymbol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_income_money, "field 'tvIncomeMoney' and method 'onViewClicked'");
        target.tvIncomeMoney = Utils.castView(view, R.id.tv_income_money, "field 'tvIncomeMoney'", TextView.class);
        tvIncomeMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Expenditure ranking rows, First to Five. Each row has an icon, a name, a progress bar
        // and an amount, all bound without listeners.
        target.imgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'imgFirst'", ImageView.class);
        target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking, "field 'tvFirstName'", TextView.class);
        target.progressBarFirst = Utils.findRequiredViewAsType(source, R.id.progressBar_first, "field 'progressBarFirst'", ProgressBar.class);
        target.tvFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking, "field 'tvFirstMoney'", TextView.class);
        target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgSecond'", ImageView.class);
        target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking, "field 'tvSecondName'", TextView.class);
        target.progressBarSecond = Utils.findRequiredViewAsType(source, R.id.progressBar_second, "field 'progressBarSecond'", ProgressBar.class);
        target.tvSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking, "field 'tvSecondMoney'", TextView.class);
        target.imgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'imgThird'", ImageView.class);
        target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking, "field 'tvThirdName'", TextView.class);
        target.progressBarThird = Utils.findRequiredViewAsType(source, R.id.progressBar_third, "field 'progressBarThird'", ProgressBar.class);
        target.tvThirdMoney = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking, "field 'tvThirdMoney'", TextView.class);
        target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'imgFour'", ImageView.class);
        target.tvFourName = Utils.findRequiredViewAsType(source, R.id.tv_four_name_ranking, "field 'tvFourName'", TextView.class);
        target.progressBarFour = Utils.findRequiredViewAsType(source, R.id.progressBar_four, "field 'progressBarFour'", ProgressBar.class);
        target.tvFourMoney = Utils.findRequiredViewAsType(source, R.id.tv_four_money_ranking, "field 'tvFourMoney'", TextView.class);
        target.imgFive = Utils.findRequiredViewAsType(source, R.id.img_five, "field 'imgFive'", ImageView.class);
        target.tvFiveName = Utils.findRequiredViewAsType(source, R.id.tv_five_name_ranking, "field 'tvFiveName'", TextView.class);
        target.progressBarFive = Utils.findRequiredViewAsType(source, R.id.progressBar_five, "field 'progressBarFive'", ProgressBar.class);
        target.tvFiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_five_money_ranking, "field 'tvFiveMoney'", TextView.class);
        // Income ranking rows carry the same four views as expenditure, though the image is bound
        // after the bar or amount. Each lookup stands alone, so the order has no effect.
        target.tvFirstNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking_income, "field 'tvFirstNameIncome'", TextView.class);
        target.progressBarFirstIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_first_income, "field 'progressBarFirstIncome'", ProgressBar.class);
        target.tvFirstMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking_income, "field 'tvFirstMoneyIncome'", TextView.class);
        target.imgFirstIncome = Utils.findRequiredViewAsType(source, R.id.img_first_income, "field 'imgFirstIncome'", ImageView.class);
        target.tvSecondNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking_income, "field 'tvSecondNameIncome'", TextView.class);
        target.progressBarSecondIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_second_income, "field 'progressBarSecondIncome'", ProgressBar.class);
        target.imgSecondIncome = Utils.findRequiredViewAsType(source, R.id.img_second_income, "field 'imgSecondIncome'", ImageView.class);
        target.tvSecondMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking_income, "field 'tvSecondMoneyIncome'", TextView.class);
        target.tvThirdNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking_income, "field 'tvThirdNameIncome'", TextView.class);
        target.progressBarThirdIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_third_income, "field 'progressBarThirdIncome'", ProgressBar.class);
        target.imgThirdIncome = Utils.findRequiredViewAsType(source, R.id.img_third_income, "field 'imgThirdIncome'", ImageView.class);
        target.tvThirdMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking_income, "field 'tvThirdMoneyIncome'", TextView.class);
        target.tvFourNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_four_name_ranking_income, "field 'tvFourNameIncome'", TextView.class);
        target.progressBarFourIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_four_income, "field 'progressBarFourIncome'", ProgressBar.class);
        target.imgFourIncome = Utils.findRequiredViewAsType(source, R.id.img_four_income, "field 'imgFourIncome'", ImageView.class);
        target.tvFourMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_four_money_ranking_income, "field 'tvFourMoneyIncome'", TextView.class);
        target.tvFiveNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_five_name_ranking_income, "field 'tvFiveNameIncome'", TextView.class);
        target.progressBarFiveIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_five_income, "field 'progressBarFiveIncome'", ProgressBar.class);
        target.tvFiveMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_five_money_ranking_income, "field 'tvFiveMoneyIncome'", TextView.class);
        target.imgFiveIncome = Utils.findRequiredViewAsType(source, R.id.img_five_income, "field 'imgFiveIncome'", ImageView.class);
        // Rows of the other ranking have an icon, a name and an amount but no progress bar. Code
        // that fills all three rankings has to skip the bar for this one.
        target.tvFirstNameOther = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking_other, "field 'tvFirstNameOther'", TextView.class);
        target.tvFirstMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking_other, "field 'tvFirstMoneyOther'", TextView.class);
        target.imgFirstOther = Utils.findRequiredViewAsType(source, R.id.img_first_other, "field 'imgFirstOther'", ImageView.class);
        target.tvSecondNameOther = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking_other, "field 'tvSecondNameOther'", TextView.class);
        target.imgSecondOther = Utils.findRequiredViewAsType(source, R.id.img_second_other, "field 'imgSecondOther'", ImageView.class);
        target.tvSecondMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking_other, "field 'tvSecondMoneyOther'", TextView.class);
        target.tvThirdNameOther = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking_other, "field 'tvThirdNameOther'", TextView.class);
        target.imgThirdOther = Utils.findRequiredViewAsType(source, R.id.img_third_other, "field 'imgThirdOther'", ImageView.class);
        target.tvThirdMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking_other, "field 'tvThirdMoneyOther'", TextView.class);
        target.tvFourNameOther = Utils.findRequiredViewAsType(source, R.id.tv_four_name_ranking_other, "field 'tvFourNameOther'", TextView.class);
        target.imgFourOther = Utils.findRequiredViewAsType(source, R.id.img_four_other, "field 'imgFourOther'", ImageView.class);
        target.tvFourMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_four_money_ranking_other, "field 'tvFourMoneyOther'", TextView.class);
        target.tvFiveNameOther = Utils.findRequiredViewAsType(source, R.id.tv_five_name_ranking_other, "field 'tvFiveNameOther'", TextView.class);
        target.tvFiveMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_five_money_ranking_other, "field 'tvFiveMoneyOther'", TextView.class);
        target.imgFiveOther = Utils.findRequiredViewAsType(source, R.id.img_five_other, "field 'imgFiveOther'", ImageView.class);
        // These are the row containers for all three rankings. Their ids begin with tv_, but the
        // lookup casts to LinearLayout, so the layout must declare all fifteen as a LinearLayout
        // or a subclass, or binding throws.
        target.llRankingFirst = Utils.findRequiredViewAsType(source, R.id.tv_ranking_first, "field 'llRankingFirst'", LinearLayout.class);
        target.llRankingSecond = Utils.findRequiredViewAsType(source, R.id.tv_ranking_second, "field 'llRankingSecond'", LinearLayout.class);
        target.llRankingThird = Utils.findRequiredViewAsType(source, R.id.tv_ranking_third, "field 'llRankingThird'", LinearLayout.class);
        target.llRankingFour = Utils.findRequiredViewAsType(source, R.id.tv_ranking_four, "field 'llRankingFour'", LinearLayout.class);
        target.llRankingFive = Utils.findRequiredViewAsType(source, R.id.tv_ranking_five, "field 'llRankingFive'", LinearLayout.class);
        target.llRankingFirstIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_first_income, "field 'llRankingFirstIncome'", LinearLayout.class);
        target.llRankingSecondIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_second_income, "field 'llRankingSecondIncome'", LinearLayout.class);
        target.llRankingThirdIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_third_income, "field 'llRankingThirdIncome'", LinearLayout.class);
        target.llRankingFourIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_four_income, "field 'llRankingFourIncome'", LinearLayout.class);
        target.llRankingFiveIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_five_income, "field 'llRankingFiveIncome'", LinearLayout.class);
        target.llRankingFirstOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_first_other, "field 'llRankingFirstOther'", LinearLayout.class);
        target.llRankingSecondOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_second_other, "field 'llRankingSecondOther'", LinearLayout.class);
        target.llRankingThirdOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_third_other, "field 'llRankingThirdOther'", LinearLayout.class);
        target.llRankingFourOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_four_other, "field 'llRankingFourOther'", LinearLayout.class);
        target.llRankingFiveOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_five_other, "field 'llRankingFiveOther'", LinearLayout.class);
        // The tab rows carry both a fragment field and a listener. A tap on any of the three
        // reaches onViewClicked with the row itself as the view.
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
        view = Utils.findRequiredView(source, R.id.rl_other, "field 'rlOther' and method 'onViewClicked'");
        target.rlOther = Utils.castView(view, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
        rlOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ranking blocks are looked up only to attach a listener: no fragment field receives
        // them, and the description names only the method. They are bound in the order
        // expenditure, other, income, which has no effect on behaviour.
        view = Utils.findRequiredView(source, R.id.ll_ranking_expenditure, "method 'onViewClicked'");
        llRankingExpenditureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ranking_other, "method 'onViewClicked'");
        llRankingOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ranking_income, "method 'onViewClicked'");
        llRankingIncomeView = view;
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
        // The fragment is copied to a local so this.target can be nulled at once while the
        // clearing below still works on the fragment.
        YearBillFragment target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target before touching any field makes a second call throw, even if this
        // one stops partway.
        this.target = null;

        // Every fragment field the constructor set is cleared, in the same order, so the fragment
        // holds no views once unbind returns. A field added to the constructor needs a matching
        // line here, or it keeps its view.
        target.llExpenditurePartOne = null;
        target.llIncomePartOne = null;
        target.llExpenditurePartSecond = null;
        target.llIncomePartSecond = null;
        target.llOtherPartSecond = null;
        target.tvExpenditure = null;
        target.tvIncome = null;
        target.tvOther = null;
        target.imgExpenditure = null;
        target.imgIncome = null;
        target.imgOther = null;
        // The fields of clickable views are nulled here too, but their views keep their listeners
        // until the block at the end.
        target.tvExpenditureNum = null;
        target.tvIcomeNum = null;
        target.tvMoneySymbol = null;
        target.tvPayMoney = null;
        target.tvTime = null;
        target.tvIncomeTime = null;
        target.tvTimeOther = null;
        target.tvIncomeMoneySymbol = null;
        target.tvIncomeMoney = null;
        target.imgFirst = null;
        target.tvFirstName = null;
        target.progressBarFirst = null;
        target.tvFirstMoney = null;
        target.imgSecond = null;
        target.tvSecondName = null;
        target.progressBarSecond = null;
        target.tvSecondMoney = null;
        target.imgThird = null;
        target.tvThirdName = null;
        target.progressBarThird = null;
        target.tvThirdMoney = null;
        target.imgFour = null;
        target.tvFourName = null;
        target.progressBarFour = null;
        target.tvFourMoney = null;
        target.imgFive = null;
        target.tvFiveName = null;
        target.progressBarFive = null;
        target.tvFiveMoney = null;
        target.tvFirstNameIncome = null;
        target.progressBarFirstIncome = null;
        target.tvFirstMoneyIncome = null;
        target.imgFirstIncome = null;
        target.tvSecondNameIncome = null;
        target.progressBarSecondIncome = null;
        target.imgSecondIncome = null;
        target.tvSecondMoneyIncome = null;
        target.tvThirdNameIncome = null;
        target.progressBarThirdIncome = null;
        target.imgThirdIncome = null;
        target.tvThirdMoneyIncome = null;
        target.tvFourNameIncome = null;
        target.progressBarFourIncome = null;
        target.imgFourIncome = null;
        target.tvFourMoneyIncome = null;
        target.tvFiveNameIncome = null;
        target.progressBarFiveIncome = null;
        target.tvFiveMoneyIncome = null;
        target.imgFiveIncome = null;
        target.tvFirstNameOther = null;
        target.tvFirstMoneyOther = null;
        target.imgFirstOther = null;
        target.tvSecondNameOther = null;
        target.imgSecondOther = null;
        target.tvSecondMoneyOther = null;
        target.tvThirdNameOther = null;
        target.imgThirdOther = null;
        target.tvThirdMoneyOther = null;
        target.tvFourNameOther = null;
        target.imgFourOther = null;
        target.tvFourMoneyOther = null;
        target.tvFiveNameOther = null;
        target.tvFiveMoneyOther = null;
        target.imgFiveOther = null;
        // Nulling the row containers only drops the fragment's references; the views themselves
        // are unchanged.
        target.llRankingFirst = null;
        target.llRankingSecond = null;
        target.llRankingThird = null;
        target.llRankingFour = null;
        target.llRankingFive = null;
        target.llRankingFirstIncome = null;
        target.llRankingSecondIncome = null;
        target.llRankingThirdIncome = null;
        target.llRankingFourIncome = null;
        target.llRankingFiveIncome = null;
        target.llRankingFirstOther = null;
        target.llRankingSecondOther = null;
        target.llRankingThirdOther = null;
        target.llRankingFourOther = null;
        target.llRankingFiveOther = null;
        // The tab rows lose their fragment fields here, yet their views stay reachable through
        // rlExpenditureView, rlIncomeView and rlOtherView for the listener removal below.
        target.rlExpenditure = null;
        target.rlIncome = null;
        target.rlOther = null;

        // Detaching the click listeners drops their reference to the cleared target.
        tvExpenditureNumView.setOnClickListener(null);
        // The listener is removed before the kept field is nulled, because afterwards there would
        // be no reference left to reach the view.
        tvExpenditureNumView = null;
        // No null checks are needed: the constructor returns only after every required lookup
        // succeeded, so each kept view is set, and only this first unbind clears them.
        tvIncomeNumView.setOnClickListener(null);
        tvIncomeNumView = null;
        tvPayMoneyView.setOnClickListener(null);
        tvPayMoneyView = null;
        tvTimeExpenditureView.setOnClickListener(null);
        tvTimeExpenditureView = null;
        tvTimeIncomeView.setOnClickListener(null);
        tvTimeIncomeView = null;
        tvTimeOtherView.setOnClickListener(null);
        tvTimeOtherView = null;
        tvIncomeMoneyView.setOnClickListener(null);
        tvIncomeMoneyView = null;
        rlExpenditureView.setOnClickListener(null);
        rlExpenditureView = null;
        rlIncomeView.setOnClickListener(null);
        rlIncomeView = null;
        rlOtherView.setOnClickListener(null);
        rlOtherView = null;
        // These three blocks have no fragment field, so this is the only place their listeners,
        // and the fragment those listeners hold, are released.
        llRankingExpenditureView.setOnClickListener(null);
        llRankingExpenditureView = null;
        llRankingOtherView.setOnClickListener(null);
        llRankingOtherView = null;
        llRankingIncomeView.setOnClickListener(null);
        llRankingIncomeView = null;
    }
}
