/*
 * Binds AliFundActivity's pager, tab icons, tab labels and tab frames from its layout. Clicks on
 * the three tab frames go to onAppBarClicked through debouncing listeners. The binder keeps its
 * own references to the frames only, since they alone have listeners that unbind must remove.
 * unbind then nulls all ten view fields on the activity, and it can run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;

public class AliFundActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; null after unbind marks the binding as cleared.
     */
    private AliFundActivity target;

    /**
     * Only the clickable frames are held here, so unbind can detach their listeners.
     */
    private View fl0View;
    private View fl1View;
    private View fl2View;

    @UiThread
    public AliFundActivity_ViewBinding(AliFundActivity target){
        // Looks up views under the window's decor view, so the content view must already be set.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AliFundActivity_ViewBinding(AliFundActivity target,View source){
        this.target = target;

        // Each lookup fails if the id is missing or the view has the wrong type; the description
        // names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source,R.id.viewpager,"field 'viewPager'",FixedViewPager.class);
        target.img0 = Utils.findRequiredViewAsType(source,R.id.img_0,"field 'img0'",ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source,R.id.tv_0,"field 'tv0'",TextView.class);
        fl0View = Utils.findRequiredView(source,R.id.fl_0,"field 'fl0' and method 'onAppBarClicked'");
        target.fl0 = Utils.castView(fl0View,R.id.fl_0,"field 'fl0'",FrameLayout.class);
        // Debouncing drops rapid repeat taps, so one tap gives one page change.
        fl0View.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.onAppBarClicked(view);
            }
        });
        target.img1 = Utils.findRequiredViewAsType(source,R.id.img_1,"field 'img1'",ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source,R.id.tv_1,"field 'tv1'",TextView.class);
        fl1View = Utils.findRequiredView(source,R.id.fl_1,"field 'fl1' and method 'onAppBarClicked'");
        target.fl1 = Utils.castView(fl1View,R.id.fl_1,"field 'fl1'",FrameLayout.class);
        fl1View.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.onAppBarClicked(view);
            }
        });
        target.img2 = Utils.findRequiredViewAsType(source,R.id.img_2,"field 'img2'",ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source,R.id.tv_2,"field 'tv2'",TextView.class);
        fl2View = Utils.findRequiredView(source,R.id.fl_2,"field 'fl2' and method 'onAppBarClicked'");
        target.fl2 = Utils.castView(fl2View,R.id.fl_2,"field 'fl2'",FrameLayout.class);
        fl2View.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.onAppBarClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        AliFundActivity target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released once unbound.
        target.viewPager = null;
        target.img0 = null;
        target.tv0 = null;
        target.fl0 = null;
        target.img1 = null;
        target.tv1 = null;
        target.fl1 = null;
        target.img2 = null;
        target.tv2 = null;
        target.fl2 = null;

        // Removing listeners drops each frame's reference to the target through its listener.
        fl0View.setOnClickListener(null);
        fl0View = null;
        fl1View.setOnClickListener(null);
        fl1View = null;
        fl2View.setOnClickListener(null);
        fl2View = null;
    }
}
