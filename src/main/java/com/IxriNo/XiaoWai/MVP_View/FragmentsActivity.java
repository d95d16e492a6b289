/*
 * Shows four fragment pages in a ViewPager that changes pages only through taps on the bottom bar,
 * and restyles the bar on each page change. initView may drop cached fragments, starts an update
 * check and then calls initViewPager, which fills the static lstFragments and adapter that every
 * instance of this activity shares. The page listener and a delayed post both call
 * notifyInitFragment on the page being shown. onDestroy releases the cached fragments only while
 * this instance's adapter is still the static one, so an older instance closing after a newer one
 * leaves the newer list alone.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.media.UpdateChecker;

import com.IxriNo.XiaoWai.MVP_View.Fragments.MineFragment;
import com.IxriNo.XiaoWai.MVP_View.Fragments.OfficialFragment;
import com.IxriNo.XiaoWai.MVP_View.Fragments.ToolsFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.IxriNo.XiaoWai.YGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four pages in a ViewPager driven by the bottom bar. Page order is fixed by lstFragments
 * and must match tvBars, imgBars and the drawable arrays.
 */
public class FragmentsActivity extends BaseActivity {
    /**
     * Static so that a later instance can clear and notify the adapter an earlier instance
     * created; onDestroy compares it with ownAdapter.
     */
    private static FragmentPagerAdapter adapter;
    @BindView(R.id.viewPager)
    FixedViewPager viewPager;

