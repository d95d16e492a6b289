/*
 * Connects an AddMineStateActivity to its inflated layout, and later disconnects it. The
 * constructor fills two ImageView fields on the target. It also finds 29 clickable items
 * (ll_item_menu2 to ll_item_menu29, plus ll_we_chat) and gives each one a listener that forwards
 * the click to the single target.onViewClicked handler. Each clicked view is kept in a field of
 * its own. unbind may run at most once, after construction: it clears the target's fields, removes
 * every listener and drops the binder's view references. Both steps run on the UI thread, as their
 * annotations require.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds AddMineStateActivity's background images and routes clicks on the status items to
 * onViewClicked.
 */
public class AddMineStateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null in unbind; null is what marks the binding as
     * already cleared.
     */
    private AddMineStateActivity target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View llItemMenu8View;
    /**
     * Each of the following fields holds one clickable item for the same reason; none is read
     * anywhere but unbind.
     */
    private View llItemMenu9View;
    private View llItemMenu10View;
    private View llItemMenu11View;
    private View llItemMenu12View;
    private View llItemMenu13View;
    private View llItemMenu14View;
    private View llItemMenu15View;
    private View llItemMenu16View;
    private View llItemMenu17View;
    private View llItemMenu18View;
    private View llItemMenu19View;
    private View llItemMenu20View;
    private View llItemMenu21View;
    private View llItemMenu22View;
    private View llItemMenu23View;
    private View llItemMenu24View;
    private View llItemMenu25View;
    private View llItemMenu26View;
    private View llItemMenu27View;
    private View llItemMenu28View;
    private View llItemMenu29View;
    /**
     * Items 2 to 7 are declared after item 29, in the same order the constructor binds them; the
     * order has no effect on behavior.
     */
    private View llItemMenu2View;
    private View llItemMenu3View;
    private View llItemMenu4View;
    private View llItemMenu5View;
    private View llItemMenu6View;
    private View llItemMenu7View;
    /**
     * The ll_we_chat row is bound to the same handler as the menu items.
     */
    private View llWeChatView;

    /**
     * Must run after the layout is set on the window: every lookup below is required, and the
     * decor view holds none of those ids before then.
     */
    @UiThread
    public AddMineStateActivity_ViewBinding(AddMineStateActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any ancestor of the layout can serve as source, since the lookups search its subtree. The
     * target's fields are written directly from this class, so they cannot be private.
     */
    @UiThread
    public AddMineStateActivity_ViewBinding(final AddMineStateActivity target, View source) {
        // The listeners below capture the parameter target, not this field, so clearing this field
        // alone never stops them; unbind has to remove each listener.
        this.target = target;

        // One local is reused for every clickable item, so the field assignment after each lookup
        // is what keeps each reference.
        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
        // Both images are bound as fields only; neither gets a click listener.
        target.imgStateLeft = Utils.findRequiredViewAsType(source, R.id.img_state_left, "field 'imgStateLeft'", ImageView.class);
        // The third argument only labels the binding in the exception message, so a missing
        // ll_item_menu8 is reported as a failure of method onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_item_menu8, "method 'onViewClicked'");
        llItemMenu8View = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked, so onViewClicked must tell the 29 items apart
                // by its id.
                target.onViewClicked(p0);
            }
        });
        // Every remaining item follows the same three steps: a required lookup, a store in its
        // field, and a forwarding listener. Lookups run in this order, so when several ids are
        // missing, the first one here is the one reported.
        view = Utils.findRequiredView(source, R.id.ll_item_menu9, "method 'onViewClicked'");
        llItemMenu9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu10, "method 'onViewClicked'");
        llItemMenu10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu11, "method 'onViewClicked'");
        llItemMenu11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu12, "method 'onViewClicked'");
        llItemMenu12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu13, "method 'onViewClicked'");
        llItemMenu13View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu14, "method 'onViewClicked'");
        llItemMenu14View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu15, "method 'onViewClicked'");
        llItemMenu15View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu16, "method 'onViewClicked'");
        llItemMenu16View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu17, "method 'onViewClicked'");
        llItemMenu17View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu18, "method 'onViewClicked'");
        llItemMenu18View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu19, "method 'onViewClicked'");
        llItemMenu19View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu20, "method 'onViewClicked'");
        llItemMenu20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu21, "method 'onViewClicked'");
        llItemMenu21View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu22, "method 'onViewClicked'");
        llItemMenu22View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu23, "method 'onViewClicked'");
        llItemMenu23View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu24, "method 'onViewClicked'");
        llItemMenu24View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu25, "method 'onViewClicked'");
        llItemMenu25View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu26, "method 'onViewClicked'");
        llItemMenu26View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu27, "method 'onViewClicked'");
        llItemMenu27View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu28, "method 'onViewClicked'");
        llItemMenu28View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu29, "method 'onViewClicked'");
        llItemMenu29View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu2, "method 'onViewClicked'");
        llItemMenu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu3, "method 'onViewClicked'");
        llItemMenu3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu4, "method 'onViewClicked'");
        llItemMenu4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu5, "method 'onViewClicked'");
        llItemMenu5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu6, "method 'onViewClicked'");
        llItemMenu6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu7, "method 'onViewClicked'");
        llItemMenu7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_we_chat is looked up, stored and wired exactly like the menu items, and onViewClicked
        // receives its view as p0 too.
        view = Utils.findRequiredView(source, R.id.ll_we_chat, "method 'onViewClicked'");
        llWeChatView = view;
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
        // Copied to a local so the target's fields can still be reached after the field is
        // cleared.
        AddMineStateActivity target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second call fails the check above with
        // IllegalStateException instead of hitting the already-nulled view fields.
        this.target = null;

        // The images stay in the layout; only the target's references to them are dropped.
        target.imgStateBg = null;
        target.imgStateLeft = null;

        // Detaching the click listeners drops their reference to the cleared target.
        llItemMenu8View.setOnClickListener(null);
        // Nulled only after its listener is removed, because the removal needs the reference;
        // every pair below keeps the same order.
        llItemMenu8View = null;
        llItemMenu9View.setOnClickListener(null);
        llItemMenu9View = null;
        llItemMenu10View.setOnClickListener(null);
        llItemMenu10View = null;
        llItemMenu11View.setOnClickListener(null);
        llItemMenu11View = null;
        llItemMenu12View.setOnClickListener(null);
        llItemMenu12View = null;
        llItemMenu13View.setOnClickListener(null);
        llItemMenu13View = null;
        llItemMenu14View.setOnClickListener(null);
        llItemMenu14View = null;
        llItemMenu15View.setOnClickListener(null);
        llItemMenu15View = null;
        llItemMenu16View.setOnClickListener(null);
        llItemMenu16View = null;
        llItemMenu17View.setOnClickListener(null);
        llItemMenu17View = null;
        llItemMenu18View.setOnClickListener(null);
        llItemMenu18View = null;
        llItemMenu19View.setOnClickListener(null);
        llItemMenu19View = null;
        llItemMenu20View.setOnClickListener(null);
        llItemMenu20View = null;
        llItemMenu21View.setOnClickListener(null);
        llItemMenu21View = null;
        llItemMenu22View.setOnClickListener(null);
        llItemMenu22View = null;
        llItemMenu23View.setOnClickListener(null);
        llItemMenu23View = null;
        llItemMenu24View.setOnClickListener(null);
        llItemMenu24View = null;
        llItemMenu25View.setOnClickListener(null);
        llItemMenu25View = null;
        llItemMenu26View.setOnClickListener(null);
        llItemMenu26View = null;
        llItemMenu27View.setOnClickListener(null);
        llItemMenu27View = null;
        llItemMenu28View.setOnClickListener(null);
        llItemMenu28View = null;
        llItemMenu29View.setOnClickListener(null);
        llItemMenu29View = null;
        llItemMenu2View.setOnClickListener(null);
        llItemMenu2View = null;
        llItemMenu3View.setOnClickListener(null);
        llItemMenu3View = null;
        llItemMenu4View.setOnClickListener(null);
        llItemMenu4View = null;
        llItemMenu5View.setOnClickListener(null);
        llItemMenu5View = null;
        llItemMenu6View.setOnClickListener(null);
        llItemMenu6View = null;
        llItemMenu7View.setOnClickListener(null);
        llItemMenu7View = null;
        // All these fields are non-null here, because a constructor that failed a lookup threw and
        // never produced a binder to unbind.
        llWeChatView.setOnClickListener(null);
        llWeChatView = null;
    }
}
