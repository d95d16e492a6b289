package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;
import app.prefs.AppConfig;

/**
 * Shows a red-packet detail screen from the intent's friend, chat and message ids. It loads the
 * Friend and RedPackageMessage records, then fills in the sender's avatar and name, the title and
 * the amount. The sender comes from the local store profile when "myself" is true, otherwise from
 * the friend. Two click handlers mutate the same card layout params in opposite directions: one
 * removes the card's bottom margin and shows the unfold icon, the other restores a 108dp margin
 * and hides it again.
 */
public class NewAliRedPackageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_red_package_card)
    RelativeLayout rlRedPackageCard;
    @BindView(R.id.ll_card_detail)
    LinearLayout llCardDetail;
    @BindView(R.id.img_acknowledge)
    ImageView imgAcknowledge;
    @BindView(R.id.img_unfold)
    ImageView imgUnfold;

    Friend friend;
    ChatMessage.RedPackageMessage message;
    boolean isMine = false;
    public long chatId;
    public String headUrl;
    public String showName, time;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_new_ali_red_package_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        imgBack.setOnClickListener(v -> finish());
        // Missing extras default to 0 for each id.
        long finalFriendId = this.getIntent().getLongExtra("friend_id", 0);
        chatId = this.getIntent().getLongExtra("chat_id", 0);
        long finalMsgId = this.getIntent().getLongExtra("msg_id", 0);
        isMine = this.getIntent().getBooleanExtra("myself", false);
        ChatListItem chatListItem = new ChatListItem(chatId);
        friend = new Friend(finalFriendId);
        message = new ChatMessage.RedPackageMessage(chatListItem, finalMsgId);

        String head, name;
        // When the packet is the user's own, the avatar and name come from AppConfig.AliPayStore
        // instead of the friend record.
        if (isMine) {
            head = AppConfig.AliPayStore.getUserImage();
            name = AppConfig.AliPayStore.getUserName();
        } else {
            head = friend.getHeadImageUrl();
            name = friend.getShowName();
        }
        // Amount is stored in cents
        tvMoney.setText(String.format("%d.%02d", message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));
        Glide.with(context).load(head).transform(new CornerTransform(context, -1, 0)).into(imgIcon);
        tvTitle.setText(message.getRedPackageTitle());
        tvName.setText(name + "送你的红包");

        llCardDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the card's parent to be a RelativeLayout; the same params
                // object is edited and reapplied so the new margins take effect.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlRedPackageCard.getLayoutParams();
                params.setMargins(dp2px(12), 0, dp2px(12), 0);
                rlRedPackageCard.setLayoutParams(params);
                imgUnfold.setVisibility(View.VISIBLE);
            }
        });

        Glide.with(context).load(R.drawable.icon_red_package_acknowledge).into(imgAcknowledge);

        // Undoes the card-detail click: restores the 108dp bottom margin and hides this icon, so
        // the two handlers toggle the card between the two layouts.
        imgUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlRedPackageCard.getLayoutParams();
                params.setMargins(dp2px(12), 0, dp2px(12), dp2px(108));
                rlRedPackageCard.setLayoutParams(params);
                imgUnfold.setVisibility(View.GONE);
            }
        });
    }
}
