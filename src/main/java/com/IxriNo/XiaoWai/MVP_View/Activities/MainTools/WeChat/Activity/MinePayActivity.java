/*
 * Builds a services page: a title bar styled by the dark-mode preference, a header image scaled to
 * the screen width, a wallet row that opens ChangeActivity, and four non-scrolling four-column
 * icon grids. Each grid's adapter draws its cells from a pair of parallel icon and name arrays,
 * indexed by position. The wallet amount is read in onResume rather than initView, so a value
 * stored while another screen was in front shows when this one returns. Leaving through back, by
 * key or title icon, also opens WeChatFragmentsActivity.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.media.SpUtils;
import app.prefs.AppConfig;
import app.support.DisplayUtils2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import java.util.Arrays;

public class MinePayActivity extends BaseActivity {

    /**
     * Tapping this row opens ChangeActivity; the listener is set in initView.
     */
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.recy_tencent)
    RecyclerView recyTencent;
    @BindView(R.id.recy_service)
    RecyclerView recyService;
    @BindView(R.id.recy_traffic)
    RecyclerView recytraffic;
    @BindView(R.id.recy_shopping)
    RecyclerView recyShopping;
    /**
     * Filled in onResume, not initView, so its text tracks the stored amount every time the screen
     * comes back to the front.
     */
    @BindView(R.id.tv_wallet_money)
    TextView tvWolletMoney;
    /**
     * Header image whose layout params are replaced in initView to fit the screen width.
     */
    @BindView(R.id.img_scale)
    ImageView imgScale;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay;
    }

    @Override
    public void initView() {
        imgTitleRight.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("服务");
        tvTitleCenter.setTextSize(16);
        tvTitleLeft.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(view -> onBackPressed());
        vTitleLine.setVisibility(View.GONE);
        // Dark mode is on only when the stored "darkMode" value is exactly "1"; a missing value
        // reads as "" and gives the light style, which also recolours the title bar and its
        // divider.
        if("1".equals(SpUtils.getValue(context, "darkMode",""))){
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        }else{
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundResource(android.R.color.transparent);
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#d6d6d6"));
        }

        // 按屏幕宽度等比缩放顶部图片
        int width = DisplayUtils2.getScreenWidth();
        // Height is width divided by 0.4040404, e.g. a 1080 px wide screen gives about 2673 px;
        // the float is turned into a string, parsed back, and the int cast drops the fraction.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,(int)Float.parseFloat(width/0.4040404f+""));
        imgScale.setLayoutParams(params);

        // startActivity(Class) is the BaseActivity helper that opens a screen by class.
        llWallet.setOnClickListener(view -> startActivity(ChangeActivity.class));

//        腾讯服务图标
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };//创建布局管理
        // A new layout manager is built for each grid because RecyclerView refuses one that is
        // already attached to another RecyclerView.
        recyTencent.setLayoutManager(mLayoutManager);//设置布局管理器
        // The list holds two nulls and only its size matters: convert ignores the item and indexes
        // both arrays by position, so the list length must match the array lengths or convert goes
        // out of bounds.
        recyTencent.setAdapter(new EasyAdapter<>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[2]), new EasyAdapter.ItemConverter() {
            int[] iDrawableResIds = new int[]{R.drawable.ic_wx_pay_return, R.drawable.ic_wx_pay_licaitong};
            String[] strNames = new String[]{"信用卡还款", "理财通"};

            @Override
            public void convert(EasyViewHolder holder, Object o, int position, ViewAnimationHelper animationHelper) {
                // Hides the right-hand divider at positions 2, 5 and 8, that is every third cell
                // counting from zero.
                if (position % 3 == 2) {
                    holder.setVisibility(R.id.v_bg_right, View.GONE);
                }
                holder.setText(R.id.tv_name,strNames[position]);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
            }
        }));

