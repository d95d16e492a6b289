/*
 * Hosts five tab pages in a pager with a custom bottom bar, and opens on a page chosen by an
 * integer extra. It also shows a red-count badge and, for non-VIP users, a draggable floating
 * mark. startAction stores the number as the "flag" extra, and initView reads it before building
 * the pager over the fixed fragment list. Tab taps only call setCurrentItem, and the page-change
 * listener repaints the bar, remembering the last index so each switch touches just two tabs.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._0_IndexFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._1_TreasureFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._2_ReputationFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._4_MineFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import app.prefs.AppConfig;

import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 承载支付宝各个Fragment的容器
 */
public class AliPayFragmentsActivity extends BaseActivity {

    /**
     * Assigned only in initViewPager, yet onDestroy calls notifyDataSetChanged on it, so
     * initViewPager must run before the activity is destroyed.
     */
    private FragmentPagerAdapter adapter;
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;

    @BindView(R.id.img_0) ImageView img0;
    @BindView(R.id.img_1) ImageView img1;
    @BindView(R.id.img_2) ImageView img2;
    @BindView(R.id.img_3) ImageView img3;
    @BindView(R.id.img_4) ImageView img4;
    @BindView(R.id.tv_0) TextView tv0;
    @BindView(R.id.tv_1) TextView tv1;
    @BindView(R.id.tv_2) TextView tv2;
    @BindView(R.id.tv_3) TextView tv3;
    @BindView(R.id.tv_4) TextView tv4;
    @BindView(R.id.tv_bandage) TextView tvBandage;
    @BindView(R.id.tv_bandage_num) TextView tvBandageNum;

    @BindView(R.id.fl_0) FrameLayout fl0;
    @BindView(R.id.fl_1) FrameLayout fl1;
    @BindView(R.id.fl_2) FrameLayout fl2;
    @BindView(R.id.fl_3) FrameLayout fl3;
    @BindView(R.id.fl_4) FrameLayout fl4;
    @BindView(R.id.img_0_big) ImageView imgBig0;

    /**
     * Copy of the "flag" extra, -1 when absent. Values 1 to 4 open that page, 5 opens page 3 plus
     * the chat dialog, and 6 and 7 open other screens. Any other value stays on page 0.
     */
    private int flag = 0;

    /**
     * Created with the activity on the main thread, so its delayed runnable runs on the UI thread.
     * It is kept in a field so onDestroy can cancel that runnable.
     */
    private final Handler chatDialogHandler = new Handler();