    @BindView(R.id.img0)
    ImageView img0;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.ll0)
    LinearLayout ll0;

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll1)
    LinearLayout ll1;

    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.ll3)
    LinearLayout ll3;

    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll2)
    LinearLayout ll2;

    @BindView(R.id.ll_bottom_copy)
    LinearLayout llBottomCopy;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;

    TextView[] tvBars;
    ImageView[] imgBars;
    /**
     * Static list whose index equals the page index; every instance shares it and each
     * initViewPager call rebuilds it.
     */
    static List<BaseFragment> lstFragments;
    private UpdateChecker updateAppManager;
    /**
     * The adapter this instance created; if another instance has since replaced the static
     * adapter, onDestroy skips its cleanup.
     */
    private FragmentPagerAdapter ownAdapter;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_main_fragments;//获取ContentView的resId
    }


    @Override
    public void initView() {
        // When started with tokenInvalid set to true, the cached ReplaceHeadFragment and
        // MineFragment instances are released before initViewPager asks for them again.
        if (getIntent().getBooleanExtra("tokenInvalid", false)) {
            BaseFragment.releaseInstance(ReplaceHeadFragment.class);//清空实例
            BaseFragment.releaseInstance(MineFragment.class);//清空实例
        }
        clTitleBar.setVisibility(View.GONE);
        updateAppManager = new UpdateChecker(FragmentsActivity.this);
        updateAppManager.checkUpdate();
        initViewPager();
    }

    /**
     * Tab to page mapping is ll1 to 0, ll3 to 1, ll2 to 2, ll0 to 3.
     */
    @OnClick({R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3})
    public void onAppbarItemClicked(View view) {
        switch (view.getId()) {
            case R.id.ll0://第四个
                viewPager.setCurrentItem(3, true);
                break;
            case R.id.ll1://第一个
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.ll2://第三个
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.ll3://第二个
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of calling super, so Back never finishes this
        // activity.
        FragmentsActivity.this.startActivity(new Intent(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_HOME);
        }});
    }

    private void initViewPager() {
        // The order tv1, tv3, tv2, tv0 is page order; index i from onPageSelected indexes these
        // arrays directly.
        tvBars = new TextView[]{tv1, tv3, tv2, tv0};
        // Page 0 starts out bold, matching ilastSelectedIndex starting at 0 in the listener below.
        tvBars[0].getPaint().setFakeBoldText(true);
        imgBars = new ImageView[]{img1, img3, img2, img0};
        //先释放之前的全部资源,再重新创建
        if (null != lstFragments && 0 != lstFragments.size()) {
            for (BaseFragment baseFragment : lstFragments)
                BaseFragment.releaseInstance(baseFragment.getClass());
            lstFragments.clear();
            // Notifying the previous adapter after clearing the list lets it see a count of zero
            // before the new adapter replaces it.
            if (null != adapter)
                adapter.notifyDataSetChanged();
        }
        // Pages 0 to 3 in this order; MineFragment also hides the status bar.
        lstFragments = new ArrayList<BaseFragment>(4) {{
            add(BaseFragment.getInstance(ReplaceHeadFragment.class));
            add(BaseFragment.getInstance(OfficialFragment.class));
            add(BaseFragment.getInstance(MineFragment.class));
            add(BaseFragment.getInstance(ToolsFragment.class));
        }};
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {//ViewPager item count
                // Reads the static list at call time, so clearing it in onDestroy makes the count
                // zero.
                return lstFragments.size();
            }

            @Override
            public Fragment getItem(int i) {//get item fragment
                return lstFragments.get(i);
            }
        };
        // With a limit equal to the page count (4), no page is ever destroyed when it goes
        // offscreen.
        viewPager.setOffscreenPageLimit(lstFragments.size());//设置viewPager的离屏加载个数
        viewPager.setEnabled(false);//禁止滑动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Index of the tab currently styled as selected; it starts at 0 to match the initial
            // bold text on tvBars[0].
            int ilastSelectedIndex = 0;
            // Drawables indexed by page; the last page uses icon_more in both states.
            int[] iSelectedDrawableResIds = new int[]{R.drawable.icon_template_home_selected, R.drawable.icon_main_official_selected, R.drawable.icon_main_mine_select, R.drawable.icon_more};
            int[] iUnselectDrawableResIds = new int[]{R.drawable.icon_template_home_unselect, R.drawable.icon_main_official_unselect, R.drawable.icon_main_mine_unselect, R.drawable.icon_more};

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // For example, tapping ll3 selects page 1: the fragment for page 1 gets
            // notifyInitFragment, the status bar stays visible, tv3 and img3 take the selected
            // color and drawable, and tv1 and img1 at the previous index 0 revert to the
            // unselected look.
            @Override
            public void onPageSelected(int i) {
                ((BaseFragment) adapter.instantiateItem(viewPager, i)).notifyInitFragment();
                // The status bar is hidden only while the MineFragment page is shown.
                vStatusBar.setVisibility(lstFragments.get(i) instanceof MineFragment ? View.GONE : View.VISIBLE);//设置状态栏
                // Selecting the index that is already selected changes no styling.
                if (i != ilastSelectedIndex) {//刷新颜色
                    tvBars[i].setTextColor(Color.parseColor("#8BABFF"));
                    tvBars[i].getPaint().setFakeBoldText(true);
                    imgBars[i].setImageResource(iSelectedDrawableResIds[i]);
                    tvBars[ilastSelectedIndex].setTextColor(Color.parseColor("#999999"));
                    tvBars[ilastSelectedIndex].getPaint().setFakeBoldText(false);
                    imgBars[ilastSelectedIndex].setImageResource(iUnselectDrawableResIds[ilastSelectedIndex]);
                    ilastSelectedIndex = i;
                }
            }
        });
        viewPager.setAdapter(adapter);
        ownAdapter = adapter;
        adapter.notifyDataSetChanged();
        // Calls notifyInitFragment on the first visible page after 300 ms, since the listener
        // above runs only when a page is selected later.
        YGApplication.mainHandler.postDelayed(() -> lstFragments.get(viewPager.getCurrentItem()).notifyInitFragment(), 300);//延时调用
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list only while this instance still owns it.
        if (adapter != ownAdapter)
            return;
        // Releases each page's cached instance, then empties the list and notifies so the
        // adapter's count drops to zero.
        for (BaseFragment baseFragment : lstFragments)
            BaseFragment.releaseInstance(baseFragment.getClass());
        lstFragments.clear();
        adapter.notifyDataSetChanged();

    }
}
