/*
 * Connects AliChatDetailActivity's view fields to views in its layout and sends their clicks to
 * onViewClicked. The constructor looks up each required view by id under the source view, which is
 * the window's decor view when none is given. It stores that view on the target and attaches a
 * debouncing click listener. It keeps its own reference to every clickable view so unbind can
 * later remove the listeners. unbind clears the target's fields and those listeners, and it can
 * run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class AliChatDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
     */
    private AliChatDetailActivity target;

    /**
     * Held here as well because img_local and img_net have no field on the activity, and unbind
     * must reach every view that has a listener.
     */
    private View imgLeftView;
    private View imgRightView;
    private View sbStickView;
    private View sbNoDisturbingView;
    private View sbPlayView;
    private View clBackGroundView;
    private View imgLocalView;
    private View imgNetView;

    @UiThread
    public AliChatDetailActivity_ViewBinding(AliChatDetailActivity target) {
        // Searches the whole window, so the activity's content view must be set before binding.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AliChatDetailActivity_ViewBinding(AliChatDetailActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout; the description names the
        // field and method in that error.
        imgLeftView = Utils.findRequiredView(source,R.id.img_left_we_chat_detail,"field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(imgLeftView,R.id.img_left_we_chat_detail,"field 'imgLeft'",ImageView.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        imgLeftView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        // imgHead and edtName are only looked up and type-checked; they get no listener since they
        // are not in the @OnClick list.
        target.imgHead = Utils.findRequiredViewAsType(source,R.id.img_icon,"field 'imgHead'",ImageView.class);
        imgRightView = Utils.findRequiredView(source,R.id.img_right_we_chat_detail,"field 'imgRight' and method 'onViewClicked'");
        target.imgRight = Utils.castView(imgRightView,R.id.img_right_we_chat_detail,"field 'imgRight'",LinearLayout.class);
        imgRightView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source,R.id.edt_group_name,"field 'edtName'",ClearEditTextView.class);
        sbStickView = Utils.findRequiredView(source,R.id.sb_stick,"field 'sbStick' and method 'onViewClicked'");
        target.sbStick = Utils.castView(sbStickView,R.id.sb_stick,"field 'sbStick'",SwitchButton.class);
        sbStickView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        sbNoDisturbingView = Utils.findRequiredView(source,R.id.sb_no_disturbing,"field 'sbNoDisturbing' and method 'onViewClicked'");
        target.sbNoDisturbing = Utils.castView(sbNoDisturbingView,R.id.sb_no_disturbing,"field 'sbNoDisturbing'",SwitchButton.class);
        sbNoDisturbingView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        sbPlayView = Utils.findRequiredView(source,R.id.sb_play,"field 'sbPlay' and method 'onViewClicked'");
        target.sbPlay = Utils.castView(sbPlayView,R.id.sb_play,"field 'sbPlay'",SwitchButton.class);
        sbPlayView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        clBackGroundView = Utils.findRequiredView(source,R.id.cl_set_background,"field 'clBackGround' and method 'onViewClicked'");
        target.clBackGround = Utils.castView(clBackGroundView,R.id.cl_set_background,"field 'clBackGround'",ConstraintLayout.class);
        clBackGroundView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        // These two views only get a listener; the activity has no field for them.
        imgLocalView = Utils.findRequiredView(source,R.id.img_local,"method 'onViewClicked'");
        imgLocalView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
        imgNetView = Utils.findRequiredView(source,R.id.img_net,"method 'onViewClicked'");
        imgNetView.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        AliChatDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released after unbind.
        target.imgLeft = null;
        target.imgHead = null;
        target.imgRight = null;
        target.edtName = null;
        target.sbStick = null;
        target.sbNoDisturbing = null;
        target.sbPlay = null;
        target.clBackGround = null;

        // Removing listeners drops each view's reference to the target through the listener.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
        sbStickView.setOnClickListener(null);
        sbStickView = null;
        sbNoDisturbingView.setOnClickListener(null);
        sbNoDisturbingView = null;
        sbPlayView.setOnClickListener(null);
        sbPlayView = null;
        clBackGroundView.setOnClickListener(null);
        clBackGroundView = null;
        imgLocalView.setOnClickListener(null);
        imgLocalView = null;
        imgNetView.setOnClickListener(null);
        imgNetView = null;
    }
}
