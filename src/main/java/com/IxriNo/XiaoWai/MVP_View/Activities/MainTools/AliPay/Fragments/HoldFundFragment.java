/*
 * Shows the user's held funds: a header with summed totals and earnings, an editable earnings
 * label, and a list of fund rows with dialogs to add, edit or delete funds. initView styles the
 * title bar and calls initData. initData wires the click listeners, builds a new EasyAdapter over
 * lstData and ends with initRecyData. initRecyData refills lstData from the stored HoldFund chain,
 * sorts it, recomputes the header sums and refreshes the list. Each add, edit or delete ends by
 * calling initData again, so listeners, adapter, list and header are all rebuilt from storage.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.CompileFundActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import models.HoldFund;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 持有基金的视图。fragment_hold_fund
 */
public class HoldFundFragment extends BaseFragment {

    /**
     * Header label for the summed fund totals, filled by initRecyData.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_fund_earnings_yesterday)
    TextView tvFundEarningsYesterday;

    @BindView(R.id.tv_fund_earnings_hold)
    TextView tvFundEarningsHold;

    @BindView(R.id.tv_fund_earnings)
    TextView tvFundEarnings;

    @BindView(R.id.ll_fund_earnings)
    LinearLayout llFundEarnings;

    /**
     * Entry for adding the first fund; initRecyData shows it only while the list is empty.
     */
    @BindView(R.id.ll_add_fund)
    LinearLayout llAddFund;

    @BindView(R.id.rl_fund)
    RecyclerView recyclerView;

    /**
     * Replaced by a fresh EasyAdapter on every initData call.
     */
    EasyAdapter adapter;

