/*
 * Shows a dialog for a red packet chat message. During onCreate the views are found, filled from a
 * Friend built from the chat item's holder id and from the message, and sized from the screen
 * width. Tapping the packet image hides it, plays a frame animation and starts a Timer. After one
 * second the Timer opens AliRedPackageDetailActivity with ids taken from the message and the chat,
 * then dismisses the dialog. setTitle and setMessage must be called before show(), because
 * refreshView and goToRedPackageDetail dereference both fields.
 */
package com.IxriNo.XiaoWai.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliRedPackageDetailActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import java.util.Timer;
import java.util.TimerTask;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;

public class AliRedPackageDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Receives every click routed through onClick, so it must be set before any view forwards its
     * clicks to this dialog.
     */
    private leavedialoglistener listener;
    private String negtive;//左键文字
    private TextView tvMessage ;
    private TextView tvTitle ;
    private String positive;//右键文字
    /**
     * Only stored and returned here; the -1 default means no image has been set.
     */
    private int imageResId = -1;//图片id
    private boolean isSingle = false;//是否只有一个按钮
    private ImageView imageIv;
    private ImageView imgAnim;
    private LinearLayout llRedPackageBg;
    private ImageView imgClose;
    private ImageView imgHead;
    private View vHeight;
    /**
     * A single Timer per dialog: once cancelled it cannot schedule again, so the packet tap can
     * only lead to one navigation for each instance.
     */
    private Timer mTimer=new Timer();
    public AliRedPackageDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    ChatListItem.ChatHolderItem singleChat;
    private ChatMessage.RedPackageMessage mMessage;
    private TimerTask mTimerTask;
    /**
     * The chat item passed to setTitle; it supplies the holder id used to look up the Friend and
     * the chatId sent to the detail screen.
     */
    private ChatListItem.ChatHolderItem title;
    private ImageView negtiveBn;
    private Friend packageInfo;


    public OnClickBottomListener onClickBottomListener;

    /**
     * 红包
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
        public void onImageClick();
    }

    public String getNegtive() {
        return negtive;
    }

    public AliRedPackageDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AliRedPackageDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }


    public AliRedPackageDialog setOnClickBottomListener(
            OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AliRedPackageDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public interface leavedialoglistener {
        public void onclick(View view);
    }

    @Override
    public void onClick(View v) {
        listener.onclick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alipay_red_package);
        this.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        // initView must run first, because refreshView and initEvent both use the view fields it
        // assigns.
        initView();
        refreshView();
        initEvent();
    }

    //初始化事件
    private void initEvent() {
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        //隐藏红包按钮并播放抢红包动画

        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onImageClick();
                }
                // INVISIBLE keeps the image's space, so imgAnim, which shares the same size, plays
                // in place of the button.
                imageIv.setVisibility(View.INVISIBLE);
                imgAnim.setBackgroundResource(R.drawable.alipay_hongbao_animation);
                // The cast requires the drawable resource to be an animation-list; any other
                // drawable type throws ClassCastException here.
                AnimationDrawable anim = (AnimationDrawable) imgAnim.getBackground();
                anim.start();
                //跳转到详情页面
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        //跳转页面
                        goToRedPackageDetail();
                        dismiss();
                    }
                };
                //1秒后跳转，跳转时取消timer
                mTimer.schedule(mTimerTask, 1000, 3000);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void goToRedPackageDetail() {
        Intent intent = new Intent(getContext(), AliRedPackageDetailActivity.class);
        // The extras identify the message's provider, the chat and the message, and the detail
        // screen reads them under these four keys.
        intent.putExtra("friend_id", mMessage.getMessageProviderId());
        intent.putExtra("chat_id", title.chatId);
        intent.putExtra("msg_id", mMessage.messageId);
        intent.putExtra("myself", mMessage.getMessageProvider());
        getContext().startActivity(intent);
        // Cancelling here stops the repeat that the 3000 ms period would otherwise schedule.
        mTimer.cancel();
    }

    //初始化控件
    private void initView() {
        negtiveBn = (ImageView) findViewById(R.id.img_close_dialog_ali_red_package);
        imageIv = (ImageView) findViewById(R.id.img_wechat_red_package);
        imgAnim = (ImageView) findViewById(R.id.img_anim_wechat_red_package);
        imgHead = (ImageView) findViewById(R.id.img_wechat_head_url);
        tvMessage = (TextView) findViewById(R.id.tv_wechat_red_package_massage);
        tvTitle = (TextView) findViewById(R.id.tv_wechat_name);
        llRedPackageBg = (LinearLayout) findViewById(R.id.ll_red_package_bg);
        vHeight = findViewById(R.id.view_height);
        imgClose = (ImageView) findViewById(R.id.img_close_dialog_ali_red_package);

    }

    //刷新界面内容及尺寸
    private void refreshView() {
        // The Friend is rebuilt from the chat item's holder id each time, and the name and avatar
        // are applied only when they are non-empty, so otherwise the layout defaults remain.
        packageInfo = new Friend(title.getMsgHolderId());
        if(!TextUtils.isEmpty(packageInfo.getShowName())){
            tvTitle.setText(packageInfo.getShowName());
        }

        //判断头像
        if(!TextUtils.isEmpty(packageInfo.getHeadImageUrl())){
            Glide.with(getContext()).load(packageInfo.getHeadImageUrl()).transform(new CornerTransform(getContext(), -1, 0)).into(imgHead);
        }
        if(!TextUtils.isEmpty(mMessage.getRedPackageTitle())){
            tvMessage.setText(mMessage.getRedPackageTitle());
        }
        DisplayMetrics dm = new DisplayMetrics();
        //获得屏幕宽高
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams layoutParams = llRedPackageBg.getLayoutParams();
        // The background is 72% of the screen width, with height at 1.27 times that; for a 1080 px
        // screen that gives 777 px by 986 px after int truncation.
        layoutParams.width = (int) (dm.widthPixels*0.72);
        layoutParams.height = (int) (1.27*layoutParams.width);
        llRedPackageBg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = imageIv.getLayoutParams();
        // The packet image and the animation share one LayoutParams, so both get a square of a
        // quarter of the screen width, 270 px on a 1080 px screen.
        layoutParams1.width = dm.widthPixels/4;
        layoutParams1.height = dm.widthPixels/4;
        imageIv.setLayoutParams(layoutParams1);
        imgAnim.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = vHeight.getLayoutParams();
        layoutParams2.width = dm.widthPixels/4;
        // The spacer is a quarter of the width wide and an eighth tall, for example 270 by 135 px.
        layoutParams2.height = dm.widthPixels/8;
        vHeight.setLayoutParams(layoutParams2);
    }

    public int getImageResId() {
        return imageResId;
    }

    public AliRedPackageDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public void show() {
        super.show();
    }

    public ChatListItem.ChatHolderItem getTitle() {
        return title;
    }

    public AliRedPackageDialog setTitle(ChatListItem.ChatHolderItem title) {
        this.title = title;
        return this;
    }

    public ChatMessage.RedPackageMessage getmMessage() {
        return mMessage;
    }

    public AliRedPackageDialog setMessage(ChatMessage.RedPackageMessage mMessage) {
        this.mMessage = mMessage;
        return this;
    }
}
