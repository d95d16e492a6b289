/*
 * Shows a list of preset system-message templates, lets the user pick one, fill in its
 * placeholders and return the finished HTML text as the "data" extra of an OK result. The intent's
 * chatType picks the private-chat set (0, also the default) or the group set (any other value).
 * Tapping a row sets mCurrSelPosition, clears the chosen contacts and the text box, and shows only
 * the input panels that template needs. Picking contacts through SelectAddressBookActivity and
 * typing in the box both call showPreview, which rebuilds the preview from the selected template,
 * user1, user2 and the box's text. The confirm button checks those same fields before returning
 * the text.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.prefs.BundleBuilder;

import app.support.ToastUtils;
import app.support.DisplayUtils2;

import app.chat2.Friend2;

import json.EmptyValue;

import java.util.ArrayList;
import java.util.List;

public class WeChatSystemMessageActivity extends BaseActivity {

    @BindView(R.id.layout_sel_user1)
    LinearLayout mLayoutSelUser1;

    @BindView(R.id.layout_sel_user2)
    LinearLayout mLayoutSelUser2;

    @BindView(R.id.layout_edit_text)
    LinearLayout mLayoutEdit;

    @BindView(R.id.ed_edit)
    EditText mEdit;

    @BindView(R.id.v_status_bar)
    View vStatusBar;

    @BindView(R.id.tv_message_preview)
    TextView mTvMessagePreview;

    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;

    /**
     * Index into mMessageBeans of the selected template; -1 means none, and both showPreview and
     * the confirm button then return early.
     */
    private int mCurrSelPosition = -1;

    EasyAdapter<SystemMessageBean> mMessageAdapter;

    /**
     * Null until a contact is picked; every template selection resets both to null, so stale picks
     * never carry over.
     */
    private Friend2 user1, user2;
    /**
     * Read from the intent (default 0) and passed to the contact selector as "group_id".
     */
    private long groupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_system_message;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Wraps a span in a font tag so Html.fromHtml draws it in colour; placeholder tokens stay
     * inside the tag, so showPreview's replace still finds them.
     */
    private String getHtmlText(String text) {
        return "<font color='#566B95'>" + text + "</font>";
    }

    List<SystemMessageBean> mMessageBeans;

    private void initMessage(short chatType) {
        // 私聊默认
        mMessageBeans = new ArrayList<>();
        if (chatType == 0) {
            mMessageBeans.add(new SystemMessageBean("以上是打招呼的内容"));
            mMessageBeans.add(new SystemMessageBean("你已添加了用户名，现在可以开始聊天了。", true));
            mMessageBeans.add(new SystemMessageBean("如果陌生人主动加你好友，请谨慎核实对方身份。"));
            mMessageBeans.add(new SystemMessageBean("消息已经发出，但是被对方拒收。"));
            mMessageBeans.add(new SystemMessageBean("用户名开启了朋友验证，你还不是他（她）朋友。请先发送朋友验证请求，对方通过后才能聊天。" +
                    getHtmlText("发送朋友验证"), true));

            mMessageBeans.add(new SystemMessageBean("“用户名”撤回一条消息", true));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息 " + getHtmlText("重新编辑")));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息"));
            mMessageBeans.add(new SystemMessageBean("你有一笔待接收的" + getHtmlText("转账")));
        } else {
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”撤回一条消息", true));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息"));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息 " + getHtmlText("重新编辑")));
            mMessageBeans.add(new SystemMessageBean(getHtmlText("用户名") + "发起了语音通话", true));
            mMessageBeans.add(new SystemMessageBean("语音通话已经结束"));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”修改群名为“群名称”", true, true));
            mMessageBeans.add(new SystemMessageBean("你将“" + getHtmlText("用户名") + "”移除了群聊", true));
            mMessageBeans.add(new SystemMessageBean("你被“" + getHtmlText("用户名") + "”移除了群聊", true));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名1") + "”邀请“" + getHtmlText("用户名2") + "”加入了群聊", true, true, false));
            mMessageBeans.add(new SystemMessageBean("你邀请“" + getHtmlText("用户名1") + "、" + getHtmlText("用户名2") + "”加入了群聊 撤销", true, true, false));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名1") + "”邀请你和“" + getHtmlText("用户名2") + "”加入了群聊", true, true, false));
            mMessageBeans.add(new SystemMessageBean("你邀请“" + getHtmlText("用户名") + "”加入了群聊 撤销", true));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”通过扫描你分享的二维码加入了群聊 撤销", true));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名1") + "”通过扫描“" + getHtmlText("用户名2") + "”分享的二维码加入了群聊", true, true, false));
            mMessageBeans.add(new SystemMessageBean("群主已开启“群邀请确认”，群成员需群主确认才能邀请朋友进群"));
            mMessageBeans.add(new SystemMessageBean("群主已恢复默认进群方式"));
            mMessageBeans.add(new SystemMessageBean("群聊邀请已经发送给群主，请等待群主确认"));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”已成为新群主", true));
            mMessageBeans.add(new SystemMessageBean("当前群聊人数较多，已显示群成员昵称，你可以在聊天信息中将其关闭"));
        }
    }

    /**
     * Without extras, chatType stays 0 and groupId stays 0, so the private-chat set is shown.
     */
    private void initMessageList() {
        short chatType = 0;
        if (getIntent() != null) {
            chatType = getIntent().getShortExtra("chatType", (short) 0);
            groupId = getIntent().getLongExtra("groupId", 0);
        }
        initMessage(chatType);
    }

    private String showPreview() {
        if (mCurrSelPosition == -1) return "";
        SystemMessageBean sb = mMessageBeans.get(mCurrSelPosition);
        String text = sb.getMessageText();
        if (sb.isNeedUser1() && user1 != null) {
            String name = "你";
            if (user1.recordId != -1) {
                name = user1.getName();
            }
            text = text.replace(sb.isNeedUser2() ? "用户名1" : "用户名", name);
        }
        if (sb.isNeedUser2() && user2 != null) {
            String name = "你";
            if (user2.recordId != -1) {
                name = user2.getName();
            }
            text = text.replace("用户名2", name);
        }

        // The group-name token is filled only when the template needs user1 and the box is
        // non-empty; otherwise "群名称" stays in the text.
        if (sb.isNeedUser1() && !TextUtils.isEmpty(mEdit.getText().toString())) {
            text = text.replace("群名称", mEdit.getText().toString());
        }
        mTvMessagePreview.setText(Html.fromHtml(text));
        return text;
    }

    @Override
    public void initView() {
        // Sizes the spacer view to the system status bar height; setting the params again makes
        // the view lay out with the new height.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // Must run before the adapter is built, since the adapter receives mMessageBeans.
        initMessageList();

        // Rows show the template with its tags stripped, and the selector icon only on the
        // selected position.
        mMessageAdapter = new EasyAdapter<SystemMessageBean>(this, R.layout.layout_system_messgae_item, mMessageBeans, (holder, bean, position, helper) -> {
            holder.setText(R.id.tv_message_text, Html.fromHtml(bean.getMessageText()).toString());
            holder.setVisibility(R.id.img_selector, mCurrSelPosition == position ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                // 更新选中position
                int oldPosition = mCurrSelPosition;
                mCurrSelPosition = position;
                // Both the old and the new rows are refreshed so the old row hides its icon and
                // the new one shows it.
                mMessageAdapter.notifyItemChanged(oldPosition);
                mMessageAdapter.notifyItemChanged(mCurrSelPosition);

                mLayoutSelUser1.setVisibility(bean.isNeedUser1() ? View.VISIBLE : View.GONE);
                mLayoutSelUser2.setVisibility(bean.isNeedUser2() ? View.VISIBLE : View.GONE);
                mLayoutEdit.setVisibility(bean.isEditText() ? View.VISIBLE : View.GONE);
                // Clearing the box fires the TextWatcher, which previews once while the old users
                // are still set. Users are nulled afterwards, and the explicit showPreview call
                // then shows the clean template.
                mEdit.setText("");
                user1 = user2 = null;
                showPreview();
            });
        }) {
            // Every row is bound by calling the convert callback directly with its item and
            // position; the helper argument is null, and the lambda above never reads it.
            @Override
            public void onBindViewHolder(EasyViewHolder holder, int position) {
                convert(holder, lstDatas.get(position), position, null);
            }
        };
        mRvMessage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRvMessage.setAdapter(mMessageAdapter);

        // 输入内容变化时刷新预览
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires on the programmatic clear made when a row is tapped.
                showPreview();
            }
        });
    }

    /**
     * Handles back, confirm and the two contact pickers.
     */
    @OnClick({R.id.img_left, R.id.img_right_we_chat_detail, R.id.tv_sel_user1, R.id.tv_sel_user2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right_we_chat_detail:
                // Confirming with nothing selected does nothing, without a message.
                if (mCurrSelPosition == -1) {
                    return;
                }
                SystemMessageBean sb = mMessageBeans.get(mCurrSelPosition);
                if (sb.isNeedUser1() && user1 == null) {
                    ToastUtils.show("请选择用户");
                    return;
                }
                if (sb.isNeedUser2() && user2 == null) {
                    ToastUtils.show("请选择用户");
                    return;
                }
                if (sb.isEditText && TextUtils.isEmpty(mEdit.getText().toString())) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                // The returned "data" is the raw HTML from showPreview, placeholders already
                // substituted.
                setResult(Activity.RESULT_OK, new Intent() {{
                    putExtra("data", showPreview());
                }});
                finish();
                break;
            case R.id.tv_sel_user1:
                // Both pickers open the same selector with the same extras and request code 4001;
                // they differ only in which field the callback fills.
                startActivityForResult(SelectAddressBookActivity.class,
                        BundleBuilder.create("mode", Boolean.TRUE).put("type", 1).put("group_id", groupId).build(), 4001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK && data != null) {
                                    // The selector's "data" string is read as a long through
                                    // EmptyValue, with 0 as the fallback, and wrapped in a
                                    // Friend2.
                                    long friendId = new EmptyValue(data.getStringExtra("data")).getLong(0, 0L).longValue();
                                    user1 = new Friend2(friendId);
                                    showPreview();
                                }
                            }
                        });
                break;
            case R.id.tv_sel_user2:
                startActivityForResult(SelectAddressBookActivity.class,
                        BundleBuilder.create("mode", Boolean.TRUE).put("type", 1).put("group_id", groupId).build(), 4001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK && data != null) {
                                    long friendId = new EmptyValue(data.getStringExtra("data")).getLong(0, 0L).longValue();
                                    user2 = new Friend2(friendId);
                                    showPreview();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * One template: its HTML text and whether it needs a first contact, a second contact and a
     * free-text box. Non-static, so each instance holds the activity.
     */
    private class SystemMessageBean {
        private String messageText;
        private boolean isNeedUser1 = false;
        private boolean isNeedUser2 = false;
        private boolean isEditText = false;

        public SystemMessageBean(String messageText) {
            this(messageText, false, false, false);
        }

        public SystemMessageBean(String messageText, boolean isNeedUser1) {
            this(messageText, isNeedUser1, false, false);
        }

        public SystemMessageBean(String messageText, boolean isNeedUser1, boolean isEditText) {
            this(messageText, isNeedUser1, false, isEditText);
        }

        public SystemMessageBean(String messageText, boolean isNeedUser1, boolean isNeedUser2, boolean isEditText) {
            this.messageText = messageText;
            this.isNeedUser1 = isNeedUser1;
            this.isNeedUser2 = isNeedUser2;
            this.isEditText = isEditText;
        }

        public String getMessageText() {
            return messageText;
        }

        public boolean isEditText() {
            return isEditText;
        }

        public boolean isNeedUser1() {
            return isNeedUser1;
        }

        public boolean isNeedUser2() {
            return isNeedUser2;
        }

        public void setEditText(boolean editText) {
            isEditText = editText;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }

        public void setNeedUser1(boolean needUser1) {
            isNeedUser1 = needUser1;
        }

        public void setNeedUser2(boolean needUser2) {
            isNeedUser2 = needUser2;
        }
    }

}
