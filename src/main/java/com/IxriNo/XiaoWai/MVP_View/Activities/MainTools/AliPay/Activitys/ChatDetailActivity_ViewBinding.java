/*
 * Assigns ChatDetailActivity's view fields from ids found under a source view and clears them all
 * in unbind. The views include a RecyclerView, an EditText, a FixedViewPager, a
 * SmartRefreshLayout, several layouts and an RTextView. No click handlers are attached, so
 * unbinding only nulls fields. The one-argument constructor uses the activity window's decor view
 * as the source.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private ChatDetailActivity target;

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. If ChatDetailActivity's layout lacks any of these ids, or holds a
     * view of another type, construction throws instead of leaving a null field.
     */
    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
        this.target = target;

        // The quoted strings are used only in the error message, so a renamed field should also
        // update its string.
        target.imgChatBg = Utils.findRequiredViewAsType(source, R.id.img_chat_bg, "field 'imgChatBg'", ImageView.class);
        target.tvCurrRole = Utils.findRequiredViewAsType(source, R.id.tv_curr_role, "field 'tvCurrRole'", TextView.class);
        target.recyChatting = Utils.findRequiredViewAsType(source, R.id.recy_chatting, "field 'recyChatting'", RecyclerView.class);
        target.imgChatFg = Utils.findRequiredViewAsType(source, R.id.img_chat_fg, "field 'imgChatFg'", ImageView.class);
        target.imgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'imgRecord'", ImageView.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
        target.imgTransMoney = Utils.findRequiredViewAsType(source, R.id.img_trans_money, "field 'imgTransMoney'", ImageView.class);
        target.imgFaces = Utils.findRequiredViewAsType(source, R.id.img_faces, "field 'imgFaces'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.clInput = Utils.findRequiredViewAsType(source, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
        target.llMoreBoard = Utils.findRequiredViewAsType(source, R.id.ll_more_board, "field 'llMoreBoard'", LinearLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
        // vChat and vStatusBar are bound as plain View with no cast, so their fields can be any
        // View type.
        target.vChat = Utils.findRequiredView(source, R.id.v_chat_detail, "field 'vChat'");
        // The status-bar view is looked up in this layout, so the chat layout itself must contain
        // v_status_bar.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_chat_detail, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.imgAliRight = Utils.findRequiredViewAsType(source, R.id.img_ali_right, "field 'imgAliRight'", ImageView.class);
        // The field and id names differ here (llRedPackageChatSmall to ll_red_package_chat, and
        // llTransMoneyChatSmall to ll_trans_money_chat), so search by id when tracing these views
        // in the layout.
        target.llRedPackageChatSmall = Utils.findRequiredViewAsType(source, R.id.ll_red_package_chat, "field 'llRedPackageChatSmall'", LinearLayout.class);
        target.llTransMoneyChatSmall = Utils.findRequiredViewAsType(source, R.id.ll_trans_money_chat, "field 'llTransMoneyChatSmall'", LinearLayout.class);
        target.clShortcut = Utils.findRequiredViewAsType(source, R.id.cl_shortcut, "field 'clShortcut'", ConstraintLayout.class);
        target.llStranger = Utils.findRequiredViewAsType(source, R.id.ll_stranger, "field 'llStranger'", LinearLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        // The add-friend view must be an RTextView from the ruffian widget library, not a plain
        // TextView, or the typed lookup fails.
        target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", RTextView.class);
        // Bound as plain View like the other untyped lookups.
        target.v0 = Utils.findRequiredView(source, R.id.v_0, "field 'v0'");
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    }

    /**
     * Clears every bound field so the activity no longer holds views after unbinding. Calling it
     * twice throws.
     */
    @CallSuper
    @Override
    public void unbind() {
        ChatDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first so a repeat call fails at the check above rather than nulling
        // fields again.
        this.target = null;

        // The fields are cleared in the same order they were bound, so a field added to the
        // constructor should get its matching line here.
        target.imgChatBg = null;
        target.tvCurrRole = null;
        target.recyChatting = null;
        target.imgChatFg = null;
        target.imgRecord = null;
        target.edtInput = null;
        target.imgTransMoney = null;
        target.imgFaces = null;
        target.imgMore = null;
        target.tvSend = null;
        target.clInput = null;
        target.imgDelete = null;
        target.viewPager = null;
        target.llMoreBoard = null;
        target.llRoot = null;
        target.flEmojiRoot = null;
        target.vChat = null;
        target.vStatusBar = null;
        target.mSmartRefreshLayout = null;
        target.imgLeft = null;
        target.tvLeft = null;
        target.imgAliRight = null;
        target.llRedPackageChatSmall = null;
        target.llTransMoneyChatSmall = null;
        target.clShortcut = null;
        target.llStranger = null;
        target.imgHead = null;
        target.tvAddFriend = null;
        target.v0 = null;
        target.v1 = null;
    }
}