    public static void startAction(BaseActivity ctx, int i) {
        Intent intent = new Intent(ctx, AliPayFragmentsActivity.class);
        intent.putExtra("flag", i);
        ctx.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_fragments;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        ToastUtils.show("长按文本即可修改哦~");

        flag = getIntent().getIntExtra("flag", -1);
        initViewPager();
        showRedCount();
        if (!AppConfig.UserStore.isVip()) {
            // The overlay starts at pixel position 800,1500. RESULT_HORIZONTAL makes it settle
            // against the nearer left or right edge after a drag, and tapping its image opens the
            // VIP center.
            EasyFloat.with(context).setLayout(R.layout.float_water_mark, new OnInvokeView() {
                @Override
                public void invoke(View view) {
                    ImageView imgWaterMarkFloat = view.findViewById(R.id.img_water_mark_float);
                    imgWaterMarkFloat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(VipCenterActivity.class);
                        }
                    });
                }
            }).setLocation(800, 1500).setSidePattern(SidePattern.RESULT_HORIZONTAL).show();
        }
    }

    public void initViewPager() {
        // Pages come straight from lstFragmats by index, so that list's order is the page order
        // that the bottom bar and the flag values rely on.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return lstFragmats.size();
            }

            @Override
            public Fragment getItem(int position) {
                return lstFragmats.get(position);
            }
        };

        // With five pages, a limit of 5 keeps every fragment alive, so page 3 stays attached for
        // the delayed chat dialog.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        viewPager.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 because the pager opens on page 0 and onPageSelected is not fired for
            // that initial page, so the bar's first look comes from the layout.
            int iLastClicked = 0;

            // These four arrays are indexed by page number in lstFragmats order. imgs and tvs copy
            // the view references when the listener is built, so the views must already be bound
            // by then.
            final int[] checkedResId = {
                    R.drawable.icon_alipay_appbar_checked_0,
                    R.drawable.icon_alipay_appbar_checked_1,
                    R.drawable.icon_alipay_appbar_checked_2,
                    R.drawable.icon_alipay_appbar_checked_3,
                    R.drawable.icon_alipay_appbar_checked_4
            };
            final int[] uncheckResId = {
                    R.drawable.icon_alipay_appbar_uncheck_0,
                    R.drawable.icon_alipay_appbar_uncheck_1,
                    R.drawable.icon_alipay_appbar_uncheck_2,
                    R.drawable.icon_alipay_appbar_uncheck_3,
                    R.drawable.icon_alipay_appbar_uncheck_4
            };
            final ImageView[] imgs = {img0, img1, img2, img3, img4};
            final TextView[] tvs = {tv0, tv1, tv2, tv3, tv4};

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 1. 防止重复点击 无用功
                if (iLastClicked == position) {
                    return;
                }

                // 2. 底部UI的点击逻辑
                if (position == 0) { // 延伸逻辑
                    // Page 0 has no checked small icon: the big image replaces its icon and label,
                    // so only the previous tab is reset. For example, going from 2 to 0 greys tab
                    // 2 and shows the big image.
                    img0.setVisibility(View.GONE);
                    tv0.setVisibility(View.GONE);
                    imgBig0.setVisibility(View.VISIBLE);

                    imgs[iLastClicked].setImageResource(uncheckResId[iLastClicked]);
                    tvs[iLastClicked].setTextColor(Color.parseColor("#FF666666"));
                } else { // 普通逻辑
                    // Leaving page 0 restores its small icon, then resets the previous tab and
                    // paints the new one. For example, going from 0 to 3 shows tab 0 unchecked and
                    // turns tab 3 blue.
                    img0.setVisibility(View.VISIBLE);
                    tv0.setVisibility(View.VISIBLE);
                    imgBig0.setVisibility(View.GONE);

                    imgs[iLastClicked].setImageResource(uncheckResId[iLastClicked]);
                    tvs[iLastClicked].setTextColor(Color.parseColor("#FF666666"));

                    imgs[position].setImageResource(checkedResId[position]);
                    tvs[position].setTextColor(Color.parseColor("#FF1678FF"));
                }

                iLastClicked = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each setCurrentItem here fires onPageSelected, so the bar is repainted just as for a
        // tap. Flags 6 and 7 leave the pager on page 0 and open another screen on top.
        if (flag == 3) {
            viewPager.setCurrentItem(3, true);
        } else if (flag == 1) {
            viewPager.setCurrentItem(1, true);
        } else if (flag == 4) {
            viewPager.setCurrentItem(4, true);
        } else if (flag == 2) {
            viewPager.setCurrentItem(2, true);
        } else if (flag == 5) {
            viewPager.setCurrentItem(3, true);
            // The cast relies on index 3 holding _3_FriendFragment. The dialog runs a second
            // later, only if the fragment is added by then.
            final _3_FriendFragment friendFragment = (_3_FriendFragment) lstFragmats.get(3);
            chatDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (friendFragment.isAdded()) {
                        friendFragment.showCreateSingleChatDialog();
                    }
                }
            }, 1000);
        } else if (flag == 6) {
            startActivity(CreateAliTransMoneyActivity.class);
        } else if (flag == 7) {
            startActivity(AliBillActivity.class);
        }
    }

    /**
     * Filled by a field initializer, so the list exists before initView runs. Adding order fixes
     * each page's index.
     */
    final List<BaseFragment> lstFragmats = new ArrayList<BaseFragment>(5) {{
        add(BaseFragment.getInstance(_0_IndexFragment.class));
        add(BaseFragment.getInstance(_1_TreasureFragment.class));
        add(BaseFragment.getInstance(_2_ReputationFragment.class));
        add(BaseFragment.getInstance(_3_FriendFragment.class));
        add(BaseFragment.getInstance(_4_MineFragment.class));
    }};

    /**
     * Each bar cell selects the page with the same index. Tapping the current tab changes nothing,
     * because the listener returns early on a repeated index.
     */
    @OnClick({R.id.fl_0, R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4})
    void onAppBarClicked(View v) {
        switch (v.getId()) {
            case R.id.fl_0:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.fl_1:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.fl_2:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.fl_3:
                viewPager.setCurrentItem(3, true);
                break;
            case R.id.fl_4:
                viewPager.setCurrentItem(4, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the delayed chat dialog from firing after destruction.
        // Clearing the list and notifying the adapter leaves it with zero pages.
        chatDialogHandler.removeCallbacksAndMessages(null);
        lstFragmats.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 等UI布局加载完之后 展示几条红包记录
     */
    public void showRedCount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posting with a 1 ms delay queues the update behind work already waiting on the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A count of 100 or more shows only tvBandageNum, 10 to 99 shows both
                        // views, 1 to 9 shows only tvBandage, and 0 or less hides both. For
                        // example, with 150, tvBandage holds "150" but stays invisible while still
                        // taking its space.
                        int intValue = AppConfig.AliPayStore.getTotalRedCount();
                        if (intValue >= 100) {
                            tvBandageNum.setVisibility(View.VISIBLE);
                            tvBandage.setVisibility(View.INVISIBLE);
                        } else if (intValue < 100 && intValue >= 10) {
                            tvBandageNum.setVisibility(View.VISIBLE);
                            tvBandage.setVisibility(View.VISIBLE);
                        } else if (intValue < 10) {
                            tvBandageNum.setVisibility(View.INVISIBLE);
                            tvBandage.setVisibility(intValue > 0 ? View.VISIBLE : View.INVISIBLE);
                        }
                        tvBandage.setText(intValue + "");
                    }
                }, 1);
            }
        });
    }
}
