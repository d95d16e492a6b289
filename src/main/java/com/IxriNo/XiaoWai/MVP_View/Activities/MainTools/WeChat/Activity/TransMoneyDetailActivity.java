/*
 * Shows the detail screen of a single money-transfer chat message. getContentViewResId reads the
 * chat, friend and message ids from the intent, loads those objects and picks one of two layouts
 * by the message's transfer status. initView then wires the chosen layout and reads the fields
 * getContentViewResId set, so it must run after it. The pending layout finishes the screen with a
 * result code for receive or return. The received layout toggles rows by the provider and isReturn
 * extras and stored preferences, and lets the user retype times, the yield label and hide the
 * title block.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;

import priv.songxusheng.EasyView.EasyTextView;

public class TransMoneyDetailActivity extends BaseActivity {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_changeMoney)
    TextView tvChangeMoney;
    @BindView(R.id.ll_after)
    LinearLayout llAfter;
    @BindView(R.id.ll_changeMoney)
    LinearLayout llChangeMoney;
    @BindView(R.id.v_height)
    View vHeight;
    @BindView(R.id.tv_trans_time)
    TextView tvTime;//转账时间
    @BindView(R.id.tv_trans_time_0)
    TextView tvTime0;//转账时间
    @BindView(R.id.tv_trans_time_1)
    TextView tvTime1;//收款时间
    @BindView(R.id.view_line)
    View vLine;
    @BindView(R.id.view_line_one)
    View vLineOne;
    @BindView(R.id.view_line_two)
    View vLineTwo;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.tv_trans_hine)
    TextView tvTextView;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_trans_time_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_annual_yield)
    TextView tvAnnualYeld;
    /**
     * Indexed by type, which is only ever 0 or 1. A new status value would need another layout
     * entry here and another case in initView.
     */
    private static final int[] ids = {
            R.layout.activity_wechat_trans_money_detail_oppo_0,
            R.layout.activity_wechat_trans_money_detail_oppo_1,
    };
    /**
     * The chat, friend and message fields are filled in getContentViewResId and read throughout
     * initView; friend may be replaced there for type-0 chats.
     */
    ChatItem chat;
    Friend2 friend;
    Message2.TransMoneyMessage message;
    /**
     * 0 selects the pending layout and branch, 1 the received one. It is set only from
     * message.isTransStatus().
     */
    int type = 0;
    /**
     * Comes from the message_provider extra, default false, and chooses which side's wording and
     * rows the received branch shows.
     */
    boolean provider;
    /**
     * Comes from the isReturn extra. When true, the received branch switches to refund wording and
     * image.
     */
    boolean isReturn;
    @Override
    public int getContentViewResId() {
        // Missing extras fall back to 0, so the objects below are then built with id 0.
        long friendId = getIntent().getLongExtra("friend_id", 0);
        long chatId = getIntent().getLongExtra("chat_id", 0);
        long msgId = getIntent().getLongExtra("msg_id", 0);
        provider = getIntent().getBooleanExtra("message_provider", false);
        isReturn = getIntent().getBooleanExtra("isReturn",false);
        chat = new ChatItem(chatId);
        friend = new Friend2(friendId);
        message = new Message2.TransMoneyMessage(chat, msgId);
        // Reset before the check so the index stays 0 or 1 even if this method runs again. For
        // example, isTransStatus true gives type 1 and ids[1].
        type = 0;
        if (message.isTransStatus())
            type = type + 1;
        return ids[type];
    }

    @Override
    public void initView() {
        vTitleLine.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        // The holder wraps the content root, so its id lookups reach any view of whichever layout
        // was inflated.
        EasyViewHolder holder = new EasyViewHolder(findViewById(android.R.id.content));
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        // The amount passes through MoneyAmount's toString before display, then gets the custom
        // typeface loaded from assets just above.
        holder.setText(R.id.tv_money, String.format("%s", new MoneyAmount(message.getTransAmount()).toString()));
        holder.setTypeface(R.id.tv_money, typeFace);
        // Only cases 0 and 1 exist. Each ends with return, so no code after the switch runs for
        // them.
        switch (type) {
            case 0: {
                //待收款的转账
                ((EasyTextView) findViewById(R.id.tv_rev)).setOnClickListener((v) -> {
                    // -1 is the value of Activity.RESULT_OK. The return button below sets 1
                    // instead, so a caller can tell receive from return.
                    setResult(-1);
                    new DialogBuilder(context)
                            .setCallback(new DialogCallback() {
                                AlertDialog dialog;
                                ImageView img;
                                @Override
                                public void onBindDialog(View view, AlertDialog dlg) {
                                    // Stored so onConfigDialog and the delay thread can reach it;
                                    // onConfigDialog dereferences it, so it depends on this method
                                    // having run first.
                                    dialog = dlg;
                                    view.setBackgroundResource(R.color.transparent);
                                    img = (ImageView) view.findViewById(R.id.img_loading);
                                    Glide.with(context)
                                            .load(R.drawable.gif_wechat_loading)
                                            .into(img);
                                    // Keeps the loading animation up for about one second, then
                                    // dismisses the dialog and closes the screen. The dialog is
                                    // not cancelable, so the user cannot skip the wait.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }.start();
                                }

                                @Override
                                public void onConfigDialog(WindowManager.LayoutParams lp) {
                                    // Makes a 122 dp square with no margins, centred on screen.
                                    lp.width = dp2px(122);
                                    lp.height = dp2px(122);
                                    lp.horizontalMargin = 0;
                                    lp.verticalMargin = 0;
                                    lp.gravity = Gravity.CENTER;
                                    dialog.getWindow().setBackgroundDrawable(null);
                                }

                                @Override
                                public boolean onHandleMessage(Message message) {
                                    return false;
                                }
                            })
                            .setLayout(R.layout.wechat_loading)
                            .setCancelable(false)
                            .show();
                });
                // Shown with dashes and a 24-hour clock. The received branch uses a different
                // pattern.
                holder.setText(R.id.tv_trans_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(message.getTransTime()));
                //选择转账时间的
                holder.setOnClickListener(R.id.tv_trans_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(TransMoneyDetailActivity.this, "转账时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                            @Override
                            public void onSelectTime(long times) {
                                String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(times);
                                tvTime.setText(timeString);
                            }
                        });
                        dialog.show();
                    }
                });
                //退还
                holder.setOnClickListener(R.id.tv_return, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Result 1 lets the caller tell this path apart from the receive button's
                        // -1.
                        setResult(1);
                        finish();
                    }
                });
                //转账说明
                if (!StringUtils.isEmpty(message.getTransHint())) {
                    llHint.setVisibility(View.VISIBLE);
                    tvTextView.setText(message.getTransHint());
                } else {
                    llHint.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                //收到转账
                if(AppConfig.WeChatStore.isFirstTransMoneyDetail()){
                    rlHint.setVisibility(View.VISIBLE);
                    rlHint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rlHint.setVisibility(View.GONE);
                            AppConfig.WeChatStore.setFirstTransMoneyDetail(false);
                        }
                    });
                }else{
                    rlHint.setVisibility(View.GONE);
                }
                // On the provider side, a chat of type 0 is reopened as a FriendChat to reset its
                // unread count to 0. The friend is then reloaded from the chat's holder id for the
                // heading, which means friend can differ from the friend_id extra from here on.
                // Other chat types keep tvHint as the layout set it.
                if(provider){
                    if (chat.getType() == 0) {
                        ChatItem friendChat = new ChatItem.FriendChat(chat.chatId);
                        friendChat.setUnreadCount(0);
                        friend = new Friend2(friendChat.getMsgHolderId());
                        tvHint.setText(friend.getName()+"已收款") ;
                    }
                    llTitle.setVisibility(View.GONE);
                    vLine.setVisibility(View.VISIBLE);
                    vLineOne.setVisibility(View.GONE);
                    vLineTwo.setVisibility(View.GONE);
                    tvChangeMoney.setVisibility(View.GONE);
                }else{
                    // The stored value picks which of the two rows shows: 0 shows tvChangeMoney,
                    // anything else shows llAfter.
                    if(AppConfig.WeChatStore.getTransMoneyDetail() == 0){
                        tvChangeMoney.setVisibility(View.VISIBLE);
                        llAfter.setVisibility(View.GONE);
                    }else{
                        tvChangeMoney.setVisibility(View.GONE);
                        llAfter.setVisibility(View.VISIBLE);
                    }
                    llTitle.setVisibility(View.VISIBLE);
                    tvChangeMoney.setText("零钱余额");
                    tvChangeMoney.setTextColor(Color.parseColor("#ff576b95"));
                    // Each tap swaps the two rows and stores the new choice. For example, stored 0
                    // shows tvChangeMoney; one tap hides it, shows llAfter and stores 1, so the
                    // next visit opens on llAfter.
                    llChangeMoney.setOnClickListener((view)->{
                        if(tvChangeMoney.getVisibility() == View.VISIBLE){
                            tvChangeMoney.setVisibility(View.GONE);
                            llAfter.setVisibility(View.VISIBLE);
                            AppConfig.WeChatStore.setTransMoneyDetail(1);
                        }else{
                            tvChangeMoney.setVisibility(View.VISIBLE);
                            llAfter.setVisibility(View.GONE);
                            AppConfig.WeChatStore.setTransMoneyDetail(0);
                        }
                    });
                }
                if (!StringUtils.isEmpty(message.getTransHint())) {
                    llHint.setVisibility(View.VISIBLE);
                    tvTextView.setText(message.getTransHint());
                } else {
                    llHint.setVisibility(View.GONE);
                }
                // Runs after the provider branch and overrides it: llTitle becomes visible again,
                // and tvChangeMoney's visibility and text are replaced here.
                if(isReturn){
                    tvTitle1.setText("退款时间：");
                    vHeight.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_wechat_trans_money_detail_6)
                            .into(imgTitle);
                    // The text has eight characters. The first span colours indices 0 to 6 and the
                    // second colours only index 7, the last one. Changing the text means changing
                    // these offsets too, since an end beyond the length makes setSpan throw.
                    SpannableStringBuilder style = new SpannableStringBuilder("已退款到零钱详情");
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF7E7F80"));
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF586C90"));
                    // Inclusive at both ends, so text inserted at either edge of the first span
                    // takes its colour.
                    style.setSpan(span1, 0, 7,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    style.setSpan(span, 7, 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvChangeMoney.setText(style);
                    llTitle.setVisibility(View.VISIBLE);
                    vLineOne.setVisibility(View.GONE);
                    vLineTwo.setVisibility(View.GONE);
                    if(provider){
                        // Uses getDisplayName of friend, which may already have been reloaded in
                        // the provider branch above.
                        tvHint.setText(friend.getDisplayName()+"已退还");
                        tvChangeMoney.setVisibility(View.VISIBLE);
                    }else{
                        tvHint.setText("你已退还");
                        tvChangeMoney.setVisibility(View.GONE);
                    }
                    // Both rows start from the same transfer time in both branches; only the
                    // picker handlers below can make them differ.
                    holder.setText(R.id.tv_trans_time_0, new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(message.getTransTime()));
                    holder.setText(R.id.tv_trans_time_1, new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(message.getTransTime()));
                }else{
                    vHeight.setVisibility(View.GONE);
                    holder.setText(R.id.tv_trans_time_0, new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(message.getTransTime()));
                    holder.setText(R.id.tv_trans_time_1, new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(message.getTransTime()));
                }
                //七日年化率
                holder.setOnClickListener(R.id.tv_annual_yield, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DialogBuilder(R.layout.dialog_transmoney_annual_rate, context)
                                .setBindListener(new DialogBuilder.DialogBindListener() {
                                    @Override
                                    public void onBindDialog(DialogHolder dialogHolder) {
                                        ClearEditTextView view = (ClearEditTextView) dialogHolder.findView(R.id.edt_text);
                                        dialogHolder.setOnClickListener(R.id.tv_cancel, (v)->{
                                            dialogHolder.dismiss();
                                        });
                                        dialogHolder.setOnClickListener(R.id.tv_confirm, (v)->{
                                            if(StringUtils.isEmpty(view.getText())){
                                                ToastUtils.show("请输入年化率");
                                                return ;
                                            }else{
                                                tvAnnualYeld.setText("零钱通 七日年化"+view.getText().toString()+"%");
                                                dialogHolder.dismiss();
                                            }
                                        });
                                    }
                                })
                                .setHeight(dp2px(108))
                                .show();
                    }
                });
                //转账时间
                holder.setOnClickListener(R.id.tv_trans_time_0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(TransMoneyDetailActivity.this, "转账时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                            @Override
                            public void onSelectTime(long times) {
                                String timeString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(times);
                                tvTime0.setText(timeString);
                            }
                        });
                        dialog.show();
                    }
                });
                //收款时间
                holder.setOnClickListener(R.id.tv_trans_time_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(TransMoneyDetailActivity.this, "收款时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                            @Override
                            public void onSelectTime(long times) {
                                String timeString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(times);
                                tvTime1.setText(timeString);
                            }
                        });
                        dialog.show();
                    }
                });
                //长按隐藏
                holder.getView(R.id.ll_title).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                                .setBindListener((dialogHolder)->{
                                    dialogHolder.setText(R.id.tv_title_delete, "确认隐藏零钱通吗？");
                                    dialogHolder.setOnClickListener(R.id.tv_cancel, (v1)->{
                                        dialogHolder.dismiss();
                                    });
                                    dialogHolder.setOnClickListener(R.id.tv_delete, (v1)->{
                                        llTitle.setVisibility(View.GONE);
                                        dialogHolder.dismiss();
                                    });
                                })
                                .setConfigListener((d, lp)->{
                                    // The division happens first: a width of 1080 gives 1080 / 5 *
                                    // 4 = 864.
                                    lp.width = SCREEN_WIDTH / 5 * 4;
                                    lp.height = dp2px(108);
                                    lp.horizontalMargin = 0;
                                    lp.verticalMargin = 0;
                                    lp.gravity = Gravity.CENTER;
                                    d.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                                })
                                .show();
                        return true;
                    }
                });
                // Ends initView for the received branch, mirroring the pending branch's return.
                return;
            }
        }
    }
}
