/*
 * Copies WeChatGroupDetailActivity's views into its fields and sends taps on nine views to its
 * onViewClicked method, using ButterKnife. The constructor searches the given root for each id,
 * assigns the field, and for each tappable view keeps the view and attaches a listener that calls
 * back into the activity. Every listener calls the same method with the tapped view, so
 * onViewClicked has to tell the views apart by their ids. The layout must already be inflated when
 * the binding is built, and unbind may run only once; after that the activity's bound fields are
 * null.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds WeChatGroupDetailActivity's view fields and routes clicks on the background rows, back,
 * done, switches and member buttons to onViewClicked.
 */
public class WeChatGroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is also how a second unbind is detected.
     */
    private WeChatGroupDetailActivity target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View tvAllMemberView;
    private View sbNoDisturbingView;
    private View sbEnterpriseView;
    private View clCleanBackgroundView;
    private View clSetBackgroundView;
    private View imgLeftView;
    private View imgRightWeChatDetailView;
    private View tvAddView;
    private View tvDelView;

    /**
     * Searches the whole window, so any id in the activity's content view can be found; the
     * content view must already be set.
     */
    @UiThread
    public WeChatGroupDetailActivity_ViewBinding(WeChatGroupDetailActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root that every lookup searches below.
     */
    @UiThread
    public WeChatGroupDetailActivity_ViewBinding(final WeChatGroupDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        // The description string names the field and the method, and it appears in the error
        // thrown when the lookup fails.
        view = Utils.findRequiredView(source, R.id.tv_all_member, "field 'tvAllMember' and method 'onViewClicked'");
        // The view is fetched once and then cast, because the same view is needed both for the
        // field and for the listener.
        target.tvAllMember = Utils.castView(view, R.id.tv_all_member, "field 'tvAllMember'", TextView.class);
        tvAllMemberView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view along, so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        // For views that get no listener, the lookup and the cast happen in one call.
        target.sbShowNickname = Utils.findRequiredViewAsType(source, R.id.sb_show_nickname, "field 'sbShowNickname'", SwitchButton.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", ClearEditTextView.class);
        view = Utils.findRequiredView(source, R.id.sb_no_disturbing, "field 'sbNoDisturbing' and method 'onViewClicked'");
        target.sbNoDisturbing = Utils.castView(view, R.id.sb_no_disturbing, "field 'sbNoDisturbing'", SwitchButton.class);
        sbNoDisturbingView = view;
        // ButterKnife's debounce flag is static, so every DebouncingOnClickListener shares it. It
        // is turned back on by a task posted to the main thread, so a tap on another bound view
        // before that task runs is also dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_enterprise, "field 'sbEnterprise' and method 'onViewClicked'");
        target.sbEnterprise = Utils.castView(view, R.id.sb_enterprise, "field 'sbEnterprise'", SwitchButton.class);
        sbEnterpriseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row has no field in the activity. The private field kept here is the only reference
        // unbind can use to remove its listener.
        view = Utils.findRequiredView(source, R.id.cl_clean_background, "method 'onViewClicked'");
        clCleanBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_set_background, "method 'onViewClicked'");
        clSetBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon goes to onViewClicked like the other rows, so leaving the screen is
        // handled there too.
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
        imgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right_we_chat_detail, "method 'onViewClicked'");
        imgRightWeChatDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
        tvDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatGroupDetailActivity target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six fields set in the constructor are cleared. The views that only have
        // listeners are cleared below.
        target.vStatusBar = null;
        target.tvAllMember = null;
        target.sbShowNickname = null;
        target.edtName = null;
        target.sbNoDisturbing = null;
        target.sbEnterprise = null;

        // Detaching the click listeners drops their reference to the cleared target.
        tvAllMemberView.setOnClickListener(null);
        tvAllMemberView = null;
        sbNoDisturbingView.setOnClickListener(null);
        sbNoDisturbingView = null;
        sbEnterpriseView.setOnClickListener(null);
        sbEnterpriseView = null;
        clCleanBackgroundView.setOnClickListener(null);
        clCleanBackgroundView = null;
        clSetBackgroundView.setOnClickListener(null);
        clSetBackgroundView = null;
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        imgRightWeChatDetailView.setOnClickListener(null);
        imgRightWeChatDetailView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvDelView.setOnClickListener(null);
        tvDelView = null;
    }
}
