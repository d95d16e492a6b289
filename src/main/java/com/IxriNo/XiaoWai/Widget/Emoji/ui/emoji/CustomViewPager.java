/*
 * A ViewPager that, when a drag starts over a nested ViewPager, lets the inner pager take the
 * swipe unless it is already at the end it is being pushed toward.
 */
package com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager  {


      @Override
       protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        if (v == this || !(v instanceof ViewPager)) {
            return super.canScroll(v, checkV, dx, x, y);
        }

        final ViewPager pager = (ViewPager) v;
        final int currentItem = pager.getCurrentItem();
        // The nested pager must have an adapter, or this call throws.
        final int count = pager.getAdapter().getCount();

        // Negative dx is a drag toward later pages: an inner pager of 3 pages at item 2 returns
        // false, so this pager takes the swipe.
        if (currentItem == (count - 1) && dx < 0) {
            return false;
        }

        if (currentItem == 0 && dx > 0) {
            return false;
        }

        return true;

     }

    protected CustomViewPager() {
        super(null);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
