package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import app.chat2.Message2;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import thread.AppExecutors;

/**
 * desc   : 微信风格聊天的界面
 */
public class ChatDetailActivity extends BaseActivity {

    /**
     * Its visibility acts as the multi-select flag: the long-press menus open only while it is
     * GONE.
     */
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;

    /**
     * rv 显示数据的 adapter
     */
    EasyAdapter<Message2> adapter;

    public int width;
    public int height;
    /**
     * This is 0 by default and is set to 1 only by the voice menu's menu5 item.
     */
    private int mEditMode = 0;

    private boolean showVoiceMenu(EasyViewHolder itemHolder, final Message2.VoiceMessage message, final int position, View view) {
        // While the multi-select bar is visible, long-press does not open the menu. The event is
        // still consumed because the method always returns true.
        if (llRankTop.getVisibility() == View.GONE) {
            View popView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_voice, null);
            PopupWindow mPopupWindow = new PopupWindow(popView, dp2px(266.0F), dp2px(137.0F), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);

            // On older platform versions, outside touches dismiss a PopupWindow only when it has a
            // background.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            //第一个是相对于哪个控件的弹出，后面两个是X轴偏移和Y轴偏移
            //判断如果上方空间足够，则弹出在上方显示
            int[] xy = new int[2];
            itemHolder.getView(R.id.ll_chat_voice).getLocationInWindow(xy);
            ImageView upArrows = (ImageView) popView.findViewById(R.id.img_up_arrows);
            ImageView downArrows = (ImageView) popView.findViewById(R.id.img_down_arrows);
            // The popup opens above the bubble only when the space above the bubble in the window
            // is more than the popup height. The arrow on the side facing the bubble is the one
            // shown.
            if (xy[1] > dp2px(137.0F)) {
                // A negative offset of the popup height plus the bubble height moves the popup
                // from below the anchor to just above it.
                int pop_y_offer = -(dp2px(137.0F) + itemHolder.getView(R.id.ll_chat_voice).getHeight());
                mPopupWindow.showAsDropDown(itemHolder.getView(R.id.ll_chat_voice), 0, pop_y_offer);
                upArrows.setVisibility(View.GONE);
                downArrows.setVisibility(View.VISIBLE);
            } else {
                mPopupWindow.showAsDropDown(itemHolder.getView(R.id.ll_chat_voice), 0, 0);
                upArrows.setVisibility(View.VISIBLE);
                downArrows.setVisibility(View.GONE);
            }
            LinearLayout menu0 = (LinearLayout) popView.findViewById(R.id.ll_item_menu0);
            LinearLayout menu1 = (LinearLayout) popView.findViewById(R.id.ll_item_menu1);
            LinearLayout menu2 = (LinearLayout) popView.findViewById(R.id.ll_item_menu2);
            LinearLayout menu3 = (LinearLayout) popView.findViewById(R.id.ll_item_menu3);
            LinearLayout menu5 = (LinearLayout) popView.findViewById(R.id.ll_item_menu5);
            LinearLayout menu6 = (LinearLayout) popView.findViewById(R.id.ll_item_menu6);
            LinearLayout menu7 = (LinearLayout) popView.findViewById(R.id.ll_item_menu7);
            menu0.setOnClickListener(view_ -> {
                showVoiceMenuItem(message, position, mPopupWindow, view_);
            });
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrEditRecyVoice(message, position);
                    mPopupWindow.dismiss();
                }
            });
            menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 多选操作
                     */
                    llRankTop.setVisibility(View.VISIBLE);
                    mPopupWindow.dismiss();
                }
            });
            menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteTipsDialog(message.messageId, position);
                    mPopupWindow.dismiss();
                }
            });
            menu5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditMode = 1;
                    setMode();
                    mPopupWindow.dismiss();
                }
            });
            menu6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessageProvider(position);
                    mPopupWindow.dismiss();
                }
            });
            menu7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This toggles only the view in this holder. The message object is not changed
                    // here.
                    if (itemHolder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        itemHolder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                    mPopupWindow.dismiss();
                }
            });

        }
        return true;
    }

    private void onTransTextVoice(final Message2.VoiceMessage voice, int position, View view) { // 转换为文字
        transedTextVoice(voice, position);
    }

    private void markVoiceAsRead(final Message2.VoiceMessage voice, int position, View view) {
        voice.setReadStatus(true);
        // The row is rebound so the new read state is drawn.
        adapter.notifyItemChanged(position);
    }

    private void setVoiceItemWidth(Message2.VoiceMessage voice, EasyViewHolder holder) { // 设置宽度
        int window_width = getResources().getDisplayMetrics().widthPixels;
        float voiceLength;
        int length = voice.getVoiceLength();
        // Clips up to 10 s grow quickly and longer ones grow slowly. At 10 s the first formula
        // gives 0.3466 of the screen width and at 11 s the second gives about 0.3762, so the width
        // jumps between them.
        if (length <= 10) {
            voiceLength = 0.1733f + 0.01733f * length;
        } else {
            voiceLength = 0.3466f + 0.002694f * length;
        }
        // Adding 0.5 before the cast rounds to the nearest pixel. On a 1080 px wide screen, 5 s
        // gives (0.1733 + 0.08665) × 1080 ≈ 280.7, so 281 px, and 60 s gives 0.50824 × 1080 ≈
        // 548.9, so 549 px.
        int width = (int) (voiceLength * window_width + 0.5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, holder.getViewHeight(R.id.ll_chat_voice));
        holder.setLayoutParams(R.id.ll_chat_voice, layoutParams);
    }

    /**
     * 长按语音电话记录
     */
    private boolean onVoiceCallClick(final Message2.VoiceCallMessage msgItem, int position, EasyViewHolder holder, View view) {
        if (llRankTop.getVisibility() == View.GONE) {
            bottomEditRecyVoiceCall(msgItem, position, holder);
        }
        return true;
    }

    /**
     * 点击聊天内容时，收起键盘、更多面板和表情面板
     */
    private void onVoiceCallContentClick(View view) {
        //隐藏软件盘的时候键盘区域会空下来，手动设置高度填满空出来的高度
        vContentView.getLayoutParams().height = -1;
        // Changing the params object alone does not request a layout, so it is set back on the
        // view. A height of -1 is MATCH_PARENT.
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    //匹配连接地址
    public static String[] linkString(String kkk) {
        String[] urls = null;
        final String regex =
                "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                        + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(kkk);
        // 每个匹配至少 5 个字符，所以结果数不超过 length / 5
        urls = new String[kkk.length() / 5];
        int i = 0;
        while (mat.find()) {
            urls[i] = mat.group();
            i = i + 1;
        }
        return urls;
    }

    private void loadImage(Message2.ImageMessage image, ImageView view){
        // post() runs the sizing later on the main thread's queue, after the current work, rather
        // than during binding.
        view.post(() -> applyImageSize(image, view));
    }

    /**
     * 加载回收数据的 数据
     */
    private void loadRecyMsgData() {
        AppExecutors.getExecutor().execute(this::loadRecyMsgDataInBackground);
    }

    private void loadUnknownSizeImage(final Message2.ImageMessage image, ImageView view) {
        // The view is hidden before the background load starts.
        view.setVisibility(View.GONE);
        AppExecutors.getExecutor().execute(() -> loadUnknownSizeImageInBackground(image, view));
    }

    private void loadVideo(Message2.VideoMessage video, ImageView view, RelativeLayout llzz, ImageView bofang) {
        view.post(() -> applyVideoSize(video, view));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llzz.getLayoutParams();//取控件当前的布局参数
        linearParams.width = video.getVideoWidth();
        // Integer division is used here. For a 300×500 video, the container is 300×400 and the
        // play icon is 200×125.
        linearParams.height = video.getVideoHeight() - video.getVideoHeight() / 5;
        llzz.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bofang.getLayoutParams();//取控件当前的布局参数
        relativeParams.width = video.getVideoWidth() - video.getVideoWidth() / 3;
        relativeParams.height = video.getVideoHeight() / 4;
        bofang.setLayoutParams(relativeParams);
    }

    private void loadVirtualVideo(Message2.VirtualVideoMessage virtual, ImageView view, View viewCover, RelativeLayout llzz, ImageView bofang) {
        view.post(() -> applyVirtualVideoSize(virtual, view));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llzz.getLayoutParams();//取控件当前的布局参数
        linearParams.width = virtual.getVirtualVideoWidth();
        linearParams.height = virtual.getVirtualVideoHeight() - virtual.getVirtualVideoHeight() / 5;
        llzz.setLayoutParams(linearParams);

        // The cover is hidden only for portrait sizes, where height exceeds width. Square and
        // landscape sizes show it.
        if (virtual.getVirtualVideoHeight() > virtual.getVirtualVideoWidth()){
            viewCover.setVisibility(View.GONE);
        } else {
            viewCover.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bofang.getLayoutParams();//取控件当前的布局参数
        relativeParams.width = virtual.getVirtualVideoWidth() - virtual.getVirtualVideoWidth() / 3;
        relativeParams.height = virtual.getVirtualVideoHeight() / 4;
        bofang.setLayoutParams(relativeParams);
    }


}
