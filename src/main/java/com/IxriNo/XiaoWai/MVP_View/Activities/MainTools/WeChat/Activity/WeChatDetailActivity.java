/*
 * Shows and edits the settings of one chat. initView reads the name, head image path, chat id,
 * background path and friend id from the launching Intent. It then fills the head image, the name
 * field and three switches from a Friend2, a ChatItem and AppConfig.WeChatStore. headUrl and
 * mChatBg are pending values shared by the picker and network callbacks and the confirm click on
 * img_right_we_chat_detail, which is the only place they are passed on. The stick switch and the
 * clear-chat row take effect as soon as they are clicked.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import org.json.JSONArray;

import org.json.JSONObject;

import json.JsonObject;

import json.EmptyValue;

import app.prefs.AppConfig;

import app.prefs.PermissionCallback;

import app.support.ToastUtils;

import app.chat2.ChatItem;

import app.chat2.Friend2;

import app.chat2.Message2;

import java.util.ArrayList;
import java.util.List;

import picker.PhotoPicker;

/**
 * clTitleBar, context, requestPermission and the callback forms of startActivityForResult are not
 * declared here, so they come from BaseActivity or above.
 */
public class WeChatDetailActivity extends BaseActivity {

    @BindView(R.id.img_left_we_chat_detail)
    ImageView imgLeft;
    @BindView(R.id.img_icon)
    ImageView imgHead;
    @BindView(R.id.img_right_we_chat_detail)
    LinearLayout imgRight;
    @BindView(R.id.edt_group_name)
    ClearEditTextView edtName;
    @BindView(R.id.sb_stick)
    SwitchButton sbStick;
    @BindView(R.id.sb_no_disturbing)
    SwitchButton sbNoDisturbing;
    @BindView(R.id.sb_play)
    SwitchButton sbPlay;
    @BindView(R.id.cl_set_background)
    ConstraintLayout clBackGround;

    /**
     * Built from chatId in initView. The stick case toggles its front-chat flag directly, and the
     * clear-chat walk uses its chatId to find and delete messages.
     */
    public ChatItem mChat;

    public String mName;
    /**
     * Pending head image path. initView sets it from the Intent, and later it is replaced by
     * whichever finished last: the local picker or the random-user request. The confirm click
     * reads it.
     */
    public String headUrl = "";
    /**
     * chatId and friendId are 0 when the Intent lacks the extra, and that 0 is still used to build
     * the ChatItem and the Friend2.
     */
    public long chatId;
    /**
     * Pending background path: from the Intent, from the background picker, or "" after a clear.
     * It reaches Friend2 only on confirm.
     */
    public String mChatBg;
    public long friendId;

    public boolean isSilence = false; // 消息免打扰
    public boolean isTelephoneReceiver = false;


