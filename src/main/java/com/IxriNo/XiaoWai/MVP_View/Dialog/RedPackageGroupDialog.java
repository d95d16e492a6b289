/*
 * Shows the same red packet popup as RedPackageDialog from a red packet message: the sender's name
 * and avatar, the packet title, and a packet button sized from the screen width. Callers chain the
 * setters, setMessage first of all, then call show(), whose first run binds the views, fills them
 * and wires the taps. Here the title field holds a long, the avatar is drawn without rounded
 * corners, and the delayed step after the packet tap reports through onPositiveClick. A per-dialog
 * Timer drives that step about one second after the tap.
 */
package com.IxriNo.XiaoWai.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import app.chat2.Message2;
import app.chat2.Friend2;

public class RedPackageGroupDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Receives every click forwarded by onClick(View) below.
     */
    private leavedialoglistener listener;
    /**
     * 标题消息
     */
    private long title;
    /**
     * 取消
     */
    private String negtive;
    /**
     * 确定
     */
    private String positive;
    /**
     * 提示图片类型
     */
    private int imageResId = -1;

    /**
     * Read when a tap happens, so a null value just skips the callbacks.
     */
    public OnClickBottomListener onClickBottomListener;

    private ImageView negtiveBn;
    private ImageView imgHead;
    private ImageView imageIv;
    private ImageView imgAnim;
    private TextView tvMessage;
    private TextView tvTitle;
    private LinearLayout llRedPackageBg;
    private View vHeight;

    /**
     * Created with the dialog. It is cancelled inside its own task, so it serves a single packet
     * opening.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;

    private boolean isSingle = false;
    private Message2.RedPackageMessage mMessage;
    private Friend2 redPacketInfo;

    public RedPackageGroupDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }


    /**
     * This variant has no detail callback and no confirm button: onImageClick comes with the tap
     * on the packet, and onPositiveClick once the opening has played and the dialog is gone.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();
        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();

        /**
         * 点击图片按钮事件
         */
        void onImageClick();
    }

    /**
     * initView must precede refreshView and initEvent, which use the bound views. refreshView
     * dereferences mMessage, so setMessage has to be called before the first show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_red_package);

        //点击外面不关闭
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {

    /*
     * 设置关闭按钮回调
     */
        negtiveBn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap. The dialog stays open unless the listener dismisses it.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

        // Packet tap: notify, hide the packet, start the opening frames, then close after a delay.
        imageIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // onImageClick fires here at once; onPositiveClick follows from the timer
                    // after the dialog is dismissed.
                    onClickBottomListener.onImageClick();
                }

                // Invisible views get no touches, which blocks a second tap during the animation.
                imageIv.setVisibility(View.INVISIBLE);
                imgAnim.setBackgroundResource(R.drawable.hongbao_animation);
                // The cast relies on hongbao_animation being an animation-list drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) imgAnim.getBackground();
                animationDrawable.start();
                // This run() executes on the Timer's background thread, so onPositiveClick is not
                // called on the UI thread.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if(onClickBottomListener!=null)
                            onClickBottomListener.onPositiveClick();
                        // Stops the 3000 ms repeat after the first run and retires the Timer for
                        // good.
                        mTimer.cancel();
                    }
                };
                // The first run comes 1000 ms after the tap, leaving the animation that long on
                // screen.
                RedPackageGroupDialog.this.mTimer.schedule(mTimerTask, 1000, 3000);
            }
        });
    }

    /**
     * Needs the layout set by setContentView in onCreate before it can find these ids.
     */
    private void initView() {
        negtiveBn = (ImageView) findViewById(R.id.img_close_dialog_wechat_red_package);
        imageIv = (ImageView) findViewById(R.id.img_wechat_red_package);
        imgAnim = (ImageView) findViewById(R.id.img_anim_wechat_red_package);
        imgHead = (ImageView) findViewById(R.id.img_wechat_head_url);
        tvMessage = (TextView) findViewById(R.id.tv_wechat_red_package_massage);
        tvTitle = (TextView) findViewById(R.id.tv_wechat_name);
        llRedPackageBg = (LinearLayout) findViewById(R.id.ll_red_package_bg);
        vHeight = findViewById(R.id.view_height);
    }

    private void refreshView() {

        // The sender's profile comes from the message's provider id.
        redPacketInfo = new Friend2(mMessage.getProviderId());

        if (!TextUtils.isEmpty(redPacketInfo.getDisplayName())) {
            // Display name N becomes the title N的红包. An empty name keeps the layout's own title.
            tvTitle.setText(redPacketInfo.getDisplayName() + "的红包");
        }
        if (!TextUtils.isEmpty(redPacketInfo.getHeadImageUrl())) {
            // Plain Glide load with no transformation, unlike the rounded avatar in
            // RedPackageDialog.
            Glide.with(getContext())
                    .load(redPacketInfo.getHeadImageUrl())
                    .into(imgHead);


        }
        // An empty packet title leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(mMessage.getRedPackageTitle())) {
            tvMessage.setText(mMessage.getRedPackageTitle());
        }


        //按屏幕宽度设置红包背景及按钮尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // All sizes below scale from this width in pixels.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);


        ViewGroup.LayoutParams params1 = llRedPackageBg.getLayoutParams();
        // Integer division comes first: 1080 px gives 154 * 5 = 770 px wide and (int)(770 * 1.64)
        // = 1262 px high.
        params1.width = dm.widthPixels / 7 * 5;
        params1.height = (int) (params1.width * 1.64);
        llRedPackageBg.setLayoutParams(params1);

        ViewGroup.LayoutParams params = imageIv.getLayoutParams();
        // A quarter-width square, 270 px on a 1080 px screen. imgAnim shares this same
        // LayoutParams object so it lines up with the packet.
        params.height = params.width = dm.widthPixels / 4;
        imageIv.setLayoutParams(params);
        imgAnim.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = vHeight.getLayoutParams();
        params2.width = dm.widthPixels / 4;
        // A fifth of the spacer's width: 270 / 5 = 54 px on a 1080 px screen.
        params2.height = params2.width / 5;
        vHeight.setLayoutParams(params2);
    }


    /*
     * 从外界Activity为Dialog设置标题
     */
    public RedPackageGroupDialog setTitle(long title) {
        // Stores the long as given and returns this for chaining.
        this.title = title;
        return this;
    }

    /*
     * 从外界Activity为Dialog设置message
     */
    public RedPackageGroupDialog setMessage(Message2.RedPackageMessage message) {
        // Only the first onCreate reads it, so set it before showing.
        this.mMessage = message;
        return this;
    }

    /*
     * 从外界Activity为Dialog设置    取消按钮显示文本
     */
    public RedPackageGroupDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public RedPackageGroupDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public RedPackageGroupDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * The field is read at tap time, so this can be called before or after show().
     */
    public RedPackageGroupDialog setOnClickBottomListener(RedPackageGroupDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public long getTitle() {
        return title;
    }

    public Message2.RedPackageMessage getmMessage() {
        return mMessage;
    }


    public String getNegtive() {
        return negtive;
    }

    public String getPositive() {
        return positive;
    }

    public int getImageResId() {
        return imageResId;
    }

    @Override
    public void show() {
        // The first call triggers onCreate, which binds and fills the views.
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Forwards clicks that reach the dialog as a View.OnClickListener to leavedialoglistener.
        listener.onclick(v);
    }

    public interface leavedialoglistener {
        void onclick(View v);
    }

    public boolean isSingle() {
        return isSingle;
    }

    public RedPackageGroupDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
