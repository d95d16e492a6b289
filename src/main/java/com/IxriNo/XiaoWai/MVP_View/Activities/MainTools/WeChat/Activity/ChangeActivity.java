/*
 * Shows a wallet screen. initView styles the shared title bar, picks the status bar colors from
 * the stored darkMode preference, and fills a non-scrolling list of seven fixed rows whose labels
 * and icons come from two parallel arrays indexed by position. Only the first two rows show
 * amounts, read from AppConfig.WeChatStore. Tapping either of them opens a detail screen; when
 * that screen returns RESULT_OK, this screen re-reads the store, redraws the row and sets
 * RESULT_OK on itself so its own caller can refresh too.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.animation.ViewAnimationHelper;
import app.media.SpUtils;
import app.prefs.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangeActivity extends BaseActivity {
    @BindView(R.id.recy_items)
    RecyclerView recyItems;
    @BindView(R.id.tv_help_center)
    TextView tvHelpCenter;
    /**
     * Holds "1" when dark mode is on; it is set in initView before the adapter is created and is
     * read again each time a row is bound.
     */
    String isDarkMode = "0";
    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change;
    }
    @Override
    public void initView() {
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("钱包");
        tvTitleCenter.setTextSize(16f);
        tvTitleRight.setVisibility(View.VISIBLE);
        setRightText("账单 ");
        tvTitleRight.setTextSize(16f);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(n -> finish());
        tvTitleRight.setOnClickListener(n -> startActivity(BillDetailActivity.class));
        vTitleLine.setVisibility(View.GONE);
        // The empty default means a missing preference counts as light mode.
        isDarkMode = (String) SpUtils.getValue(context, "darkMode", "");
        // In dark mode only the status bar is recolored; the title bar keeps its layout
        // background.
        if("1".equals(isDarkMode)){
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        }else {
            vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
            clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }
        Typeface typeface = Typeface.createFromAsset(getAssets() ,"fonts/WeChatSansStd-Bold.ttf");
        //设置字体
        tvHelpCenter.setTypeface(typeface);
        // Vertical scrolling is turned off, so the rows do not scroll inside this list.
        recyItems.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // convert reads strNames and resIds by position, so both need exactly seven entries in
        // matching order to line up with the seven-item list; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        final String[] strNames = new String[]{
                "零钱",
                "零钱通",
                "银行卡",
                "支付分",
                "亲属卡",
                "身份信息",
                "安全保障"
        };
        final int[] resIds = new int[]{
                R.drawable.icon_wechat_mine_pay_0,
                R.drawable.icon_wechat_mine_pay_1,
                R.drawable.icon_wechat_mine_pay_2,
                R.drawable.icon_wechat_mine_pay_3,
                R.drawable.icon_wechat_mine_pay_4,
                R.drawable.icon_wechat_mine_pay_7,
                R.drawable.icon_wechat_mine_pay_6
        };
        // The data list holds seven nulls only to set the item count; convert ignores data and
        // builds each row from its position.
        recyItems.setAdapter(new EasyAdapter<>(context ,R.layout.recy_a_wechat_mine_pay_change, new ArrayList<>(Arrays.asList(new String[7])) ,new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder ,Object data, final int position ,ViewAnimationHelper helper) {
                // Row 0 shows the currency sign followed by the stored value; for example, a
                // stored 100.00 appears as ￥100.00.
                if(position == 0){
                    Typeface typeface = Typeface.createFromAsset(getAssets() ,"fonts/WeChatSansStd-Medium.ttf");
                    holder.setVisible(R.id.tv_1 ,true);
                    holder.setText(R.id.tv_1 ,String.format("￥%s" ,AppConfig.WeChatStore.getMoney()));
                    //设置字体
                    holder.setTypeface(R.id.tv_1 ,typeface);
                    holder.getItemView().setOnClickListener(n->{
                        // Both amount rows use request code 1000 and are told apart by their
                        // callback objects; each callback captures this holder, so the refreshed
                        // text lands on the row that was tapped.
                        startActivityForResult(ChangeDetailActivity.class, 1000, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if(resultCode == RESULT_OK){
                                    holder.setText(R.id.tv_1 ,String.format("￥%s" ,AppConfig.WeChatStore.getMoney()));
                                    // Passing RESULT_OK up tells the screen that opened this one
                                    // that the stored amounts changed.
                                    setResult(RESULT_OK);
                                }
                            }
                        });
                    });
                }else if(position == 1){
                    Typeface typeface = Typeface.createFromAsset(getAssets() ,"fonts/WeChatSansStd-Medium.ttf");
                    holder.setVisible(R.id.tv_1 ,true);
                    holder.setTypeface(R.id.tv_1 ,typeface);
                    holder.setText(R.id.tv_1 ,String.format("￥%s" ,AppConfig.WeChatStore.getChangeThroughMoney()));
                    // The percent sign is appended after formatting because a bare % in the format
                    // string would be read as a conversion; a stored rate of 2.5 ends up as 2.5%.
                    holder.setText(R.id.tv_4 ,String.format("收益率 %s" ,AppConfig.WeChatStore.getAnnualRate()) + "%");
                    if("1".equals(isDarkMode)){
                        holder.setBackground(R.id.tv_4 ,getResources().getDrawable(R.drawable.bg_wechat_mine_pay_item2_night));
                    }
                    holder.getItemView().setOnClickListener(n->{
                        startActivityForResult(ChangeThroughActivity.class, 1000, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if(resultCode == RESULT_OK){
                                    holder.setText(R.id.tv_1 ,String.format("￥%s" ,AppConfig.WeChatStore.getChangeThroughMoney()));
                                    holder.setText(R.id.tv_4 ,String.format("收益率 %s" ,AppConfig.WeChatStore.getAnnualRate()) + "%");
                                    setResult(RESULT_OK);
                                }
                            }
                        });
                    });
                }else{
                    // Rows other than 0 and 1 get no click listener here and hide the amount text.
                    holder.setVisible(R.id.tv_1 ,false);
                }
                holder.setVisible(R.id.tv_4 , position == 1);
                // Rows 2 and 4 close a visual group: their divider is hidden and an 8 dp gap is
                // added below them.
                if(position == 2 || position == 4){
                    holder.setVisible(R.id.v_line ,false);
                    ViewGroup.MarginLayoutParams margin=  (ViewGroup.MarginLayoutParams)((RecyclerView.LayoutParams)holder.getItemView().getLayoutParams());
                    margin.bottomMargin = dp2px(8f);
                    holder.getItemView().setLayoutParams(margin);
                }
                holder.setText(R.id.tv_0 ,strNames[position]);
                holder.setImageResource(R.id.img ,resIds[position]);
            }
        }, false));
    }
}