    /**
     * Runs only after write permission is granted. On RESULT_OK with data, it takes the first
     * entry of the "images" list as the pending background, so the result must carry at least one
     * path.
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

    private void jumpToClipPhoto() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String name = headUrl.substring(Math.max(headUrl.lastIndexOf("/"), headUrl.lastIndexOf("\\")));

        String outputPath = path + "/DCIM/EageTechnology/cliped" + name;

        this.startActivityForResult(ClipImageActivity.class,
                                    ClipImageActivity.prepare().inputPath(this.headUrl).outputPath(outputPath).toBundle(),
                                    1002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            headUrl = outputPath;
                            Glide.with(context).load(headUrl).into(imgHead);
                        }
                    }
                });
    }

    private void jumpToSelectPhoto() {
        // 1. 先去选择一张图片
        this.startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("images");
                headUrl = images.get(0);

                jumpToClipPhoto();
            }
        });
    }

    /**
     * 请求读写权限
     */
    private void requestPermissionWrite() {
        // Asks for WRITE_EXTERNAL_STORAGE and opens PhotoPicker only once it is granted, limited
        // to one item with the camera allowed. On denial only a toast appears.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                PhotoPicker.from(YGApplication.currentActivity)
                        .enableCamera(true)
                        .mediaType(0)
                        .maxCount(1)
                        .setListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> images) {
                                // The first returned path becomes headUrl and is shown at once,
                                // but nothing is stored until the confirm click. The listener
                                // relies on at least one path being returned.
                                headUrl = images.get(0);
                                Glide.with(context).load(headUrl).into(imgHead);
                            }
                        })
                        .start();

            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    /**
     * Reads every extra first, because Friend2 and ChatItem are built from the ids. Each switch is
     * then set to match its stored flag: silence from the Friend2, stick from the ChatItem's
     * front-chat flag, and receiver playback from AppConfig.
     */
    @Override
    public void initView() {
        clTitleBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        headUrl = intent.getStringExtra("headUrl");
        chatId = intent.getLongExtra("chat_id", 0L);
        mChatBg = intent.getStringExtra("mChatBg");
        friendId = intent.getLongExtra("friendId", 0L);

        // This Friend2 is only read for its silence flag; the confirm click builds a separate
        // Friend2 with the edited values.
        Friend2 friend = new Friend2(friendId);
        mChat = new ChatItem(chatId);
        Glide.with(context).load(headUrl).into(imgHead);
        edtName.setText(mName);
        if (mChat.isFrontChat()) {
            sbStick.setChecked(true);
        } else {
            sbStick.setChecked(false);
        }

        if (friend.isSilence()) {
            sbNoDisturbing.setChecked(true);
            isSilence = true;
        } else {
            sbNoDisturbing.setChecked(false);
            isSilence = false;
        }
        // 听筒播放
        if (AppConfig.WeChatStore.isTelephoneReceiver()) {
            sbPlay.setChecked(true);
            isTelephoneReceiver = true;
        } else {
            sbPlay.setChecked(false);
            isTelephoneReceiver = false;
        }
    }

    /**
     * All ten bound ids land here. Most cases only change pending fields or switches, while
     * sb_stick and cl_clear_chat act at once.
     */
    @OnClick({R.id.cl_clean_background, R.id.cl_set_background, R.id.img_left_we_chat_detail, R.id.img_local, R.id.img_net, R.id.img_right_we_chat_detail, R.id.sb_no_disturbing,// 消息免打扰
            R.id.sb_play, R.id.sb_stick, R.id.cl_clear_chat})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_clean_background:
                ToastUtils.show("已经清除，点完成保存");
                mChatBg = "";
                break;
            // Setting a background needs write permission first. On denial only a toast is shown
            // and mChatBg keeps its value.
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
            case R.id.img_left_we_chat_detail://离开这个页面
                finish();
                break;
            case R.id.img_local:
                requestPermissionWrite();
                break;
            case R.id.img_net:
                // Looks up the first element of the response's "data" array, passing an empty
                // JSONArray, an empty JSONObject and "" as defaults at each step. Its "head"
                // becomes the new pending headUrl and its "name" goes into the name field.
                ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                    @Override
                    public void onSuccess(int code, Object body) {
                        JsonObject object = JsonObject.from(body);
                        EmptyValue emptyValue = EmptyValue.from(object.get("data", new JSONArray()));
                        JsonObject data = JsonObject.from(emptyValue.get(0, new JSONObject()));

                        headUrl = data.get("head", "");
                        Glide.with(context).load(headUrl).into(imgHead);

                        edtName.setText(data.get("name", ""));
                        // Reads "name" again with the same default, so the cursor lands just after
                        // the text that was set.
                        edtName.setSelection(((String) data.get("name", "")).length());
                    }
                });
                break;
            case R.id.img_right_we_chat_detail:
                // Confirm: the edited head path and name plus mChatBg go into a new Friend2 for
                // friendId, and silence comes from the switch's checked state. The playback flag
                // is written to AppConfig, and WeChatFragment.initChatList runs before the screen
                // closes.
                Friend2 friend2 = new Friend2(friendId, headUrl, edtName.getText()
                        .toString());
                friend2.setBackgroundImagePath(mChatBg);

                friend2.setSilence(sbNoDisturbing.isChecked());
                AppConfig.WeChatStore.setTelephoneReceiver(sbPlay.isChecked());
                WeChatFragment.initChatList();
                finish();
                break;
            // This flips the pending value on every click; saving reads the switch itself, which a
            // drag also moves.
            case R.id.sb_no_disturbing:

                // 通知免打扰

                if (isSilence) {
                    isSilence = false;
                } else {
                    isSilence = true;
                }
                break;

            case R.id.sb_play:
                // 听筒播放
                if (isTelephoneReceiver) {
                    isTelephoneReceiver = false;
                } else {
                    isTelephoneReceiver = true;
                }
                break;
            case R.id.sb_stick:
                // Toggles from the ChatItem's stored flag rather than from the switch state, with
                // no confirm step, then calls initChatList.
                mChat.setFrontChat(!mChat.isFrontChat());
                WeChatFragment.initChatList();
                break;
            case R.id.cl_clear_chat:
                // 从最后一条消息开始向前逐条删除聊天记录
                List<Message2> currentList = new ArrayList<>();

                // currentList is created empty just above, so this takes the getTailMessage branch
                // and the walk starts from this chat's last message.
                long tailMessageId = currentList.size() == 0 ?
                        Message2.getTailMessage(mChat.chatId) : currentList.get(currentList.size()-1).getPrev();
                Message2 message = new Message2(mChat, tailMessageId, true);

                // Walks backwards along prev links. Each pass deletes the message and loads the
                // previous one. A messageId or prev of 0 ends the walk.
                while (message.messageId != 0) {
                    // prev is read before the delete so the walk can go on from it. For example,
                    // messages 9 then 7 (whose prev is 0): delete 9, load 7, delete 7, then stop
                    // because prev is 0.
                    long prev = message.getPrev();
                    Message2.deleteMessage(mChat, message.messageId);
                    if (prev == 0) break;
                    message = new Message2(mChat, prev, true);
                }
                ToastUtils.show("已经清除");
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_we_chat_detail;
    }
}
