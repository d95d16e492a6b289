/*
 * Shows the stored bills as one list grouped by month, with a type filter and a top bar that shows
 * the month and totals of the group in view. initRecyData walks the bill chain, sorts it, keeps
 * bills that pass the type filter and flattens them into billBeans as header rows (type 1), bill
 * rows (type 2) or one empty placeholder (type 0), then hands that list to the adapter. The scroll
 * listener and bind read the same billBeans to fill the top bar. Choosing a type in the dialog,
 * creating a bill or deleting one each rebuild the list. initView must run loadData before
 * initRecycler and initRecycler before initRecyData.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.BillCreateActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.StatisticsBillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter.BillAdapter;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.BillDialogFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.bean.BillItemBean;

import billlist.BillGroupItem;

import app.prefs.AppConfig;
import app.prefs.MoneyAmount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dialog.DialogBuilder;

import app.chat2.Bill;

import app.media.DateUtil;

/**
 * <br>DESC:   账单详情
 */
public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.tv_bill_type)
    TextView tvBillType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_income_expenditure)
    TextView incomeExpenditure;

    /**
     * Position in typeData of the chosen filter; billTypeFilter reads it, and 0 means every bill.
     */
    private int currentIndex = 0;
    private BillAdapter billAdapter;
    /**
     * Filter entries in menu order, built by loadData; each entry's index equals its position, so
     * typeData.get(currentIndex) finds the chosen one.
     */
    private ArrayList<BillItemBean> typeData;
    /**
     * All bills read from the chain, refilled and sorted on each rebuild.
     */
    private final List<Bill> lst = new ArrayList<>();
    /**
     * Flattened adapter rows (headers, bills or the placeholder) that the scroll listener and bind
     * index into by adapter position.
     */
    private final List<BillGroupItem> billBeans = new ArrayList<>();
    /**
     * Positions in billBeans of header or placeholder rows; only the first entry is read, to fill
     * the top bar after a rebuild.
     */
    private final List<Integer> headerIndexList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_balance_bill_detail;
    }

    /**
     * Keeps a bill when its primary type equals the label that matches currentIndex; index 0 keeps
     * every bill and any index outside 0 to 8 keeps none.
     */
    private boolean billTypeFilter(Bill bill) {
        String type = bill.getPrimaryType();
        switch (currentIndex) {
            case 0:
                return true;
            case 1: //红包
                return "红包".equals(type);
            case 2: //转账
                return "转账".equals(type);
            case 3: //群收款
                return "群收款".equals(type);
            case 4: //二维码收款
                return "二维码收款".equals(type);
            case 5: //商户消费
                return "商户消费".equals(type);
            case 6: //充值提现
                return "充值提现".equals(type);
            case 7: //信用卡还款
                return "信用卡还款".equals(type);
            case 8: //有退款
                return "有退款".equals(type);
        }
        return false;
    }

    /**
     * Builds the nine filter entries and shows the current one in tvBillType, so it must run
     * before switchBillType can pass typeData to the dialog.
     */
    private void loadData() {
        typeData = new ArrayList<>();
        BillItemBean b = new BillItemBean();
        b.setName("全部");
        b.setIndex(0);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("红包");
        b.setIndex(1);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("转账");
        b.setIndex(2);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("群收款");
        b.setIndex(3);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("二维码收付款");
        b.setIndex(4);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("商户消费");
        b.setIndex(5);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("充值提现");
        b.setIndex(6);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("信用卡还款");
        b.setIndex(7);
        typeData.add(b);
        b = new BillItemBean();
        b.setName("有退款");
        b.setIndex(8);
        typeData.add(b);

        BillItemBean isCheck = typeData.get(currentIndex);
        showBillType(isCheck);
    }

    /**
     * The "全部" entry is shown as "全部账单"; every other entry shows its own name.
     */
    private void showBillType(BillItemBean billItem) {
        if ("全部".equals(billItem.getName())) {
            tvBillType.setText("全部账单");
        } else {
            tvBillType.setText(billItem.getName());
        }
    }

    /**
     * Reuses the dialog fragment found by its class-name tag, creating it only when absent, so
     * repeated taps do not stack copies.
     */
    private void switchBillType() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        BillDialogFragment fragment = (BillDialogFragment)
                supportFragmentManager.findFragmentByTag(BillDialogFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = BillDialogFragment.newInstance(typeData, currentIndex);
        }
        // An already added fragment is shown again and told the current index so its selection
        // matches the filter in use.
        if (fragment.isAdded()) {
            transaction.show(fragment);
            fragment.setDefaultIndex(currentIndex);
        } else {
            transaction.add(fragment, BillDialogFragment.class.getSimpleName());
        }
        // Set on every call, so the callback stored in the fragment always updates this activity's
        // filter, label and list.
        fragment.setOnSelectedListener((index, billItem) -> {
            currentIndex = index;
            showBillType(billItem);
            initRecyData();
        });
        transaction.commit();
    }

    /**
     * Fills the top bar from a header or placeholder row: its month text and, unless both totals
     * are zero, its income and expense.
     */
    public void bind(BillGroupItem info) {
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the bar does not
        // shift when a month has no amounts.
        if (info.getIncome() == 0 && info.getExpense() == 0) {
            incomeExpenditure.setVisibility(View.INVISIBLE);
        } else {
            incomeExpenditure.setVisibility(View.VISIBLE);
            incomeExpenditure.setText(getString(R.string.income_expenditure, info.getIncome(), info.getExpense()));
        }
        tvTime.setText(info.getTimeText());
    }

    /**
     * Rebuilds billBeans from scratch; billAdapter must already exist, since the new rows are
     * handed to it at the end.
     */
    public void initRecyData() {
        lst.clear();
        // Bills form a chain read from the head id; each Bill is built from an id, and an id of 0
        // ends the walk.
        Bill b = new Bill(Bill.getHeadBill());
        lst.clear();
        while (b.billId != 0) {
            lst.add(b);
            b = new Bill(b.getNextId());
        }
        //排序
        Collections.sort(lst);
        // Sorting first matters because a new header is added whenever a kept bill's month differs
        // from the previous kept bill's, so grouping follows the order from Bill's compareTo.
        billBeans.clear();
        // position counts only bills that pass the filter, since skipped bills continue before it
        // is incremented; the first kept bill is compared against time 0 rather than a previous
        // row.
        int position = 0;
        int index = 0;
        for (Bill bill : lst) {
            //类型过滤
            if (!billTypeFilter(bill)) {
                continue;
            }
            // 判断当前项目是否应该创建一个新的分组头部
            if (!DateUtil.isSameMonth(bill.getTime(), position == 0 ? 0 : billBeans.get(billBeans.size() - 1).getBill().getTime())) {
                // Example: kept bills from two March days and then one February day give
                // header(March) at 0, bill, bill, header(February) at 3 and one bill, and index
                // moves from 0 to 3.
                BillGroupItem dayBean = new BillGroupItem();
                dayBean.setItemType(1);
                dayBean.setTimeText(bill.formatYearMonth());
                billBeans.add(dayBean);
                index = billBeans.size() - 1;
                headerIndexList.add(index);
            }
            BillGroupItem billBean = new BillGroupItem();
            billBean.setItemType(2);
            billBean.setBill(bill);
            billBeans.add(billBean);
            // index points at the latest header, so each bill's amount is added to the totals of
            // the month group it was placed in.
            BillGroupItem dayBean = billBeans.get(index);
            double value = 0;
            // The amount is parsed through MoneyAmount's text; if that fails, value stays 0 and
            // the bill still shows but adds nothing to the totals.
            try {
                value = Double.parseDouble(new MoneyAmount(bill.getMoney()).toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Only the secondary type "支出" counts as expense; any other value, including null, is
            // added to income.
            if ("支出".equals(bill.getSecondaryType())) {
                dayBean.setExpense(dayBean.getExpense() + value);
            } else {
                dayBean.setIncome(dayBean.getIncome() + value);
            }
            position++;
        }

        // With no kept bills, one placeholder row labelled with the current year and month stands
        // in, so the top bar and list still show something.
        if (billBeans.isEmpty()) {
            BillGroupItem bean = new BillGroupItem();
            bean.setItemType(0);
            bean.setTimeText(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(new Date()));
            billBeans.add(bean);
            headerIndexList.add(0);
        }

        // The top bar starts out showing the first group, before any scrolling.
        if (headerIndexList.size() > 0) {
            BillGroupItem firstGroupItem = billBeans.get(headerIndexList.get(0));
            bind(firstGroupItem);
        }
        //提交数据
        billAdapter.setData(billBeans);
    }

    /**
     * Sets up the list and the adapter; initRecyData depends on billAdapter, which is created
     * here.
     */
    public void initRecycler() {
        recy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on each scroll-state change and makes the top bar show the group that holds
                // the first visible row.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    BillGroupItem itemGroup = billBeans.get(first);
                    if (itemGroup.getItemType() == 1) {
                        bind(itemGroup);
                    } else {
                        // 向上查找所在分组的头部
                        while (first >= 0) {
                            // Walks back from the first visible bill row to the nearest header or
                            // placeholder, so a group whose header has scrolled away still shows
                            // its month and totals.
                            itemGroup = billBeans.get(first);
                            if (itemGroup.getItemType() == 1 || itemGroup.getItemType() == 0) {
                                bind(itemGroup);
                                break;
                            }
                            first--;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Clicks open BillActivity for some bill types, and long presses ask whether to delete the
        // bill.
        billAdapter = new BillAdapter(this, new BillAdapter.OnItemClickedListener() {
            @Override
            public void onItemClickedListener(Bill bill, String title) {
                String time = bill.formatFullTime();
                Intent intent = new Intent(context, BillActivity.class);
                // Only red-packet, transfer and QR-payment bills open the detail screen; a click
                // on any other type does nothing.
                switch (bill.getPrimaryType()) {
                    case "红包":
                    case "转账":
                    case "二维码收款":
                        intent.putExtra("headUrl", bill.getSaveImageUrl());
                        intent.putExtra("title", title);
                        intent.putExtra("money", bill.getAmountText());
                        intent.putExtra("time", time);
                        intent.putExtra("type", bill.getPrimaryType());
                        intent.putExtra("from", "");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLongClickedListener(long billId) {
                showDeleteDialog(billId);
            }
        });
        recy.setAdapter(billAdapter);
    }

    /**
     * The header views get their look and actions first; then loadData, initRecycler and
     * initRecyData run in that order, because each step uses what the one before it set up.
     */
    @Override
    public void initView() {
        //----------------------头部布局----------------------

        //设置左侧的图片
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleRight.setTextSize(15);
        tvTitleRight.setTextColor(Color.BLACK);
        tvTitleCenter.setText("账单");
        setRightText("常见问题  ");

        // The hint shows until it is tapped once; the tap clears the stored flag so it stays
        // hidden on later visits.
        if (AppConfig.WeChatStore.isFirstBill()) {
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHint.setVisibility(View.GONE);
                    AppConfig.WeChatStore.setFirstBill(false);
                }
            });
        } else {
            rlHint.setVisibility(View.GONE);
        }

        // The right title text opens the bill creation screen, and the list is rebuilt only when
        // that screen returns RESULT_OK.
        tvTitleRight.setOnClickListener(v -> {
            startActivityForResult(BillCreateActivity.class, 2048, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        initRecyData();
                    }
                }
            });
        });

        //设置顶部颜色
        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        View line = clTitleBar.getViewById(R.id.v_title_line);
        line.setBackgroundColor(Color.parseColor("#f2f2f2"));

        //----------------------初始化布局----------------------
        //初始化账单类型数据
        loadData();
        //初始化RecyclerView
        initRecycler();
        //初始化账单数据
        initRecyData();
    }

    /**
     * Both ids are bound by the generated binding class, which sends clicks here through a
     * debouncing listener.
     */
    @OnClick({R.id.tv_bill_type, R.id.tv_statistics})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_bill_type) {
            switchBillType();
        } else if (view.getId() == R.id.tv_statistics) {
            startActivity(StatisticsBillActivity.class);
        }
    }

    /**
     * Asks for confirmation before deleting; cancel only closes the dialog.
     */
    void showDeleteDialog(long billId) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                .setOnViewBind(holder -> {
                    //取消或删除
                    holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        // The bill is removed from storage before the rebuild, so initRecyData's
                        // walk of the chain no longer finds it.
                        Bill.removeBill(billId);
                        initRecyData();
                        holder.dismiss();
                    });
                })
                .setOnWindowSetup((dialog, p) -> {
                    // Integer division comes first: a screen width of 1080 gives 1080 / 5 = 216,
                    // then 216 * 4 = 864 pixels.
                    p.width = BaseActivity.SCREEN_WIDTH / 5 * 4;
                    p.height = dp2px(108);
                    p.horizontalMargin = 0f;
                    p.verticalMargin = 0f;
                    p.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                }).show();
    }
}
