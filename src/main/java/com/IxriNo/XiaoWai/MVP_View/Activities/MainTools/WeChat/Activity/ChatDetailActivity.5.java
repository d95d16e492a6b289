package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.animation.ViewAnimationHelper;
import app.chat2.ChatItem;
import app.chat2.Message2;
import app.concurrent.AppExecutors;
import app.support.DisplayUtils2;
import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ruffian.library.widget.RTextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatDetailActivity extends BaseActivity {

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;
    @BindView(R.id.tv_rank_top_finish)
    RTextView tvRankTopFinish;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;

    @BindView(R.id.v_chat_detail)
    View vChat;
    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;

    @BindView(R.id.cl_voice_wechat_bg)
    ConstraintLayout clVocieBg;
    @BindView(R.id.img_wechat_voice_bottom)
    ImageView imgVoiceBottom;
    @BindView(R.id.img_wechat_voice_bottom_close)
    ImageView imgVoiceCloseBottom;
    @BindView(R.id.img_wecht_voice_gif_center)
    ImageView imgVoiceGifCenter;
    @BindView(R.id.img_wecht_voice_gif_close)
    ImageView imgVoiceGifClose;
    @BindView(R.id.ll_wechat_voice_center)
    LinearLayout llVoiceCenter;
    @BindView(R.id.ll_wechat_voice_close)
    LinearLayout llVoiceClose;

    @BindView(R.id.part_input_bar)
    ConstraintLayout clInput;

    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.tv_text_voice)
    TextView tvTextVoice;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    EmojiKeyBoard kbEmoji;

    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    RecyclerView recyMore0;
    RecyclerView recyMore1;
    @BindView(R.id.ll_wechat_delete)
    LinearLayout llSelectDelete;

    @BindView(R.id.v_0)
    View v0;
    @BindView(R.id.v_1)
    View v1;

    public int height;

    /* 消息界面 */
    EasyAdapter<Message2> adapter;
    final List<Message2> lstMessages = new ArrayList<>();

    /* 选择模式 */
    private int mEditMode = 0;
    private final List<Long> selectId = new ArrayList<>();

    ChatItem chat;

    /* 语音录制 */
    private Timer timer;
    int voiceTime = 0;
    float mPosX = 0.0F;
    float mPosY = 0.0F;
    float mCurPosX = 0.0F;
    float mCurPosY = 0.0F;

    private void initInnerView() {
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // The layout must hold the EmojiKeyBoard as the first child of flEmojiRoot, or this cast
        // fails.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        AppExecutors.getInstance().execute(() -> initInBackground());
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiDeleted() {
                int ke =edtInput.getSelectionStart();
                if (ke > 0) {
                    String s = edtInput.getText().toString();
                    // Only a bracketed token "[...]" that ends right before the cursor is removed.
                    // For example, "hi[smile]" with the cursor at 9 finds '[' at 2 and leaves
                    // "hi". If the char before the cursor is not ']', or no '[' is found, the text
                    // is left unchanged.
                    if (s.charAt(ke - 1) == ']') {
                        ke = s.lastIndexOf('[', ke);
                        if (ke > -1) {
                            // getSelectionStart() is read again before setText, so it is still the
                            // original cursor position.
                            s = s.substring(0, ke) + s.substring(edtInput.getSelectionStart());
                            edtInput.setText(s);
                        }
                    }
                }
            }

            @Override
            public void onEmojiSelected(String key) {
                String s = edtInput.getText().toString();
                // Inserts the key at the cursor. For example, "ab" with the cursor at 1 and key
                // "[x]" gives "a[x]b".
                s = s.substring(0, edtInput.getSelectionStart()) + key + s.substring(edtInput.getSelectionStart());
                edtInput.setText(s);
            }
        });

        /* 输入框文本监听器 */
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*
                    ↓↓↓ 文本长度检测 ↓↓↓
                 */
                boolean isShowSend;
                // Non-empty text shows Send in place of the more button.
                if (s != null && s.length() > 0) {
                    isShowSend = true;
                } else {
                    isShowSend = false;
                }

                // tvSend's enabled flag doubles as the stored "send mode" state, so the views are
                // touched only when the text switches between empty and non-empty. For example,
                // typing a second character finds enabled == true and isShowSend == true, and
                // nothing is changed.
                if (tvSend.isEnabled() ^ isShowSend) {
                    tvSend.setVisibility(isShowSend ? View.VISIBLE : View.GONE);
                    tvSend.setEnabled(isShowSend);
                    imgMore.setVisibility(isShowSend ? View.GONE : View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtInput.setOnClickListener(v -> onEdtInputClicked(v));
        vChat.setOnClickListener(v -> onChatViewClicked(v));

        /* 键盘弹起回调 */
        setOnKeyBoardLayoutStateChangeListener(new OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardShow(int left, int top) {
                //Keyboard show.
                hideEmojiBoard();
                hideMoreBoard();

                /* 修改对话界面的高度 为键盘上方到屏幕底部的高度 */
                vContentView.getLayoutParams().height = windowVisibleDisplay - left + top;
                vContentView.setTag(vContentView.getLayoutParams().height);
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }

            @Override
            public void onKeyBoardHide() {
                //Keyboard hide.
                vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }
        });

        imgLeft.setOnClickListener(v -> onImgLeftClicked(v));
        imgFaces.setOnClickListener(v -> onImgFacesClicked(v));
        imgMore.setOnClickListener(v -> onImgMoreClicked(v));

        /* 发送 */
        tvSend.setOnClickListener(v -> onTvSendClicked(v));

        tvCurrRole.setOnClickListener(v -> onTvCurrRoleClicked(v));

        llPoint.setOnClickListener(v -> onLlPointClicked(v));

        imgRecord.setOnClickListener(v -> onImgRecordClicked(v));
        tvTextVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point is the reference for every later move and release check.
                        mPosX = event.getX();
                        mPosY = event.getY();
                        /* 随后 显示 语音发送中 的对话框窗口。 */
                        clVocieBg.setVisibility(View.VISIBLE);
                        clInput.setVisibility(View.GONE);
                        llVoiceCenter.setVisibility(View.VISIBLE);
                        llVoiceClose.setVisibility(View.GONE);

                        // A new Timer is created on every press and is cancelled only on release,
                        // in the branches below. The first tick runs with zero delay, so even a
                        // very short press yields voiceTime == 1. Ticks run on the Timer's own
                        // thread, not the UI thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                voiceTime++;
                            }
                        }, 0, 1000);

                        RequestManager requestManagercenter = Glide.with(context);
                        // The centre and close animations are both loaded on press, so switching
                        // to cancel shows an animation already in place.
                        requestManagercenter.load(R.drawable.icon_wechat_voice_gif_center).into(imgVoiceGifCenter);

                        RequestManager requestManagerClose = Glide.with(context);
                        requestManagerClose.load(R.drawable.icon_wechat_voice_gif_close).into(imgVoiceGifClose);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        /* 判定语音输入悬浮窗口是否需要显示 删除 样式。 */
                        if (mCurPosY - mPosY < 0 && (mCurPosX - mPosX) < -100 && (Math.abs(mCurPosY - mPosY) > 50)) {
                            imgVoiceCloseBottom.setVisibility(View.VISIBLE);
                            imgVoiceBottom.setVisibility(View.INVISIBLE);
                            llVoiceClose.setVisibility(View.VISIBLE);
                            llVoiceCenter.setVisibility(View.GONE);
                        }

                        break;
                    case MotionEvent.ACTION_UP:

                        // Which panel is visible at release decides the outcome: the centre panel
                        // sends a voice message of voiceTime seconds, and the close panel discards
                        // the recording.
                        if (llVoiceCenter.getVisibility() == View.VISIBLE) {
                            /* 正常发送语音 */
                            clVocieBg.setVisibility(View.GONE);
                            clInput.setVisibility(View.VISIBLE);
                            Message2 chatMessage =
                                    Message2.VoiceMessage.create(getChat(), getCurrentProvider(), voiceTime, false);
                            // The provider id is set after create(), so the current sender id is
                            // what is stored on the message.
                            chatMessage.setProviderId(getCurrentSenderId());
                            addRecyMsgData(chatMessage, false);

                            if (timer != null) {
                                timer.cancel();
                            }
                            // Resets the counter so the next recording starts from zero.
                            voiceTime = 0;
                            imgVoiceCloseBottom.setVisibility(View.INVISIBLE);
                            imgVoiceBottom.setVisibility(View.VISIBLE);
                        } else if (llVoiceClose.getVisibility() == View.VISIBLE) {
                            /* 取消发送语音 */
                            clVocieBg.setVisibility(View.GONE);
                            clInput.setVisibility(View.VISIBLE);
                            if (timer != null) {
                                timer.cancel();
                            }
                            voiceTime = 0;
                            imgVoiceCloseBottom.setVisibility(View.INVISIBLE);
                            imgVoiceBottom.setVisibility(View.VISIBLE);
                        }else if (llVoiceCenter.getVisibility() == View.VISIBLE) {
                            if ((mCurPosY - mPosY < 0) &&
                                    (Math.abs(mCurPosY - mPosY) > 80)) {
                                /* 取消发送语音 */
                                clVocieBg.setVisibility(View.GONE);
                                clInput.setVisibility(View.VISIBLE);
                                if (timer != null) {
                                    timer.cancel();
                                }
                                voiceTime = 0;
                                imgVoiceCloseBottom.setVisibility(View.INVISIBLE);
                                imgVoiceBottom.setVisibility(View.VISIBLE);
                            }
                        }



                        break;
                }
                // Always consumes the event, so tvTextVoice never sees its own click or long-press
                // while this listener is set.
                return true;
            }
        });
        llSelectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages are deleted one by one. The list is cleared and reloaded only after the
                // last id, so a multi-delete reads the store once. With nothing selected, this
                // only leaves edit mode.
                if (selectId.size() > 0) {
                    for (int i = 0; i < selectId.size(); i ++) {
                        Message2.deleteMessage(chat, selectId.get(i));
                        if (i == selectId.size()-1) {
                            // 一次性删除多个要放在最后一个才重新读取
                            lstMessages.clear();
                            selectId.clear();
                            // The adapter is set again before reloading, so the list is rebuilt
                            // from the cleared data.
                            recyWechat.setAdapter(adapter);
                            loadRecyMsgData();
                        }
                    }
                }
                // Edit mode always ends after a delete, whether or not anything was selected.
                mEditMode = 0;
                setMode();
            }
        });
        tvRankTopFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRankTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the two "more" pages, each an 8-item grid of 4 columns, so 2 rows per page. chat must
     * be set before this runs, because it is read here and again at bind time.
     */
    private void initRecyMore() {

        recyMore0 = new RecyclerView(context);
        recyMore0.setVerticalScrollBarEnabled(false);
        recyMore0.setLayoutManager(new GridLayoutManager(context, 4));
        recyMore0.setAdapter(
                new EasyAdapter<String>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList<>(Arrays.asList(new String[8])), new EasyAdapter.ConvertCallback() {
                    final String[] strNames = new String[]{
                            "照片", "拍摄","视频通话","位置","红包","转账","语音输入","我的收藏",
                    };
                    final int[] iDrawableResIds = new int[]{
                            R.drawable.icon_wechat_moreboard_photo,
                            R.drawable.icon_wechat_moreboard_take_photo,
                            R.drawable.icon_wechat_chatings_videocall,
                            R.drawable.icon_wechat_moreboard_location,
                            R.drawable.icon_wechat_moreboard_red_package,
                            R.drawable.icon_wechat_moreboard_trans_money,
                            R.drawable.icon_wechat_moreboard_voice,
                            R.drawable.icon_wechat_moreboard_collect,
                    };
                    /**
                     * 跟RecyclerView.OnBindViewHolder一样的方式使用即可
                     */
                    @Override
                    public void convert(EasyViewHolder holder, Object entity, int position, ViewAnimationHelper helper) {
                        holder.setText(R.id.tv, strNames[position]);
                        helper.stopAnimations();
                        holder.setImageResource(R.id.img, iDrawableResIds[position]);
                        // The click handler receives the label text, not the position.
                        holder.getView().setOnClickListener(v -> onRecyMore0Clicked(strNames[position]));
                    }
                })
        );

        recyMore1 = new RecyclerView(context);
        recyMore1.setVerticalScrollBarEnabled(false);
        recyMore1.setLayoutManager(new GridLayoutManager(context, 4));
        chat.getType();
        recyMore1.setAdapter(
                new EasyAdapter<String>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList<>(Arrays.asList(new String[8])), new EasyAdapter.ConvertCallback() {
                    final String[] strNames = new String[]{
                            "个人名片", "消息撤回", "发送文件", "系统消息", "链接", "快捷转账", "发送时间", "虚拟视频"
                    };
                    final String[] strNamesGroup = new String[]{
                            "个人名片", "消息撤回", "发送文件", "系统消息", "链接", "发送时间", "虚拟视频", "多人回复"
                    };
                    final int[] iDrawableResIds = new int[]{
                            R.drawable.icon_wechat_moreboard_persion,
                            R.drawable.icon_wechat_chatings_withdraw,
                            R.drawable.icon_wechat_moreboard_file,
                            R.drawable.icon_wechat_chatings_system_alert,
                            R.drawable.icon_wechat_chatings_links,
                            R.drawable.icon_wechat_moreboard_trans_money_fast,
                            R.drawable.icon_wechat_moreboard_timestamp,
                            R.drawable.icon_wechat_virtual_video
                    };
                    final int[] iDrawableResIdsGroup = new int[]{
                            R.drawable.icon_wechat_moreboard_persion,
                            R.drawable.icon_wechat_chatings_withdraw,
                            R.drawable.icon_wechat_moreboard_file,
                            R.drawable.icon_wechat_chatings_system_alert,
                            R.drawable.icon_wechat_chatings_links,
                            R.drawable.icon_wechat_moreboard_timestamp,
                            R.drawable.icon_wechat_virtual_video,
                            R.drawable.icon_wechat_moreboard_people,
                    };
                    /**
                     * 跟RecyclerView.OnBindViewHolder一样的方式使用即可
                     */
                    @Override
                    public void convert(EasyViewHolder holder, Object entity, int position, ViewAnimationHelper helper) {
                        // 群聊使用群聊菜单
                        if (chat.getType() == 1) {
                            holder.setText(R.id.tv, strNamesGroup[position]);
                            helper.stopAnimations();
                            holder.setImageResource(R.id.img, iDrawableResIdsGroup[position]);
                            holder.getView().setOnClickListener(v -> onRecyMore1Clicked(strNamesGroup[position]));
                        } else {
                            holder.setText(R.id.tv, strNames[position]);
                            helper.stopAnimations();
                            holder.setImageResource(R.id.img, iDrawableResIds[position]);
                            holder.getView().setOnClickListener(v -> onRecyMore1Clicked(strNames[position]));
                        }
                    }
                })
        );

        // The same two RecyclerView instances are reused for the pager's whole life.
        // instantiateItem adds them and destroyItem removes them.
        List<RecyclerView> pages = new ArrayList<>(Arrays.asList(recyMore0, recyMore1));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Pages are returned as their own key, so identity comparison is enough.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pages.get(position));
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // There are only two indicator dots. A third page would need another dot and
                // another line here.
                v0.setBackgroundResource(position == 0 ? R.drawable.bg_wechat_oval_303030: R.drawable.bg_wechat_oval_dedede);
                v1.setBackgroundResource(position == 1 ? R.drawable.bg_wechat_oval_303030: R.drawable.bg_wechat_oval_dedede);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
