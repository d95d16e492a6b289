/*
 * Collects a red-packet amount, a greeting and which side sends it, then either hands them back to
 * the calling screen or lets the user pick a contact. initView branches on the chat_id extra. With
 * an id, it shows that chat's avatar and the send button checks the input and returns a
 * three-string list as the activity result. Without one, tapping the icon opens the address book
 * to choose a friend. The two radio buttons decide the side, and isMine starts as true.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import app.chat.ChatListItem;
import app.chat.Friend;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;

import json.EmptyValue;

public class CreateAliRedPackageActivity extends BaseActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_red_package;
    }

    @BindView(R.id.img_dialog_other)
    ImageView imgIcon;
    @BindView(R.id.radio_btn_other)
    RadioButton otherBtn;
    @BindView(R.id.radio_btn_mine)
    RadioButton mineBtn;
    @BindView(R.id.edt_title)
    ClearEditTextView edtTitle;
    @BindView(R.id.edt_money)
    ClearEditTextView edtMoney;

    ChatListItem chat;
    ChatListItem.ChatHolderItem singleChat;
    public long chatId;
    public Friend friend;
    Friend currentSender;
    /**
     * This keeps its earlier value when neither radio button is checked, so by default the user is
     * the sender.
     */
    public boolean isMine = true;
    public long money;
    public String hint;
    /**
     * Zero means no friend has been chosen yet; the address-book result sets it.
     */
    public long friendId = 0;

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("发红包");
        Glide.with(this).load(R.drawable.icon_send).into(imgTitleRight);
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);
        // A missing extra yields 0, which selects the contact-picking branch below.
        chatId = getIntent().getLongExtra("chat_id", 0);
        if (chatId != 0) {
            chat = new ChatListItem(chatId);
            singleChat = new ChatListItem.ChatHolderItem(chatId);
            Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);

            imgTitleRightSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty amount is rejected before parsing, so MoneyAmount is never handed
                    // an empty field.
                    if (StringUtils.isEmpty(edtMoney.getText())){
                        ToastUtils.show("金额不能为空！");
                        return;
                    }

                    if (otherBtn.isChecked()) {
                        isMine = false;
                    } else if (mineBtn.isChecked()) {
                        isMine = true;
                    }
                    // Read with the cents check below, an entry of 1000 gives 100000 and passes,
                    // while 1000.01 gives 100001 and is refused.
                    money = new MoneyAmount(edtMoney.getText().toString()).getAmount();
                    // The amount is in cents, so 100000 is the limit of 1000.
                    if (money > 100000) {
                        ToastUtils.show("红包金额不能大于1000！");
                        return;
                    }
                    // A blank title is replaced by the fixed greeting before it is returned.
                    String hint = edtTitle.getText().toString();
                    if (StringUtils.isEmpty(hint)) {
                        hint = "恭喜发财，万事如意！";
                    }

                    // The caller must read this list by position: index 0 is the amount as a
                    // decimal string, index 1 is "true" or "false" for isMine, and index 2 is the
                    // greeting.
                    ArrayList<String> data = new ArrayList<>();
                    data.add(String.valueOf(money));
                    data.add(String.valueOf(isMine));
                    data.add(hint);
                    // The anonymous Intent subclass puts the list under the key dataList while it
                    // is built, and the activity then finishes with RESULT_OK.
                    setResult(RESULT_OK, new Intent() {{
                        this.putStringArrayListExtra("dataList", data);
                    }});
                    finish();
                }
            });
        } else {
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the address book with mode set to true under request code 1001; the
                    // callback gets that screen's result code and data.
                    startActivityForResult(SelectAliAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // The first long in the returned data extra is taken as the
                                // friend's id, or 0 if none is present.
                                EmptyValue value = new EmptyValue(data.getStringExtra("data"));
                                friend = new Friend(value.getLong(0, 0L));
                                friendId = friend.friendId;

                                Glide.with(context).load(friend.getHeadImageUrl()).into(imgIcon);
                                // Checking the other-side button makes the chosen friend the
                                // default sender.
                                otherBtn.setChecked(true);
                            }
                        }
                    });
                }
            });
        }
    }
}
