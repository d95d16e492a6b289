/*
 * Looks up every view the chat-detail screen needs in a view tree and stores each one in a field
 * of ChatDetailActivity, then clears all of those fields when unbind is called. The one-argument
 * constructor searches the activity's window decor view, so it must run after the content view is
 * set; the two-argument form takes any root view. Each lookup is required: ButterKnife's Utils
 * helpers throw when an id is missing or the view is of another class, and the quoted field name
 * goes into that error message. The instance holds its target until unbind, which may run only
 * once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
     * The activity whose fields are filled; it becomes null in unbind, and that is how a second
     * unbind is detected.
     */
    private ChatDetailActivity target;

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
        // The decor view is the top of the window's hierarchy, so every id in the content layout
        // can be reached from it; if setContentView has not run yet, the lookups find nothing and
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
        // Stored before the lookups, so unbind later clears the same activity the constructor
        // filled.
        this.target = target;

        // Field names do not always follow the ids: clTitleBar comes from part_title_bar, clRoot
        // is a LinearLayout from ll_root, imgSilence comes from cb_silence, and rlCollectEmoji is
        // a RecyclerView. The class passed here is what the view is cast to, so changing a view's
        // class in the layout means changing both this argument and the field.
        target.clTitleBar = Utils.findRequiredViewAsType(source, R.id.part_title_bar, "field 'clTitleBar'", ConstraintLayout.class);
        target.tvCurrRole = Utils.findRequiredViewAsType(source, R.id.tv_curr_role, "field 'tvCurrRole'", TextView.class);
        target.imgListenMode = Utils.findRequiredViewAsType(source, R.id.img_listen_mode, "field 'imgListenMode'", ImageView.class);
        target.clInput = Utils.findRequiredViewAsType(source, R.id.part_input_bar, "field 'clInput'", ConstraintLayout.class);
        target.recyWechat = Utils.findRequiredViewAsType(source, R.id.recy_wechat, "field 'recyWechat'", RecyclerView.class);
        target.llSelectBottom = Utils.findRequiredViewAsType(source, R.id.ll_select_bottom, "field 'llSelectBottom'", LinearLayout.class);
        // findRequiredView does no cast, so vChat accepts whatever view class the layout declares
        // at v_chat_detail.
        target.vChat = Utils.findRequiredView(source, R.id.v_chat_detail, "field 'vChat'");
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint_chat, "field 'rlHint'", RelativeLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_chat_detail, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // The layout must declare FixedViewPager, the app's own widget, at this id; a plain
        // ViewPager there fails the type check.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
        target.llRankTop = Utils.findRequiredViewAsType(source, R.id.ll_rank_top, "field 'llRankTop'", LinearLayout.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        // tvRankTopFinish must be the library's RTextView, not a plain TextView, or the cast check
        // throws.
        target.tvRankTopFinish = Utils.findRequiredViewAsType(source, R.id.tv_rank_top_finish, "field 'tvRankTopFinish'", RTextView.class);
        target.flChatDetail = Utils.findRequiredViewAsType(source, R.id.fl_chat_detail, "field 'flChatDetail'", FrameLayout.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
        target.tvTextVoice = Utils.findRequiredViewAsType(source, R.id.tv_text_voice, "field 'tvTextVoice'", TextView.class);
        target.imgVoiceBottom = Utils.findRequiredViewAsType(source, R.id.img_wechat_voice_bottom, "field 'imgVoiceBottom'", ImageView.class);
        target.imgVoiceCloseBottom = Utils.findRequiredViewAsType(source, R.id.img_wechat_voice_bottom_close, "field 'imgVoiceCloseBottom'", ImageView.class);
        target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_voice_title, "field 'tvVoiceTitle'", TextView.class);
        target.clVocieBg = Utils.findRequiredViewAsType(source, R.id.cl_voice_wechat_bg, "field 'clVocieBg'", ConstraintLayout.class);
        target.imgVoiceGifCenter = Utils.findRequiredViewAsType(source, R.id.img_wecht_voice_gif_center, "field 'imgVoiceGifCenter'", ImageView.class);
        target.imgVoiceGifClose = Utils.findRequiredViewAsType(source, R.id.img_wecht_voice_gif_close, "field 'imgVoiceGifClose'", ImageView.class);
        target.llVoiceClose = Utils.findRequiredViewAsType(source, R.id.ll_wechat_voice_close, "field 'llVoiceClose'", LinearLayout.class);
        target.imgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'imgRecord'", ImageView.class);
        target.llVoiceCenter = Utils.findRequiredViewAsType(source, R.id.ll_wechat_voice_center, "field 'llVoiceCenter'", LinearLayout.class);
        target.imgFaces = Utils.findRequiredViewAsType(source, R.id.img_faces, "field 'imgFaces'", ImageView.class);
        target.imgEnterprise = Utils.findRequiredViewAsType(source, R.id.img_enterprise, "field 'imgEnterprise'", ImageView.class);
        target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
        target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
        target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
        target.llEmojiBar = Utils.findRequiredViewAsType(source, R.id.ll_emoji_bar, "field 'llEmojiBar'", LinearLayout.class);
        target.rlCollectEmoji = Utils.findRequiredViewAsType(source, R.id.rl_tab_collect_emoji, "field 'rlCollectEmoji'", RecyclerView.class);
        target.llMoreBoard = Utils.findRequiredViewAsType(source, R.id.ll_more_board, "field 'llMoreBoard'", LinearLayout.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'clRoot'", LinearLayout.class);
        target.llCollectEmoji = Utils.findRequiredViewAsType(source, R.id.ll_tab_collect_emoji, "field 'llCollectEmoji'", LinearLayout.class);
        target.llSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_wechat_delete, "field 'llSelectDelete'", LinearLayout.class);
        target.imgSilence = Utils.findRequiredViewAsType(source, R.id.cb_silence, "field 'imgSilence'", ImageView.class);
        target.imgStateLeft = Utils.findRequiredViewAsType(source, R.id.img_state_left, "field 'imgStateLeft'", ImageView.class);
        // v0, v1 and vStatusBar are also looked up untyped as plain View, so only their existence
        // is checked.
        target.v0 = Utils.findRequiredView(source, R.id.v_0, "field 'v0'");
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.imgChatFg = Utils.findRequiredViewAsType(source, R.id.img_chat_fg, "field 'imgChatFg'", ImageView.class);
        target.imgChatBg = Utils.findRequiredViewAsType(source, R.id.img_chat_bg, "field 'imgChatBg'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version, or the fields listed below stay set.
     */
    @CallSuper
    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for the nulling below after the field is
        // cleared.
        ChatDetailActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first, so the binding no longer refers to the activity even while its fields are
        // being cleared.
        this.target = null;

        // Nulling every field removes the activity's references into the old view tree; code in
        // the activity that reads these fields after unbind gets null, so it must check for null
        // or run only while bound.
        target.clTitleBar = null;
        target.tvCurrRole = null;
        target.imgListenMode = null;
        target.clInput = null;
        target.recyWechat = null;
        target.llSelectBottom = null;
        target.vChat = null;
        target.rlHint = null;
        target.mSmartRefreshLayout = null;
        target.viewPager = null;
        target.llRankTop = null;
        target.edtInput = null;
        target.imgMore = null;
        target.tvSend = null;
        target.tvLeft = null;
        target.imgCollect = null;
        target.tvRankTopFinish = null;
        target.flChatDetail = null;
        target.imgLeft = null;
        target.flRight = null;
        target.tvTextVoice = null;
        target.imgVoiceBottom = null;
        target.imgVoiceCloseBottom = null;
        target.tvVoiceTitle = null;
        target.clVocieBg = null;
        target.imgVoiceGifCenter = null;
        target.imgVoiceGifClose = null;
        target.llVoiceClose = null;
        target.imgRecord = null;
        target.llVoiceCenter = null;
        target.imgFaces = null;
        target.imgEnterprise = null;
        target.imgEmoji = null;
        target.llPoint = null;
        target.flEmojiRoot = null;
        target.llEmojiBar = null;
        target.rlCollectEmoji = null;
        target.llMoreBoard = null;
        target.clRoot = null;
        target.llCollectEmoji = null;
        target.llSelectDelete = null;
        target.imgSilence = null;
        target.imgStateLeft = null;
        target.v0 = null;
        target.v1 = null;
        target.vStatusBar = null;
        target.imgChatFg = null;
        target.imgChatBg = null;
    }
}
