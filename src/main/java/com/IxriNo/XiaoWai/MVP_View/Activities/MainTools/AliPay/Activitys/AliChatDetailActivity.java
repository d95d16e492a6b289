/*
 * Shows and edits one chat's details: initView reads the name, avatar path, chat id, background
 * path and friend id from the launching Intent, shows the avatar and name, and sets the pin switch
 * from a ChatListItem built for that chat id. Every click goes through onViewClicked, which picks
 * an action by view id. Choosing a local avatar runs a chain of steps: storage permission, then
 * photo selection, then cropping, with headUrl passing the chosen path from each step to the next.
 * The net button instead fills the avatar and name from the first entry of a random-user API
 * response.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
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
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import app.chat.ChatListItem;
import app.chat.Friend;
import app.prefs.PermissionCallback;
import app.support.ToastUtils;

import org.json.JSONObject;
import org.json.JSONArray;

import json.EmptyValue;
import json.JsonObject;

public class AliChatDetailActivity extends BaseActivity {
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
     * Built in initView from chatId; the pin switch reads and flips its front-chat flag.
     */
    public ChatListItem mChat;
    /**
     * Avatar path or URL, replaced in turn from the Intent, the random-user response, the photo
     * picker and the crop output.
     */
    public String headUrl = "";
    public String mName;
    /**
     * Background path from the Intent, replaced by jumpToSelectBg and handed to the Friend built
     * on confirm.
     */
    public String mChatBg;
    /**
     * Both ids fall back to 0 when the Intent lacks the extra.
     */
    public long chatId;
    public long friendId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_chat_detail;
    }

    @Override
    public void initView() {
        clTitleBar.setVisibility(View.GONE);
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        headUrl = intent.getStringExtra("headUrl");
        chatId = intent.getLongExtra("chat_id",0);
        mChatBg = intent.getStringExtra("mChatBg");
        friendId = intent.getLongExtra("friendId",0);
        mChat = new ChatListItem(chatId);
        Glide.with(context).load(headUrl).into(imgHead);
        edtName.setText(mName);
        // Syncs the switch with the stored flag, because the sb_stick click flips the flag instead
        // of reading the switch.
        if(mChat.isFrontChat())sbStick.setChecked(true);else sbStick.setChecked(false);
    }

    /**
     * sb_no_disturbing and sb_play are routed here but have no action.
     */
    @OnClick({R.id.img_right_we_chat_detail, R.id.cl_set_background, R.id.img_left_we_chat_detail, R.id.img_local, R.id.img_net, R.id.sb_stick, R.id.sb_no_disturbing, R.id.sb_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right_we_chat_detail:
                // Confirm builds a Friend from the edited name and current avatar and background,
                // refreshes the friend fragment's chat list, then closes the screen.
                Friend friend = new Friend(friendId,headUrl,edtName.getText().toString());
                friend.setBackgroundImagePath(mChatBg);
                _3_FriendFragment.initChatList();
                finish();
                break;
            case R.id.img_local:
                requestPermissionWrite();
                break;
            case R.id.img_net:
                ApiProvider.getInstance().getRandomUsers(new EasyListener(){
                    @Override public void onSuccess(int reqCode,Object response){
                        // Takes response.data[0]; each get supplies a fallback (empty array, empty
                        // object, then empty strings below), so missing keys yield empty values.
                        JsonObject resp = JsonObject.of(EmptyValue.of(JsonObject.of(response).get("data",new JSONArray())).get(0,new JSONObject()));
                        // Assigns headUrl inline, so a later crop works on this new avatar.
                        Glide.with(context).load(headUrl = resp.get("head","")).into(imgHead);
                        edtName.setText(resp.get("name",""));
                        // Puts the cursor at the end of the new name.
                        edtName.setSelection(((String)resp.get("name","")).length());
                    }
                });
                break;
            case R.id.img_left_we_chat_detail:
                finish();
                break;
            case R.id.sb_stick:
                // Toggles from the stored flag, then refreshes the chat list so the pin order
                // shows at once.
                mChat.setFrontChat(!mChat.isFrontChat());
                _3_FriendFragment.initChatList();
                break;
            case R.id.sb_no_disturbing:
                break;
            case R.id.sb_play:
                break;
            case R.id.cl_set_background:
                // Same permission gate as img_local, but a grant leads to the background picker.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,new PermissionCallback(){
                    @Override public void onPermissionGranted(){
                        jumpToSelectBg();
                    }
                    @Override public void onPermissionDenied(){
                        ToastUtils.show("读写存储权限被拒绝~");
                    }
                });
                break;
        }
    }

    /**
     * Keeps only the first path from the picker's "images" list, as the chat background; it does
     * nothing when the result is not RESULT_OK or data is null.
     */
    private void jumpToSelectBg(){
        startActivityForResult(PhotoSelectorActivity.class,1001,(int resultCode, Intent data) -> {
            if(resultCode == RESULT_OK){
                if(data != null){
                    ArrayList<String> images = data.getStringArrayListExtra("images");
                    mChatBg = images.get(0);
                }
            }
        });
    }

    private void requestPermissionWrite(){
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,new PermissionCallback(){
            @Override public void onPermissionGranted(){
                jumpToSelectPhoto();
            }
            @Override public void onPermissionDenied(){
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    /**
     * Crops headUrl into DCIM/SampleStudio under external storage; the suffix starts at the later
     * of the last '/' or '\\', keeping the separator, so /a/b/p.jpg becomes
     * .../DCIM/SampleStudio/cliped/p.jpg.
     */
    private void jumpToClipPhoto(){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String clippedPath = path + "/DCIM/SampleStudio/cliped" + headUrl.substring(Math.max(headUrl.lastIndexOf("/"),headUrl.lastIndexOf("\\")));
        startActivityForResult(
            ClipImageActivity.class
            ,ClipImageActivity.prepare().inputPath(headUrl).outputPath(clippedPath).toBundle()
            ,1002
            ,new OnActivityResultItemCallBack(){
                @Override public void OnActivityRequestResult(int resultCode, Intent data){
                    if(resultCode== RESULT_OK){
                        // Only a successful crop switches the avatar to the cropped file;
                        // otherwise headUrl keeps the picked path but the image is not reloaded.
                        headUrl = clippedPath;
                        Glide.with(context).load(headUrl).into(imgHead);
                    }
                }
            });
    }

    /**
     * Stores the first picked path in headUrl before cropping, because jumpToClipPhoto reads its
     * input from headUrl.
     */
    private void jumpToSelectPhoto(){
        startActivityForResult(PhotoSelectorActivity.class,1001,(int resultCode, Intent data) -> {
            if(resultCode == RESULT_OK){
                if(data != null){
                    ArrayList<String> images = data.getStringArrayListExtra("images");
                    headUrl = images.get(0);
                    jumpToClipPhoto();
                }
            }
        });
    }
}
