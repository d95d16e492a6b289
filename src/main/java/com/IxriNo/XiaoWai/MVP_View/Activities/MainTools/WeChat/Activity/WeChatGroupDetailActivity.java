/*
 * Edits the settings and members of one group chat. onCreate reads chat_id from the Intent and
 * loads a ChatItem.GroupChat, its background path and its nickname flag before calling
 * super.onCreate. initView then fills the name field and switches from that groupChat. The
 * background, name, nickname, silence and enterprise values stay pending until the confirm click
 * writes them to groupChat. Member changes go through SelectAddressBookActivity and are applied to
 * groupChat as soon as a result returns.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

import app.prefs.BundleBuilder;

import app.prefs.PermissionCallback;

import app.support.DisplayUtils2;

import app.support.ToastUtils;

import json.EmptyValue;

import app.chat2.ChatItem;

import java.util.ArrayList;

public class WeChatGroupDetailActivity extends BaseActivity {

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_all_member)
    TextView tvAllMember;
    @BindView(R.id.sb_show_nickname)
    SwitchButton sbShowNickname;
    @BindView(R.id.edt_name)
    ClearEditTextView edtName;
    @BindView(R.id.sb_no_disturbing)
    SwitchButton sbNoDisturbing;
    @BindView(R.id.sb_enterprise)
    SwitchButton sbEnterprise;

    /**
     * Starts as the group's stored background. It is replaced by the picker or cleared to "", and
     * written back only on confirm.
     */
    private String mChatBg;
    /**
     * Seeded in onCreate, kept in step with the switch by the listener added in initView, and
     * saved on confirm.
     */
    private boolean isShowNickname;
    private long chatId;
    private ChatItem.GroupChat groupChat;
    private boolean isSilence = false;
    private boolean isEnterprise = false;

    /**
     * Runs only after write permission is granted. On RESULT_OK with data, the first "images"
     * entry becomes the pending background, so the result must carry at least one path.
     */
    private void jumpToSelectBg() {
        // 1. 先去选择一张图片
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("images");
                mChatBg = images.get(0);
            }
        });
    }

    /**
     * Sizes the status-bar spacer to the device status bar height. setLayoutParams is called with
     * the same params object so that the changed height is applied to the view.
     */
    @Override
    public void initView() {
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // The checked state is set before the listener is attached, so this initial value does not
        // pass through it.
        sbShowNickname.setChecked(isShowNickname);
        sbShowNickname.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isShowNickname = isChecked;
        });

        edtName.setText(groupChat.getGroupName());

        if (groupChat.isSilence()) {
            sbNoDisturbing.setChecked(true);
            isSilence = true;
        } else {
            sbNoDisturbing.setChecked(false);
            isSilence = false;
        }

        if (groupChat.isEnterprise()) {
            sbEnterprise.setChecked(true);
            isEnterprise = true;
        } else {
            sbEnterprise.setChecked(false);
            isEnterprise = false;
        }
    }

    /**
     * groupChat and isShowNickname are assigned before super.onCreate, because initView
     * dereferences groupChat. With a missing chat_id the id is 0, a GroupChat for 0 is still built
     * and super.onCreate still runs; only afterwards does the 0 check show an error and finish.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 从意图中获取chatId，并构建出chat
        this.chatId = getIntent().getLongExtra("chat_id", 0L);
        this.groupChat = new ChatItem.GroupChat(this.chatId);
        this.mChatBg = this.groupChat.getBackgroundImagePath();
        isShowNickname = groupChat.isShowNickname();

        super.onCreate(savedInstanceState);

        if (chatId == 0L) {
            ToastUtils.showError("无效的聊天对象~");
            finish();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_we_chat_group_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Settings cases only change pending values, while the member cases change groupChat directly.
     * jumpToSelectBg and all three member launches share request code 1001, each with its own
     * callback.
     */
    @OnClick({R.id.cl_clean_background, R.id.cl_set_background, R.id.img_left, R.id.
            img_right_we_chat_detail,
              R.id.sb_enterprise, R.id.tv_all_member, R.id.tv_add, R.id.tv_del, R.id.sb_no_disturbing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_clean_background:
                mChatBg = "";
                ToastUtils.show("已经清除，点完成保存");
                break;
            case R.id.cl_set_background:
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        jumpToSelectBg();
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("读写存储权限被拒绝~");
                    }
                });
                break;
            case R.id.img_left:
                finish();
                break;
            // Confirm writes every pending value to groupChat in one pass, taking silence and
            // enterprise from the switches' checked state and the name from the edit text. Unlike
            // the single-chat screen, it calls no chat-list refresh.
            case R.id.img_right_we_chat_detail:

                groupChat.setBackgroundImagePath(this.mChatBg);
                groupChat.setShowNickname(isShowNickname);
                groupChat.setGroupName(edtName.getText().toString());
                groupChat.setSilence(sbNoDisturbing.isChecked());
                groupChat.setEnterprise(sbEnterprise.isChecked());
                finish();
                break;
            case R.id.sb_no_disturbing://通知免打扰
                if (sbNoDisturbing.isChecked()) {
                    isSilence = true;
                } else {
                    isSilence = false;
                }
                break;
            case R.id.sb_enterprise://企业群
                if (sbEnterprise.isChecked()) {
                    isEnterprise = true;
                } else {
                    isEnterprise = false;
                }
                break;
            // Opens GroupMemberActivity with mode false and the group id. Its result callback is
            // empty, so returning changes nothing here.
            case R.id.tv_all_member://参看所有成员
                startActivityForResult(
                        GroupMemberActivity.class,
                        BundleBuilder.of("mode", false)
                                .put("group_id", this.groupChat.chatId)
                                .build(),
                        1001,
                        new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                            }
                        }
                );
                break;
            // Passes the group id and type 2; the remove case passes 3. On RESULT_OK, the "data"
            // extra is parsed into an EmptyValue of ids, and each id is read with a 0L default and
            // added.
            case R.id.tv_add://添加群成员
                startActivityForResult(
                        SelectAddressBookActivity.class,
                        BundleBuilder.of("mode", false)
                                .put("group_id", this.groupChat.chatId)
                                .put("type", 2).build(),
                        1001,
                        new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    EmptyValue memberIds = new EmptyValue(data.getStringExtra("data"));
                                    for (int i = 0; i < memberIds.size(); i++) {
                                        long memberId = memberIds.get(i, 0L);
                                        // Each id is applied immediately, so the group's members
                                        // change even if the confirm click never follows.
                                        groupChat.addMember(memberId);
                                    }
                                }
                            }
                        }
                );
                break;
            // Same flow as adding, but with type 3 and removeMember called for each returned id.
            case R.id.tv_del://删除群成员
                startActivityForResult(
                        SelectAddressBookActivity.class,
                        BundleBuilder.of("mode", false)
                                .put("group_id", this.groupChat.chatId)
                                .put("type", 3).build(),
                        1001,
                        new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    EmptyValue memberIds = new EmptyValue(data.getStringExtra("data"));
                                    for (int i = 0; i < memberIds.size(); i++) {
                                        long memberId = memberIds.get(i, 0L);
                                        groupChat.removeMember(memberId);
                                    }
                                }
                            }
                        }
                );
                break;
        }
    }
}
