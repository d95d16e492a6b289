/*
 * Shows the detail screen for one red-packet message, which the chat_id and msg_id intent extras
 * identify. getContentViewResId loads the chat and the message, and initView then picks a layout
 * by chat type. Type 0 shows one row for the receiver with the full amount. Type 1 shows up to
 * getRedPackageNum group members, each paired with a random share from getRandomNum. The rows live
 * in the static lstChat, which initView appends to, the adapter reads and onDestroy clears.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import emoji.EmojiSpanHelper;
import transform.CornerTransform;
import json.EmptyValue;
import json.JsonObject;
import app.support.DisplayUtils2;
import app.support.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RedPackageDetailActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;                  //返回
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;            //titleBar
    @BindView(R.id.img_icon)
    ImageView imgIcon;                  //头像
    @BindView(R.id.tv_hint)
    TextView tvHint;                    //名称
    @BindView(R.id.tv_title)
    TextView tvTitle;                   //title
    @BindView(R.id.tv_money)
    TextView tvMoney;                   //金额
    @BindView(R.id.tv_joiner)
    TextView tvJoiner;                  //领取状态
    @BindView(R.id.recy_joiner)
    RecyclerView recyJoiner;            //领取人列表
    @BindView(R.id.ll_joiner)
    LinearLayout llJoiner;              //领取者
    @BindView(R.id.ll_face)
    LinearLayout llFace;                //单聊头像
    @BindView(R.id.ll_money)
    LinearLayout llMoney;               //金额
    @BindView(R.id.ll_text)
    LinearLayout llText;                //文字title
    @BindView(R.id.v_line)
    LinearLayout vLine;                 //分割线
    @BindView(R.id.img_wechat_red_package_detail)
    ImageView imgDetail;                //详情
    private static final Random random = new Random();
    private Float max;
    private long chatId;
    private ChatItem chat;
    private static EasyAdapter<Friend2> adapter;
    /**
     * Static, so every instance of this activity shares it; entries added in initView stay until
     * an instance's onDestroy clears the list.
     */
    public static final List<Friend2> lstChat = new ArrayList<>();
    private JsonObject data = new JsonObject();
    Message2.RedPackageMessage message;
    /**
     * Holds the group shares in yuan, indexed the same way as the lstChat rows; it stays empty for
     * single chats.
     */
    private List<Float> randomList = new ArrayList<>();

    /**
     * 随机拆分红包金额
     *
     * @param count    几个
     * @param decimals 小数点后面几位
     * @param total    总金额
     */
    public static List<Float> getRandomNum(int count, int decimals, int total) {
        // Works in whole units of 10^decimals, so total 10 with decimals 2 gives 1000 units. Each
        // of the first count-1 shares is drawn from 1 up to what is left, minus one unit for each
        // share still to come. The last share takes the rest, so every share is at least one unit
        // and the shares sum exactly to the units.
        List<Float> floats = new ArrayList<>();
        List<Integer> integers = new ArrayList<>();
        // units must be at least count, or a later bound falls to zero or below and nextInt
        // throws; a large total times 10^decimals can also overflow int.
        int units = total * (int) Math.pow(10, decimals);
        int used = 0;
        for (int i = 1; i < count; i++) {
            // Adds the share drawn in the previous pass, so used is the sum of all shares so far;
            // on the first pass the list is empty and nothing is added.
            used += integers.size() == 0 ? 0 : integers.get(i - 2);
            // Trace with count 3 and units 10: pass 1 draws from 1..8, say 4. Pass 2 has used 4
            // and draws from 1..5, say 5. The last share is 10 - 9 = 1.
            int nextInt = random.nextInt(units - count + i - used) + 1;
            integers.add(nextInt);
        }
        // With count 0 or 1 the loop never runs, and the single share returned is the whole total.
        used += integers.size() == 0 ? 0 : integers.get(count - 2);
        integers.add(units - used);
        for (Integer s : integers) {
            // Float division turns units back into amounts, so 250 units with decimals 2 gives
            // 2.5.
            Float aFloat = new Float(s) / (int) Math.pow(10, decimals);
            floats.add(aFloat);
        }
        return floats;
    }

    @Override
    public int getContentViewResId() {
        // Missing extras default to 0. chat and message are built here because initView reads
        // both.
        chatId = getIntent().getLongExtra("chat_id", 0);
        chat = new ChatItem(chatId);
        long message_id = getIntent().getLongExtra("msg_id", 0);
        message = new Message2.RedPackageMessage(chat, message_id);
        return R.layout.activity_wechat_red_package_detail;
    }

    @Override
    public void initView() {
        // Pads the title bar by the status-bar height and grows its height by the same amount, so
        // its content keeps its height below the status bar.
        int d = DisplayUtils2.getStatusBarHeight(context);
        llTitleBar.setPadding(0, d, 0, 0);
        llTitleBar.getLayoutParams().height += d;
        imgBack.setOnClickListener(v -> {
            finish();
        });
        // The header shows the message's provider, not the receiver.
        Friend2 friend2 = new Friend2(message.getProviderId());
        Glide.with(context)
                .load(friend2.getHeadImageUrl())
                .transform(new CornerTransform(context, dp2px(4)))
                .into(imgIcon);
        tvHint.setText(String.format("%s的红包", friend2.getName()));
        tvTitle.setText(message.getRedPackageTitle());
        EmojiSpanHelper.parseEmoji(tvHint);

        // Single chat: one row for the receiver and the full amount. The amount is treated as
        // cents, so 1050 displays as 10.50 and 1005 as 10.05. Chat types other than 0 and 1 change
        // no visibility and add no rows.
        if (chat.getType() == 0) {
            //单聊
            lstChat.add(new Friend2(message.getReceivePeopleId()));
            //显示
            llFace.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.VISIBLE);
            llText.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.GONE);
            imgDetail.setVisibility(View.GONE);
            //金额
            tvMoney.setText(String.format("%d.%02d",
                    message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));
        } else if (chat.getType() == 1) {
            //群聊领取者
            llFace.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            llMoney.setVisibility(View.GONE);
            llText.setVisibility(View.GONE);
            vLine.setVisibility(View.VISIBLE);
            imgDetail.setVisibility(View.VISIBLE);
            ChatItem.GroupChat groupChat = new ChatItem.GroupChat(chatId);
            EmptyValue groupMembers = groupChat.getGroupMembers();
            // Rows are capped at the member count: 5 packets in a 3-member group give 3 rows,
            // while getRandomNum below still makes 5 shares.
            int size = (int) Math.min(message.getRedPackageNum(), groupMembers.size());
            for (int i = 0; i < size; i++) {
                long id = groupMembers.getLong(i, 0L);
                Friend2 friend1 = new Friend2(id);
                lstChat.add(friend1);
            }
            // The amount is split in cents, then each share is converted to yuan. An amount of
            // 1050 gives shares that add up to 10.50.
            randomList = getRandomNum((int) message.getRedPackageNum(), 0, (int) message.getRedPackageAmount());
            for (int i = 0; i < randomList.size(); i++) {
                randomList.set(i, randomList.get(i) / 100);
            }
            // max marks the luckiest row in the adapter, and equal top shares each get the mark.
            max = Collections.max(randomList);
            Float aFloat = randomList.get(0);
            // String.valueOf prints the float as it is, so 2.5 shows as 2.5 here but as 2.50 in
            // the list rows.
            tvMoney.setText(String.valueOf(aFloat));
            // The total uses integer division and drops the cents, so 1050 shows as 10. Without a
            // stored get time, the seconds are a random 0 to 59.
            tvJoiner.setText(String.format("%s个红包共%d元，%s秒被抢光"
                    , message.getRedPackageNum(),
                    message.getRedPackageAmount() / 100,
                    TextUtils.isEmpty(message.getRedPackageGetTime()) ? random.nextInt(60) : message.getRedPackageGetTime()));
            tvJoiner.setVisibility(View.VISIBLE);
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(typeface);
        recyJoiner.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads lstChat directly, so the rows are whatever the static list holds when
        // the screen binds.
        recyJoiner.setAdapter(adapter = new EasyAdapter<Friend2>(context, R.layout.recy_a_wechat_red_package_detail, lstChat,
                new EasyAdapter.ItemConverter<Friend2>() {
                    @Override
                    public void convert(EasyViewHolder holder, Friend2 friend, int position, ViewAnimationHelper viewAnimationHelper) {
                        // ##0.00 always prints two decimals and at least one integer digit: 2.5
                        // becomes 2.50 and 0.07 stays 0.07.
                        DecimalFormat df = new DecimalFormat("##0.00");
                        switch (chat.getType()) {
                            case 0:
                                //单聊
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/sf-pro-display_medium_woff.ttf");
                                holder.setText(R.id.tv_name, StringUtils.isEmpty(friend.getHint())
                                        ? friend.getName()
                                        : friend.getHint());
                                holder.setText(R.id.tv_content, message.getRedPackageTime());
                                holder.setTypeface(R.id.tv_status, typeface);
                                holder.setText(R.id.tv_status, String.format("%d.%02d",
                                        message.getRedPackageAmount() / 100,
                                        message.getRedPackageAmount() % 100));
                                Glide.with(context)
                                        .load(friend.getHeadImageUrl())
                                        .transform(new CornerTransform(context, dp2px(4)))
                                        .into(holder.getImageView(R.id.img_icon));
                                break;
                            case 1:
                                //群聊
                                Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/sf-pro-display_medium_woff.ttf");
                                // The row position indexes randomList, so row i shows share i;
                                // this needs lstChat to have no more rows than randomList.
                                Float aFloat = randomList.get(position);
                                holder.setVisible(R.id.tv_luckiest, aFloat.equals(max));
                                holder.setText(R.id.tv_name, StringUtils.isEmpty(friend.getHint())
                                        ? friend.getName()
                                        : friend.getHint());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                // Every group row shows the same time: the message's send time as
                                // hours and minutes.
                                String format = simpleDateFormat.format(message.getSendTime());
                                holder.setText(R.id.tv_content, format);
                                holder.setTypeface(R.id.tv_status, typeface1);
                                String s = df.format(aFloat);
                                holder.setText(R.id.tv_status, String.format("%s元",s));
                                Glide.with(context)
                                        .load(friend.getHeadImageUrl())
                                        .transform(new CornerTransform(context, dp2px(4)))
                                        .into(holder.getImageView(R.id.img_icon));
                                break;
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list so that the next detail screen starts with no leftover
        // rows.
        lstChat.clear();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
