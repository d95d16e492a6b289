/*
 * Hosts three fund fragments in a pager, with a three-tab bottom bar to switch between them.
 * Tapping a tab frame sets the pager's page. The page-change listener then restyles the old tab as
 * unchecked and the new tab as checked. The fragment list, both drawable arrays and the image and
 * text arrays all use the same index order 0, 1, 2, so adding a tab means extending each of them
 * together.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments.BazaarFundFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments.HoldFundFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments.OptionalFundFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class AliFundActivity extends BaseActivity {
    @BindView(R.id.viewpager) FixedViewPager viewPager;
    @BindView(R.id.img_0) ImageView img0;
    @BindView(R.id.tv_0) TextView tv0;
    @BindView(R.id.fl_0) FrameLayout fl0;
    @BindView(R.id.img_1) ImageView img1;
    @BindView(R.id.tv_1) TextView tv1;
    @BindView(R.id.fl_1) FrameLayout fl1;
    @BindView(R.id.img_2) ImageView img2;
    @BindView(R.id.tv_2) TextView tv2;
    @BindView(R.id.fl_2) FrameLayout fl2;

    /**
     * List order sets the page index: BazaarFundFragment 0, OptionalFundFragment 1,
     * HoldFundFragment 2; it is filled when the activity instance is created.
     */
    final List<BaseFragment> lstFragmats = new ArrayList<BaseFragment>(3){{
        add(BaseFragment.getInstance(BazaarFundFragment.class));
        add(BaseFragment.getInstance(OptionalFundFragment.class));
        add(BaseFragment.getInstance(HoldFundFragment.class));
    }};

    private void initViewPager(){
        // The adapter reads lstFragmats by position, so its count follows the list's size.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override public int getCount(){
                return lstFragmats.size();
            }
            @Override public Fragment getItem(int pos){
                return lstFragmats.get(pos);
            }
        };
        // A limit of 3 with three pages keeps every fragment attached while pages change.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            // Starts at 0, the pager's first page, and tracks the tab now styled as checked.
            int iLastClicked = 0;
            int[] checkedResId = new int[]{
                    R.drawable.icon_alipay_fund_appbar_checked_0
                    ,R.drawable.icon_alipay_fund_appbar_checked_1
                    ,R.drawable.icon_alipay_fund_appbar_checked_2
            };
            int[] uncheckResId = new int[]{
                    R.drawable.icon_alipay_fund_appbar_unchecked_0
                    ,R.drawable.icon_alipay_fund_appbar_unchecked_1
                    ,R.drawable.icon_alipay_fund_appbar_unchecked_2
            };
            // Read when the listener is created in initViewPager, after the view fields are bound,
            // so they are not null here.
            ImageView[] imgs = new ImageView[]{img0,img1,img2};
            TextView[] tvs = new TextView[]{tv0,tv1,tv2};
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
            @Override
            public void onPageSelected(int position){
                // Selecting the page already marked does nothing. Example: going from 0 to 2 sets
                // tab 0 to its unchecked icon and colour, tab 2 to its checked ones, and
                // iLastClicked to 2.
                if(iLastClicked == position)return;
                imgs[iLastClicked].setImageResource(uncheckResId[iLastClicked]);
                tvs[iLastClicked].setTextColor(Color.parseColor("#FF98999A"));
                imgs[position].setImageResource(checkedResId[position]);
                tvs[position].setTextColor(Color.parseColor("#FF1678FF"));
                iLastClicked = position;
            }
            @Override
            public void onPageScrollStateChanged(int state){}
        });
    }

    @Override
    public void initView(){
        initViewPager();
    }

    @Override
    public boolean hasTitleBar(){
        return false;
    }

    @Override
    public int getContentViewResId(){
        return R.layout.activity_ali_fund;
    }

    @OnClick({R.id.fl_0,R.id.fl_1,R.id.fl_2})
    void onAppBarClicked(View v){
        // Each frame maps to its page index with a smooth scroll; the listener above then updates
        // the tab styles.
        switch(v.getId()){
            case R.id.fl_0:
                viewPager.setCurrentItem(0,true);
                break;
            case R.id.fl_1:
                viewPager.setCurrentItem(1,true);
                break;
            case R.id.fl_2:
                viewPager.setCurrentItem(2,true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Empties the list and notifies the adapter, so its count drops to 0.
        lstFragmats.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Assigned in initViewPager; onDestroy relies on that having run.
     */
    private FragmentPagerAdapter adapter;
}
