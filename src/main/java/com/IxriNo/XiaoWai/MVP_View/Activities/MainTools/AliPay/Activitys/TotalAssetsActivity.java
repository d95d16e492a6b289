/*
 * Shows a screen with two editable totals and a two-column grid of six tiles, reading starting
 * values from AppConfig.AliPayStore and writing some edits back to it. initView styles the title
 * bar, fills the two totals and installs the grid adapter. Tapping a total, or tile 0, 1 or 3,
 * opens the same numeric dialog layout. Its confirm handler checks the entry is not empty, parses
 * it, reformats it with thousands grouping and two decimals, and updates the view. Only the two
 * totals and tile 0 save their new value to the store.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.animation.ViewAnimationHelper;
import app.prefs.AppConfig;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.DecimalFormat;
import java.util.Arrays;

import dialog.DialogBuilder;
import dialog.DialogHolder;

/**
 * initView uses tvTotal, tvEarns and recy directly, so these bound fields must be assigned before
 * it runs.
 */
public class TotalAssetsActivity extends BaseActivity {

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_earns)
    TextView tvEarns;
    @BindView(R.id.recy)
    RecyclerView recy;

    @Override
    public void initView() {
        // Hides the divider under the title and paints the status bar and the title bar in the
        // same colour, so the two read as one band.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.parseColor("#FF1578FF"));
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#FF1578FF"));
        setLeftText("总资产");
        tvTitleLeft.setTextColor(Color.WHITE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.WHITE);
        tvTitleRight.setText("服务  ");
        // The stored strings are shown as they are; because the dialogs save grouped two-decimal
        // text, that is the format shown once a value has been edited.
        tvTotal.setText(AppConfig.AliPayStore.getAllCapital());
        tvEarns.setText(AppConfig.AliPayStore.getYesterEarns());

        // Both totals share showEditText, which decides by reference comparison which store key to
        // write.
        tvTotal.setOnClickListener(view -> showEditText(tvTotal));
        tvEarns.setOnClickListener(view -> showEditText(tvEarns));

        // Vertical scrolling is turned off so the grid never scrolls on its own; six items with a
        // span of 2 lay out as three rows.
        recy.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list holds six null entries only to give the adapter a count of six. convert ignores
        // value and picks its text by position, so strTitle and strContent need at least as many
        // entries as the list.
        recy.setAdapter(new EasyAdapter<Object>(context, R.layout.recy_alipay_total_assets,
                Arrays.asList(new Object[6]), new EasyAdapter.ConvertCallback() {

            // Each field holds the content view last bound for its position, and the click dialogs
            // write to that field rather than to a view captured at click time.
            TextView tvContent;
            TextView tvContentOne;
            TextView tvContentThree;

            // Both arrays are indexed by adapter position 0 to 5.
            String[] strTitle = { "余额", "余额宝", "理财", "基金", "黄金", "余利宝" };
            String[] strContent = { "0.00", "能赚又能花", "稳健理财", "10元试试", "买入0费率", "随时存随时花" };

            @Override
            public void convert(EasyViewHolder holder, Object value, int position, ViewAnimationHelper helper) {
                holder.setText(R.id.tv_title, strTitle[position]);

                // Position 0 shows the stored balance with every occurrence of the unit character
                // removed, leaving only the number in the tile.
                if (position == 0) {
                    tvContent = (TextView) holder.getView(R.id.tv_content);
                    tvContent.setText(AppConfig.AliPayStore.getBalance().replace("元", ""));
                    holder.getItemView().setOnClickListener(itemView -> {
                        new DialogBuilder(R.layout.dialog_alipay_money_num, context)
                            .setOnBindListener(new DialogBuilder.DialogBindListener() {
                                @Override
                                public void onBindDialog(DialogHolder dialog) {
                                    // Prefills the dialog with the current stored balance, with
                                    // the unit character removed the same way.
                                    dialog.setText(R.id.edt_number, AppConfig.AliPayStore.getBalance().replace("元", ""));
                                    dialog.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                                    dialog.setOnClickListener(R.id.tv_confirm, view -> {
                                        CharSequence edtStr = dialog.getEditText(R.id.edt_number).getText();
                                        // An empty entry shows a toast and returns without
                                        // dismissing, so the dialog stays open and the old value
                                        // is kept.
                                        if (StringUtils.isEmpty(edtStr)) {
                                            ToastUtils.show("金额不能为空");
                                            return;
                                        }
                                        // The pattern groups by thousands and forces two decimals,
                                        // so an entry of 12345.6 becomes "12,345.60". Commas are
                                        // stripped before parsing, so a prefilled "1,000.00"
                                        // parses back to 1000.0.
                                        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                                        double amount = Double.parseDouble(edtStr.toString().replace(",", ""));
                                        // Saving the formatted text means the next prefill and the
                                        // tile's starting text both use this format.
                                        AppConfig.AliPayStore.setBalance(df.format(amount));
                                        tvContent.setText(df.format(amount));
                                        dialog.dismiss();
                                    });
                                }
                            }).show();
                    });
                } else if (position == 1) {
                    // Position 1 starts with its static caption. A confirmed amount replaces the
                    // caption on screen only, with no write to the store, so the caption is back
                    // when the screen is reopened.
                    tvContentOne = (TextView) holder.getView(R.id.tv_content);
                    tvContentOne.setText(strContent[position]);
                    holder.getItemView().setOnClickListener(itemView -> {
                        new DialogBuilder(R.layout.dialog_alipay_money_num, context)
                                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                                    @Override
                                    public void onBindDialog(DialogHolder dialog) {
                                        // Unlike tile 0, this dialog is not prefilled.
                                        dialog.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                                        dialog.setOnClickListener(R.id.tv_confirm, view -> {
                                            CharSequence edtStr = dialog.getEditText(R.id.edt_number).getText();
                                            if (StringUtils.isEmpty(edtStr)) {
                                                ToastUtils.show("金额不能为空");
                                                return;
                                            }
                                            // Formats the same way as tile 0: an entry of 5000 is
                                            // shown as "5,000.00".
                                            DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                                            double amount = Double.parseDouble(edtStr.toString());
                                            tvContentOne.setText(df.format(amount));
                                            dialog.dismiss();
                                        });
                                    }
                                }).show();
                    });
                } else if (position == 3) {
                    // Position 3 behaves like position 1: it shows its caption first and updates
                    // only the screen after confirm.
                    tvContentThree = (TextView) holder.getView(R.id.tv_content);
                    tvContentThree.setText(strContent[position]);
                    holder.getItemView().setOnClickListener(itemView -> {
                        new DialogBuilder(R.layout.dialog_alipay_money_num, context)
                                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                                    @Override
                                    public void onBindDialog(DialogHolder dialog) {
                                        dialog.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                                        dialog.setOnClickListener(R.id.tv_confirm, view -> {
                                            CharSequence edtStr = dialog.getEditText(R.id.edt_number).getText();
                                            if (StringUtils.isEmpty(edtStr)) {
                                                ToastUtils.show("金额不能为空");
                                                return;
                                            }
                                            DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                                            double amount = Double.parseDouble(edtStr.toString());
                                            tvContentThree.setText(df.format(amount));
                                            dialog.dismiss();
                                        });
                                    }
                                }).show();
                    });
                } else {
                    // Positions 2, 4 and 5 only show their caption and get no click handler here.
                    holder.setText(R.id.tv_content, strContent[position]);
                }
            }
        }));
    }

    /**
     * Layout resource for this screen, returned to BaseActivity through this override.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_total_assets;
    }

    /**
     * Opens the numeric dialog prefilled with tv's current text. On confirm it strips commas,
     * parses the entry and formats it to two grouped decimals. It saves the result to the store
     * key chosen by whether tv is tvEarns, and any other view goes to the total-capital key. It
     * then updates tv, so "1,234.5" is saved and shown as "1,234.50".
     */
    private void showEditText(TextView tv) {
        new DialogBuilder(R.layout.dialog_alipay_money_num, context)
            .setOnBindListener(new DialogBuilder.DialogBindListener() {
                @Override
                public void onBindDialog(DialogHolder dialog) {
                    dialog.setText(R.id.edt_number, tv.getText().toString());
                    dialog.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                    dialog.setOnClickListener(R.id.tv_confirm, view -> {
                        CharSequence edtStr = dialog.getEditText(R.id.edt_number).getText();
                        if (StringUtils.isEmpty(edtStr)) {
                            ToastUtils.show("文本不能为空");
                            return;
                        }
                        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                        double value = Double.parseDouble(edtStr.toString().replace(",", ""));
                        // An identity check against the bound field, so only tvEarns itself writes
                        // the earnings key.
                        if (tv == tvEarns) {
                            AppConfig.AliPayStore.setYesterEarns(df.format(value));
                        } else {
                            AppConfig.AliPayStore.setAllCapital(df.format(value));
                        }
                        tv.setText(df.format(value));
                        dialog.dismiss();
                    });
                }
            }).show();
    }
}