//        服务图标
        mLayoutManager = new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };//创建布局管理
        recyService.setLayoutManager(mLayoutManager);//设置布局管理器
        // Six placeholder items match the six icons and six names below.
        recyService.setAdapter(new EasyAdapter<>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[6]), new EasyAdapter.ItemConverter() {
            int[] iDrawableResIds = new int[]{R.drawable.ic_wx_pay_phone_top_up, R.drawable.ic_wx_pay_life_money, R.drawable.ic_wx_pay_qq_money,
                    R.drawable.ic_wx_pay_city_server, R.drawable.ic_wx_pay_public_benefit, R.drawable.ic_wx_yiliao};
            String[] strNames = new String[]{"手机充值", "生活缴费", "Q币充值", "城市服务", "腾讯公益", "医疗健康"};

            @Override
            public void convert(EasyViewHolder holder, Object o, int position, ViewAnimationHelper animationHelper) {
                // Here only position 2 and position 5 hide their right divider.
                if (position % 3 == 2) {
                    holder.setVisibility(R.id.v_bg_right, View.GONE);
                }
                holder.setText(R.id.tv_name,strNames[position]);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
            }
        }));


//        出行图标
        mLayoutManager = new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };//创建布局管理
        recytraffic.setLayoutManager(mLayoutManager);//设置布局管理器
        // Three placeholder items, one per icon and name pair.
        recytraffic.setAdapter(new EasyAdapter<>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[3]), new EasyAdapter.ItemConverter() {
            int[] iDrawableResIds = new int[]{R.drawable.ic_wx_pay_railway_ticket, R.drawable.ic_wx_pay_didi, R.drawable.ic_wx_pay_hotel};
            String[] strNames = new String[]{"火车票机票", "滴滴出行", "酒店"};

            @Override
            public void convert(EasyViewHolder holder, Object o, int position, ViewAnimationHelper animationHelper) {
                if (position % 3 == 2) {
                    holder.setVisibility(R.id.v_bg_right, View.GONE);
                }
                holder.setText(R.id.tv_name,strNames[position]);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
            }
        }));


//        购物图标
        mLayoutManager = new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };//创建布局管理
        recyShopping.setLayoutManager(mLayoutManager);//设置布局管理器
        // Nine placeholder items; the rule in convert hides the right divider at positions 2, 5
        // and 8.
        recyShopping.setAdapter(new EasyAdapter<>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[9]), new EasyAdapter.ItemConverter() {
            int[] iDrawableResIds = new int[]{R.drawable.ic_wx_pay_jingdong, R.drawable.ic_wx_pay_meituan, R.drawable.ic_wx_pay_cat_eye,
                    R.drawable.ic_wx_pay_dazhong, R.drawable.ic_wx_pay_ping, R.drawable.ic_wx_pay_mogu,
                    R.drawable.ic_wx_pay_weipinhui, R.drawable.ic_wx_pay_zuan, R.drawable.ic_wx_pay_beike};
            String[] strNames = new String[]{"京东购物", "美团外卖", "电影演出赛事", "吃喝玩乐", "拼多多",
                    "蘑菇街女装", "唯品会特卖", "转转二手", "贝壳找房"};

            @Override
            public void convert(EasyViewHolder holder, Object o, int position, ViewAnimationHelper animationHelper) {
                if (position % 3 == 2) {
                    holder.setVisibility(R.id.v_bg_right, View.GONE);
                }
                holder.setText(R.id.tv_name,strNames[position]);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
            }
        }));
    }

    /**
     * Also reached from the title bar's left icon, so both ways back open WeChatFragmentsActivity
     * after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(WeChatFragmentsActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored amount of "100.00" is shown as "¥100.00"; whatever string the store returns is
        // inserted unchanged.
        tvWolletMoney.setText(String.format("¥%s", AppConfig.WeChatStore.getMoney()));
        // The font is loaded from assets on every resume and applied only to the amount text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvWolletMoney.setTypeface(typeface);
    }
}
