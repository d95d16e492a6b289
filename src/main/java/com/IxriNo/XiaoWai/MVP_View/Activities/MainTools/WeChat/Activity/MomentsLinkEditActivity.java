/*
 * Builds a moment with a link. The user picks a cover image, enters a title, optional body text, a
 * two-part location and a send time, and chooses who can see it. Tapping the right title button
 * passes all of it to Moment.LinkMoment.create and closes the screen with RESULT_OK. Form state
 * lives partly in fields (imgUrlPath) and partly in view tags: tvTime's tag holds the time in
 * millis, img0's the picked friend's recordId, and the tags of img1 and img2 mark which visibility
 * option is selected. initView wires every listener, and the emoji keyboard edits edtContent at
 * the cursor.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import emoji.EmojiSpanHelper;

import json.EmptyValue;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;

import app.support.StringUtils;
import app.support.ToastUtils;

import picker.PhotoPicker;

import executor.AppExecutors;

import app.chat2.Friend2;
import app.chat2.Moment;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 编辑一个图文
 */
public class MomentsLinkEditActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    ClearEditTextView edtContent;                       // 内容

    @BindView(R.id.img_link)
    ImageView imgLink;

    @BindView(R.id.edt_title)
    ClearEditTextView edtTitle;

    @BindView(R.id.edt_address_before)
    ClearEditTextView edtAddress;

    @BindView(R.id.edt_address_after)
    ClearEditTextView edtAddressAfter;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ll_time)
    LinearLayout llTime;                                // 时间选择

    /**
     * Its tag holds the picked friend's recordId once the address-book screen returns, and
     * publishing reads that tag as the visibility target.
     */
    @BindView(R.id.img_0)
    ImageView img0;                                     // 选择的好友

    @BindView(R.id.img_1)
    ImageView img1;                                     // 指定好友可见

    /**
     * A non-null tag means public is selected, and publishing then ignores any friend held in
     * img0's tag.
     */
    @BindView(R.id.img_2)
    ImageView img2;                                     // 公开

    @BindView(R.id.img_3)
    ImageView img3;

    @BindView(R.id.img_emoji)
    ImageView imgEmoji;                                 // emoji

    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;

    EmojiKeyBoard kbEmoji;                              // emoji键盘

    /**
     * Path of the cover image, which must be non-empty before publishing. It is replaced by the
     * picker result or by the clipped output path.
     */
    String imgUrlPath = "";                             // 图片的Path

    long momentId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_moment_edit_link;
    }

    @Override
    public void initView(){
        // 获取状态
        momentId = getIntent().getLongExtra("id",0);

        // 0 is the default when the intent carries no "id" extra, and it means a new moment;
        // momentId only chooses this title.
        setTitle(momentId == 0 ? "新建朋友圈动态" : "编辑朋友圈动态");

        tvTitleRight.setText("发表");
        imgTitleLeft.setVisibility(View.VISIBLE);

        tvTitleRight.setTextColor(Color.parseColor("#fffa9d3b"));
        tvTitleRight.setPadding(dp2px(8),dp2px(4),dp2px(4),dp2px(8));

        // 初始化时间 tag
        long curTime = System.currentTimeMillis();
        // The text shows the send time; the time dialog later updates it and the tag, and the
        // tag is what gets published.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curTime));
        tvTime.setTag(curTime);

        Glide.with(this).load(AppConfig.WeChatStore.getImage()).into(img3);

        // 监听点击操作
        tvTitleRight.setOnClickListener(v -> {

            // 未选择图片链接
            if(StringUtils.isEmpty(imgUrlPath)){
                ToastUtils.show("还没有选择链接图片~");
                return;
            }

            // 未填写标题
            if(StringUtils.isEmpty(edtTitle.getText())){
                ToastUtils.show("还没有输入链接标题~");
                return;
            }

            // Long.MAX_VALUE goes out when the moment is public or no friend has been picked. Only
            // a picked friend, with public not selected, replaces it.
            long friendId = Long.MAX_VALUE;

            if(img2.getTag() == null && img0.getTag() != null) {
                // 选择了仅好友可见
                friendId = (long) img0.getTag();
            }

            // The location joins its two parts with ・ when the second is non-empty, so "Park" and
            // "Gate 2" give "Park・Gate 2", and an empty second part sends the first alone. The
            // time is read from tvTime's tag, which initView and the time dialog set as a long.
            Moment.LinkMoment.create(

                     "".equals(edtAddressAfter.getText().toString()) ?
                               edtAddress.getText().toString() : (edtAddress.getText().toString() + "・" + edtAddressAfter.getText().toString())
                    , (Long) tvTime.getTag()
                    , "",
                    friendId
                    , imgUrlPath
                    , edtTitle.getText().toString()
                    , edtContent.getText().toString()

            );

            ToastUtils.show("创建链接朋友圈动态成功");
            // The caller gets RESULT_OK only after create returns; the two checks above return
            // without setting any result.
            setResult(RESULT_OK);
            finish();

        });

        llTime.setOnClickListener(v -> showSelectTimeDialog());

        // 选择封片
        imgLink.setOnClickListener( v -> requestPermissionWrite());

        // emoji初始化
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);                      //emoji键盘

        // 更新已有的emoji符号
        AppExecutors.getIoExecutor().execute(()->{
            // The IO task only posts back, so updateSpans runs on the main thread through
            // mHandler, after initView has returned.
            mHandler.post(()->EmojiSpanHelper.updateSpans(edtContent));
        });

        // emoji监听事件初始化
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiSelected(String key) {
                // Inserts the key at the cursor and moves the cursor past it: "ab" with the cursor
                // at 1 and key "[x]" becomes "a[x]b" with the cursor at 4. setText rebuilds the
                // whole text from a plain String.
                String previous = edtContent.getText().toString();
                int start = edtContent.getSelectionStart();
                edtContent.setText(previous.substring(0, start) + key + previous.substring(start));
                edtContent.setSelection(start + key.length());
            }

            // 删除emoji
            @Override
            public void onEmojiDeleted() {
                int index = edtContent.getSelectionStart();
                // There is nothing to delete when the cursor is at the start of the text.
                if(index <= 0){
                    return;
                }

                String previous = edtContent.getText().toString();
                // Only a bracketed token that ends right before the cursor is removed. With
                // "hi[ok]" and the cursor at 6, '[' is found at 2, the text becomes "hi" and the
                // cursor moves to 2. A plain character, or a ']' with no '[' before it, is left as
                // it is.
                if(previous.charAt(index - 1) == ']'){     // 如果删除的是]号
                    int index1 = previous.lastIndexOf('[',index - 1);
                    if(index1 >-1){
                        edtContent.setText(previous.substring(0, index1) + previous.substring(index));
                        edtContent.setSelection(index1);

                    }

                }
            }
        });

        // img0 to img3 and the emoji button share the one listener below, which switches on the
        // view id.
        img0.setOnClickListener(listener);
        img1.setOnClickListener(listener);
        img2.setOnClickListener(listener);
        img3.setOnClickListener(listener);
        imgEmoji.setOnClickListener(listener);

    }

    /**
     * 裁剪选中的图片
     */
    private void jumpToClipPhoto() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Keeps the last path segment together with its separator: "/a/b.jpg" gives "/b.jpg", so
        // outputPath ends in "cliped/b.jpg" under DCIM/SampleStudio.
        String fileName = imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
        String outputPath = rootPath + "/DCIM/SampleStudio/cliped" + fileName;

        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outputPath).toBundle(), 1003, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                // imgUrlPath switches to the clipped file only when clipping succeeds; otherwise
                // it keeps the picked original.
                if(resultCode == Activity.RESULT_OK){
                    imgUrlPath = outputPath;
                    Glide.with(context).load(imgUrlPath).into(imgLink);
                }
            }
        });
    }

    /**
     * 选择图片，然后裁剪
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1002, (resultCode, data) -> {
            if(resultCode == Activity.RESULT_OK && data != null){
                // Takes the first entry of the "images" list and then clips it. The cover is shown
                // only after clipping returns OK.
                imgUrlPath = data.getStringArrayListExtra("images").get(0);
                jumpToClipPhoto();
            }
        });
    }

    /**
     * 获取读写权限，并且唤起图片选择器
     */
    private void requestPermissionWrite() {

        // The picker starts only once write permission is granted. On denial an error toast is
        // shown and imgUrlPath keeps its value.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionDenied() {
                ToastUtils.showError("读写存储权限被拒绝~");
            }

            @Override
            public void onPermissionGranted() {

                // 写入权限通过后，才能选择图片，
                PhotoPicker.with(YGApplication.currentActivity)
                        .setCamera(true)
                        .setMinCount(0)
                        .setMaxCount(1)
                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> paths) {

                                // The picker allows at most one image, so the first path is the
                                // choice. It is shown as the cover without being clipped.
                                imgUrlPath = paths.get(0);
                                // 得到了图片位置，加载进来
                                Glide.with(context).load(imgUrlPath).into(imgLink);

                            }
                        })
                        .start();
            }
        });
    }

    /**
     * 选择发送时间
     */
    private void showSelectTimeDialog() {

        hideKeyboard();

        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long timeMillis) {
                tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeMillis));
                // Text and tag are updated together, so the shown time matches the millis that
                // publishing reads.
                tvTime.setTag(timeMillis);
            }
        });

        dialog.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    View.OnClickListener listener = v -> {
        switch (v.getId()){
            case R.id.img_0:
                // Opens the address book with mode=true under request code 2020; a friend is set
                // only on RESULT_OK.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode",true).build(), 2020, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if(resultCode == Activity.RESULT_OK){
                            // The "data" extra is parsed by EmptyValue, and the long it gives for
                            // index 0 (default 0L) becomes the Friend2 id. After the head image
                            // and tag are set, img1.callOnClick() selects friend-only, which now
                            // passes img1's null-tag check.
                            EmptyValue emptyValue = new EmptyValue(data.getStringExtra("data"));
                            // 选择好友
                            Friend2 friend = new Friend2(emptyValue.getLong(0,0L));
                            Glide.with(context).load(friend.getHeadImageUrl()).into(img0);
                            img0.setTag(friend.recordId);

                            // 切换到选中好友状态
                            img1.callOnClick();

                        }
                    }
                });
                break;

            case R.id.img_1:

                // With no friend picked yet, this opens the picker first, and the picker's result
                // clicks img1 again so the else branch runs. Selecting friend-only clears img2's
                // tag, so publishing uses img0's id.
                if(img0.getTag() == null){
                    img0.callOnClick();
                }else {
                    img1.setImageResource(R.drawable.icon_wechant_select_friend_selected);     // 指定好友选中
                    img1.setTag(true);
                    img2.setImageResource(R.drawable.icon_wechant_select_friend_unselect);     // 公开取消
                    img2.setTag(null);
                }
                break;

            case R.id.img_2:

                // Public clears img1's tag but keeps img0's friend, so switching back to
                // friend-only needs no new pick.
                img1.setImageResource(R.drawable.icon_wechant_select_friend_unselect);     // 指定好友取消
                img1.setTag(null);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_selected);     // 公开选中
                img2.setTag(true);

                break;

            case R.id.img_emoji:
                // 切换emoji窗口
                if(flEmojiRoot.getVisibility() == View.VISIBLE){
                    // Toggles only the emoji panel's visibility; the soft keyboard is left as it
                    // is.
                    flEmojiRoot.setVisibility(View.GONE);

                }else{
                    flEmojiRoot.setVisibility(View.VISIBLE);

                }


                break;
        }
    };

}