    /**
     * The one list handed to every adapter; initRecyData clears and refills it in place, so the
     * adapter's reference stays valid across reloads.
     */
    final List<HoldFund> lstData = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_hold_fund;
    }

    @Override
    public void initView() {
        // Hides the title divider and pads the title bar by the status bar height so its content
        // sits below the status bar.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vParent.findViewById(R.id.cl_title_bar).setPadding(0, DisplayUtils2.getStatusBarHeight(context), 0, 0);
        // Grows the bar by the same amount as the padding, so the original content height is kept;
        // the height is increased in place on each call.
        vParent.findViewById(R.id.cl_title_bar).getLayoutParams().height += DisplayUtils2.getStatusBarHeight(context);
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1678FD"));

        tvTitleLeft.setText("基金");
        tvTitleLeft.setTextColor(Color.parseColor("#ffffff"));

        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);

        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_hold_fund_tab_right);

        // initView ends by loading data, so listeners and list are ready once the view is styled.
        initData();
    }

    /**
     * The header's sums over all held funds, worked out by initRecyData each time the list is
     * read.
     */
    public String totalNumber = "0";
    /**
     * Sum of each fund's stored earnings, also kept as text; shown in the yesterday-earnings
     * label.
     */
    public String earnings = "0";
    /**
     * Sum of the per-row hold earnings, the same formula as each row, shown in the hold-earnings
     * label.
     */
    public double holdEarningsTop = 0;

    /**
     * Reloads all funds from storage into lstData, toggles the add-fund entry, sorts, recomputes
     * the three header sums and refreshes the list.
     */
    private void initRecyData() {
        lstData.clear();
        HoldFund holdFund = new HoldFund(HoldFund.getFirstId());
        lstData.clear();
        // Walks the stored chain: each HoldFund is built from the previous one's getNextId, and
        // the walk stops at the first record whose id is 0, so an empty chain leaves lstData
        // empty.
        while (holdFund.id != 0) {
            lstData.add(holdFund);
            holdFund = new HoldFund(holdFund.getNextId());
        }
        if (lstData.size() > 0) {
            llAddFund.setVisibility(View.GONE);
        } else if (lstData.size() == 0) {
            llAddFund.setVisibility(View.VISIBLE);
        }
        // Order comes from HoldFund's own compareTo.
        Collections.sort(lstData);
        // Sums restart from zero so a reload never adds onto the previous totals.
        totalNumber = "0";
        earnings = "0";
        holdEarningsTop = 0;
        for (HoldFund item : lstData) {
            // The running sum stays a String and is parsed and re-stringified each step, e.g.
            // totals "1000" and "2500.5" give "0", then "1000.0", then "3500.5"; a total that does
            // not parse throws NumberFormatException here.
            totalNumber = String.valueOf((Double.valueOf(item.getTotal()).doubleValue()) +
                    (Double.valueOf(totalNumber).doubleValue()));
            earnings = String.valueOf((Double.valueOf(item.getEarnings()).doubleValue()) +
                    (Double.valueOf(earnings).doubleValue()));
            // total * yield% minus one day's share of 1.75% of the total, as each row shows it
            holdEarningsTop += Double.valueOf(item.getTotal()) * Double.valueOf(item.getYield()) * 0.01
                    - Double.valueOf(item.getTotal()) * 0.0175 / 365;
        }
        // Groups thousands with commas and always shows two decimals, e.g. 1234567.891 becomes
        // "1,234,567.89" and 0 becomes "0.00".
        DecimalFormat money = new DecimalFormat("###,###,###,##0.00");
        tvTotal.setText(money.format(Double.valueOf(totalNumber)));
        tvFundEarningsYesterday.setText(money.format(Double.valueOf(earnings)));
        tvFundEarningsHold.setText(money.format(holdEarningsTop));
        // Re-attaches the current adapter and tells it the refilled list changed.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // The stored earnings text is parsed as a double. Text that does not parse, zero or
        // negative values leave the layout's default text in place.
        try {
            if (Double.valueOf(AppConfig.AliPayStore.getFundEarnings()) > 0)
                tvFundEarnings.setText(AppConfig.AliPayStore.getFundEarnings());
        } catch (NumberFormatException e) {
            // keep the layout's default text
        }

        imgTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Tapping the earnings area opens a text dialog prefilled with the label's current text.
        llFundEarnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(R.layout.dialog_alipay_edit_text, HoldFundFragment.this.context).setBindListener(new DialogBuilder.DialogBindListener() {

                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        ClearEditTextView view = dialogHolder.findViewById(R.id.edt_text);
                        view.setText(tvFundEarnings.getText().toString());
                        dialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                            dialogHolder.dismiss();
                        });
                        dialogHolder.setOnClickListener(R.id.tv_confirm, v2 -> {
                            // Empty input is refused with a toast and the dialog stays open; any
                            // non-empty text is saved, even if not numeric, though initData will
                            // then not show it on a later load.
                            if (StringUtils.isEmpty(view.getText())) {
                                ToastUtils.showToast("文本不能为空");
                                return;
                            }
                            // Stores the value first so later loads of initData can read it, then
                            // updates the label directly.
                            AppConfig.AliPayStore.setFundEarnings(view.getText().toString());
                            tvFundEarnings.setText(view.getText().toString());
                            dialogHolder.dismiss();
                        });
                    }
                }).show();
            }
        });

        // Shown only when there are no funds, so in this dialog only the add action opens the
        // editor; close, compile and delete just dismiss since no fund is chosen.
        llAddFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBuilder(HoldFundFragment.this.context).setCallback(new DialogCallback() {
                    ImageView imgClose;
                    TextView tvCompile;
                    TextView tvAdd;
                    TextView tvDelete;
                    AlertDialog dialog;

                    @Override
                    public void onBindDialog(View parentView, AlertDialog alertDialog) {
                        LinearLayout ll_dialog = (LinearLayout) parentView;
                        dialog = alertDialog;
                        ll_dialog.setBackgroundResource(R.drawable.bg_dialog_transparency);

                        imgClose = ll_dialog.findViewById(R.id.img_close);
                        tvCompile = ll_dialog.findViewById(R.id.tv_compile);
                        tvAdd = ll_dialog.findViewById(R.id.tv_add);
                        tvDelete = ll_dialog.findViewById(R.id.tv_delete);

                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tvCompile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Opens the editor with no fund data; when it returns, initData
                                // rebuilds the adapter and reloads the list so a new fund appears.
                                startActivityForResult(CompileFundActivity.class, 0x3e9, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int requestCode, Intent data) {
                                        initData();
                                    }
                                });
                            }
                        });
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams lp) {
                        lp.gravity = Gravity.CENTER;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        // Integer division runs first, e.g. SCREEN_WIDTH 1080 gives 1080/5*4 =
                        // 864.
                        lp.width = SCREEN_WIDTH / 5 * 4;
                        // Needs dialog to have been set in onBindDialog before this runs. Clearing
                        // the window background lets the transparent drawable set there show
                        // through.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                }).setLayout(R.layout.dialog_alipay_fund).setCancelable(false).show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Binds one HoldFund per row of item_alipay_fund over the shared lstData.
        recyclerView.setAdapter(adapter = new EasyAdapter<HoldFund>(context, R.layout.item_alipay_fund,
                lstData, new EasyAdapter.ItemConverter<HoldFund>() {
            @Override
            public void convert(EasyViewHolder helper, HoldFund item, int position, ViewAnimationHelper addition) {

                // Rounds the wealth-number badge image's corners by 10 pixels.
                RoundedCorners transformation = new RoundedCorners(10);
                RequestOptions requestOptions = RequestOptions.bitmapTransform(transformation);
                // The wealth-number block is shown with its image and text only for funds that
                // have one, and hidden otherwise.
                if (item.hasWealthNo()) {
                    helper.getView(R.id.ll_fund_wealth_no).setVisibility(View.VISIBLE);
                    Glide.with(HoldFundFragment.this.context).load(item.getWealthNoImage()).apply(requestOptions).into((ImageView) helper.getView(R.id.img_fund_wealth_no));
                    helper.setText(R.id.tv_fund_wealth_no, item.getWealthNo());
                } else {
                    helper.getView(R.id.ll_fund_wealth_no).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_fund_name, item.getName());

                // Any dash in the yield text counts as a loss: "-2.3" colours hold earnings and
                // yield green, "2.3" colours them red.
                if (item.getYield().contains("-")) {
                    helper.setTextColor(R.id.tv_hold_earnings, Color.parseColor("#339966"));
                    helper.setTextColor(R.id.tv_holdYield, Color.parseColor("#339966"));
                } else {
                    helper.setTextColor(R.id.tv_hold_earnings, Color.parseColor("#FFE42C3B"));
                    helper.setTextColor(R.id.tv_holdYield, Color.parseColor("#FFE42C3B"));
                }
                // total * yield% minus one day's share of 1.75% of the total
                String holdEarnings = String.valueOf((Double.valueOf(item.getTotal()).doubleValue()) *
                        (Double.valueOf(item.getYield()).doubleValue()) * 0.01 -
                        (Double.valueOf(item.getTotal()).doubleValue()) * 0.0175 / 365);
                Format f = new DecimalFormat("###,###,###,##0.00");
                double holdEarningsDou = Double.parseDouble(holdEarnings);
                helper.setText(R.id.tv_hold_earnings, f.format(holdEarningsDou));
                // Yield gets a "%" suffix; earnings and total are shown as stored, without the
                // money format.
                helper.setText(R.id.tv_holdYield, item.getYield() + "%");
                helper.setText(R.id.tv_earnings, item.getEarnings());
                helper.setText(R.id.tv_total_num, item.getTotal());
                if (item.isGoldSelected()) {
                    helper.getView(R.id.img_fundGoldSelect).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.img_fundGoldSelect).setVisibility(View.GONE);
                }
                if (item.isInvested()) {
                    helper.getView(R.id.img_fundInvest).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.img_fundInvest).setVisibility(View.GONE);
                }

                // The bottom block hides only when both texts are empty. When both are set, the
                // market comment is written second and replaces the monthly report in the same two
                // views.
                if (StringUtils.isEmpty(item.getMonthlyReport()) && StringUtils.isEmpty(item.getMarketComment())) {
                    helper.getView(R.id.ll_fund_bottom).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_fund_bottom).setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getMonthlyReport())) {
                        helper.setText(R.id.tv_bottom_title, "产品月报");
                        helper.setText(R.id.tv_bottom_content, item.getMonthlyReport());
                    }
                    if (!StringUtils.isEmpty(item.getMarketComment())) {
                        helper.setText(R.id.tv_bottom_title, "市场解读");
                        helper.setText(R.id.tv_bottom_content, item.getMarketComment());
                    }
                }

                // Tapping a row opens the fund dialog bound to this row's fund.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new DialogBuilder(HoldFundFragment.this.context).setCallback(new DialogCallback() {

                            ImageView imgClose;
                            TextView tvCompile;
                            TextView tvAdd;
                            TextView tvDelete;
                            AlertDialog dialog;

                            @Override
                            public void onBindDialog(View parentView, AlertDialog alertDialog) {
                                LinearLayout ll_dialog = (LinearLayout) parentView;
                                dialog = alertDialog;
                                ll_dialog.setBackgroundResource(R.drawable.bg_dialog_transparency);

                                imgClose = ll_dialog.findViewById(R.id.img_close);
                                tvCompile = ll_dialog.findViewById(R.id.tv_compile);
                                tvAdd = ll_dialog.findViewById(R.id.tv_add);
                                tvDelete = ll_dialog.findViewById(R.id.tv_delete);

                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tvCompile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Passes every field of this fund, including its id, to
                                        // the editor; on return the sums are cleared and initData
                                        // reloads everything.
                                        HoldFundFragment.this.startActivityForResult(CompileFundActivity.class,
                                                BundleBuilder.of("fundNo", item.getFundNo()).put("name", item.getName())
                                                        .put("fundTotal", item.getTotal()).put("holdYield", item.getYield())
                                                        .put("earnings", item.getEarnings()).put("booleanFundWealthNo", item.hasWealthNo())
                                                        .put("fundWealthNo", item.getWealthNo()).put("fundWealthNoImage", item.getWealthNoImage())
                                                        .put("fundGoldSelect", item.isGoldSelected()).put("fundInvest", item.isInvested())
                                                        .put("productMonthly", item.getMonthlyReport()).put("bazaar", item.getMarketComment())
                                                        .put("id", item.id).build(), 0x3e9,
                                                new BaseActivity.OnActivityResultItemCallBack() {
                                                    @Override
                                                    public void OnActivityRequestResult(int requestCode, Intent data) {
                                                        totalNumber = "0";
                                                        earnings = "0";
                                                        holdEarningsTop = 0;
                                                        initData();
                                                    }
                                                });
                                    }
                                });
                                tvAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Add from a row opens the editor empty, just like the
                                        // add-fund entry.
                                        startActivityForResult(CompileFundActivity.class, 0x3e9, new BaseActivity.OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int requestCode, Intent data) {
                                                totalNumber = "0";
                                                earnings = "0";
                                                holdEarningsTop = 0;
                                                initData();
                                            }
                                        });
                                    }
                                });
                                tvDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes the fund from storage before reloading, so the
                                        // rebuilt list no longer holds it.
                                        HoldFund.deleteById(item.id);
                                        totalNumber = "0";
                                        earnings = "0";
                                        holdEarningsTop = 0;
                                        dialog.dismiss();
                                        initData();
                                    }
                                });
                            }

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams lp) {
                                lp.gravity = Gravity.CENTER;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                // Same sizing as the add-fund dialog: centered, four fifths of the
                                // screen width.
                                lp.width = SCREEN_WIDTH / 5 * 4;
                                dialog.getWindow().setBackgroundDrawable(null);
                            }

                            @Override
                            public boolean onHandleMessage(Message msg) {
                                return false;
                            }
                        }).setLayout(R.layout.dialog_alipay_fund).setCancelable(false).show();
                    }
                });
            }
        }));
        // Fills lstData and the header after the adapter exists, since initRecyData re-attaches
        // and notifies that adapter.
        initRecyData();
    }

}
