/*
 * Replacement for XBanner (com.stx.xhb.xbanner), which no registry here serves: a ViewPager banner
 * with one ImageView page per model. The XBannerAdapter loads each page's image, a click reports
 * the page's model and position, and with auto play the pages turn every five seconds and wrap
 * around. In clip-children mode the neighbouring pages show at the sides.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 5000;
    /** Turns of the loop kept on each side of the start, so the user can swipe either way. */
    private static final int LOOP_TURNS = 1000;

    private final ViewPager viewPager;
    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private boolean autoPlayAble;
    private boolean playing;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this class reads no banner settings such as isAutoPlay or AutoPlayTime
     * from attrs, draws no indicator points or tip text, and keeps the interval fixed at five
     * seconds.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    public void setBannerData(List<?> data) {
        models.clear();
        if (data != null) {
            models.addAll(data);
        }
        refresh();
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        updateAutoPlay();
    }

    public void setPageTransformer(Transformer transformer) {
        viewPager.setPageTransformer(true, transformer == null ? null : transformer.getPageTransformer());
    }

    /** Shows part of the previous and next page beside the current one. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        int side = clipChildrenMode ? dp(30) : 0;
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.leftMargin = side;
        params.rightMargin = side;
        viewPager.setLayoutParams(params);
        viewPager.setPageMargin(clipChildrenMode ? dp(10) : 0);
        viewPager.setOffscreenPageLimit(clipChildrenMode ? 2 : 1);
        viewPager.setClipChildren(!clipChildrenMode);
        setClipChildren(!clipChildrenMode);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void refresh() {
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(models.size() > 1 ? models.size() * LOOP_TURNS : 0, false);
        updateAutoPlay();
    }

    private void updateAutoPlay() {
        boolean play = autoPlayAble && models.size() > 1 && isAttachedToWindow();
        if (play == playing) {
            return;
        }
        playing = play;
        removeCallbacks(autoPlayTask);
        if (play) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pages hold still while a finger is on them.
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoPlayTask);
                postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAutoPlay();
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = models.size();
            return size > 1 ? size * LOOP_TURNS * 2 : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is made again when the data or the loader changes.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int realPosition = position % models.size();
            Object model = models.get(realPosition);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(XBanner.this, model, v, realPosition);
                }
            });
            container.addView(view);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, view, realPosition);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
