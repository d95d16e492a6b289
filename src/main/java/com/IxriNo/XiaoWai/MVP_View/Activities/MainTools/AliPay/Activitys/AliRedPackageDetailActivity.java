package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;
import app.prefs.AppConfig.AliPayStore;

import java.util.Calendar;

public class AliRedPackageDetailActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;

    ChatMessage.RedPackageMessage message;
    public long chatId;


    Friend friendInfo;
    public String showName, headUrl, time;

    boolean isMine = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_red_package_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        imgBack.setOnClickListener(v -> finish());
        long friendId = getIntent().getLongExtra("friend_id", 0);
        chatId = getIntent().getLongExtra("chat_id", 0);
        long msgId = getIntent().getLongExtra("msg_id", 0);
        isMine = getIntent().getBooleanExtra("myself", false);

        ChatListItem chatListItem = new ChatListItem(chatId);
        friendInfo = new Friend(friendId);
        message = new ChatMessage.RedPackageMessage(chatListItem, msgId);

        String headUrl;
        String showName;
        if (isMine) {
            headUrl = AliPayStore.getUserImage();
            showName = AliPayStore.getUserName();
        } else {
            headUrl = friendInfo.getHeadImageUrl();
            showName = friendInfo.getShowName();
        }

        tvMoney.setText(String.format("%d.%02d", message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));

        Glide.with(context).load(headUrl)
                .transform(new CornerTransform(context, -1, 0))
                .into(imgIcon);

        tvTitle.setText(message.getRedPackageTitle());
        tvName.setText(showName);
        Calendar calendar = Calendar.getInstance();
        String num = String.valueOf(calendar.get(Calendar.YEAR) * 10000 +
                (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH));
        String random = AliBillDetailActivity.getRandom(26);
        tvTimeNum.setText("红包编号：" + num + random);
    }

}
