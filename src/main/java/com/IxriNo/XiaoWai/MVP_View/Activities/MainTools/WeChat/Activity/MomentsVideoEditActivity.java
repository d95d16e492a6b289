/*
 * Builds a video moment from a picked video, a caption, a location, a send time and a chosen
 * friend, and assembles it when the title-bar button is pressed. The video picker fills lstPaths
 * and the bitmap thumbnail, the time dialog writes the timestamp into tvTime's tag, and the
 * address-book result writes a friend id into img0's tag. img1 and img2 act as a two-way toggle
 * whose state lives in their tags. The publish handler reads all of these back, so the views' tags
 * are shared state between the separate click handlers. The emoji keyboard edits edtContent in
 * whole bracketed tokens.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import emoji.EmojiSpanHelper;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import json.EmptyValue;

import app.chat2.Friend2;
import app.chat2.Moment;

import picker.PhotoPicker;
import util.MediaUtils;

import executor.AppExecutors;

public class MomentsVideoEditActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    ClearEditTextView edtContent;
    @BindView(R.id.edt_address_before)
    ClearEditTextView edtAddress;
    @BindView(R.id.edt_address_after)
    ClearEditTextView edtAddressAfter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.img_0)
    ImageView img0;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.imageView4)
    ImageView imgVideo;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;

    /**
     * Path of the single picked video. An empty string means nothing has been picked yet; with
     * empty text as well, the publish button cancels.
     */
    String lstPaths = "";
    /**
     * Read from the "id" extra, where 0 means a new moment; here it only chooses the screen title.
     */
    long momentId;
    EmojiKeyBoard kbEmoji;

    /**
     * Thumbnail of the picked video, whose width and height become the moment's video size. It
     * stays null until a video is picked, but publish reads it only when lstPaths is non-empty,
     * and both are set in the same picker callback.
     */
    Bitmap bitmap;

    /**
     * The soft keyboard is hidden first so it is closed while the time dialog is open.
     */
    private void showSelectTimeDialog() {
        hideKeyboard();
        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long l) {
                // The chosen time is shown, and goes in the tag, because publish reads the tag as
                // the moment's timestamp.
                tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(l));
                tvTime.setTag(l);
            }
        });
        dialog.show();
    }

    @Override
    public void initView() {
        // A missing extra gives 0, so the screen opens in "new" mode.
        momentId = getIntent().getLongExtra("id", 0);
        String title = "新建朋友圈动态";
        if (momentId != 0) {
            title = "编辑朋友圈动态";
        }
        setTitle(title);
        tvTitleRight.setText("发表");
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.parseColor("#fffa9d3b"));
        tvTitleRight.setPadding(dp2px(8), dp2px(4), dp2px(4), dp2px(8));

        // The default time is now, stored both as display text and as a Long tag, so publishing
        // without opening the dialog still finds a timestamp; publish casts the tag to Long, so
        // anything stored there must be one.
        long le = System.currentTimeMillis();
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(le));
        tvTime.setTag(le);

        // img3 shows the stored image; tapping it is forwarded to img2.
        Glide.with(this).load(AppConfig.WeChatStore.getImage()).into(img3);

        tvTitleRight.setOnClickListener(v -> {
            // With neither a video nor text, the screen closes without calling setResult, so the
            // caller receives RESULT_CANCELED.
            if (StringUtils.isEmpty(lstPaths) && StringUtils.isEmpty(edtContent.getText())) {
                ToastUtils.show("取消创建");
                finish();
                return;
            }
            // Only a picked video leads to a moment being built; text without a video goes
            // straight to the result below.
            if (!StringUtils.isEmpty(lstPaths)) {
                // Long.MAX_VALUE is kept unless img2 is unselected and a friend was picked.
                // Example: a friend with id 42 is picked, which auto-selects img1 and clears
                // img2's tag, so friendId becomes 42; selecting img2 instead keeps Long.MAX_VALUE.
                long friendId = Long.MAX_VALUE;
                if (img2.getTag() == null && img0.getTag() != null) {
                    friendId = (long) img0.getTag();
                }

                // When the second address field has text, the two fields are joined with the
                // middle dot U+30FB, for example "Beijing" and "Chaoyang" become
                // "Beijing・Chaoyang"; otherwise the first field is used alone.
                Moment.VideoMoment videoMoment = Moment.VideoMoment.create(!"".equals(edtAddressAfter.getText().toString()) ? edtAddress.getText() + "\u30fb" + edtAddressAfter.getText() : edtAddress.getText().toString(),
                        (Long) tvTime.getTag(),
                        "",
                        friendId,
                        lstPaths);
                videoMoment.setLinkDesc(String.valueOf(edtContent.getText().toString()));
                // Width and height are stored as strings taken from the thumbnail, not read from
                // the video's metadata.
                videoMoment.setVideoHeight(String.valueOf(bitmap.getHeight()));
                videoMoment.setVideoWidth(String.valueOf(bitmap.getWidth()));
                ToastUtils.show("创建视频朋友圈动态成功");
            }
            setResult(RESULT_OK);
            finish();
        });
        //选择视频静态图
        imgVideo.setOnClickListener(v -> {
            // The picker asks for exactly one item (min and max count 1) in a two-column grid,
            // with the camera offered, and is hosted by the application's current activity.
            PhotoPicker.with(YGApplication.currentActivity)
                    .showCamera(true)
                    .maxCount(1)
                    .minCount(1)
                    .spanCount(2)
                    .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                        @Override
                        public void onMediaResult(List<String> paths) {
                            // Only the first returned path is used, matching the one-item limit
                            // set above.
                            lstPaths = paths.get(0);

                            /**媒体元数据检索类
                             * 获取视频的信息
                             */
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(lstPaths);
                            // The thumbnail comes from MediaUtils.loadBitmap and is then shown in
                            // imgVideo through Glide.
                            bitmap = MediaUtils.loadBitmap(lstPaths);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;   //只解码边框
                            Glide.with(context).load(bitmap).into(imgVideo);
                        }
                    }).start();
        });
        llTime.setOnClickListener(v -> {
            showSelectTimeDialog();
        });

        //键盘相关代码
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        // The background task only posts back to mHandler, so showSoftInput runs later through
        // that handler rather than inside initView.
        AppExecutors.getInstance().execute(()->{
            mHandler.post(()->{
                EmojiSpanHelper.showSoftInput(edtContent);
            });
        });
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiDeleted() {
                // Deletion removes one whole token ending in ']' back to the nearest '['. Example:
                // "hi[smile]" with the cursor at 9 has ']' at index 8, lastIndexOf finds '[' at 2,
                // and the text becomes "hi" with the cursor at 2. If the previous character is not
                // ']' or no '[' precedes it, nothing is deleted here.
                int pos = edtContent.getSelectionStart();
                if (pos > 0) {
                    String string = edtContent.getText().toString();
                    if (string.charAt(pos - 1) == ']') {
                        pos = string.lastIndexOf('[', pos - 1);
                        if (pos > -1) {
                            // getSelectionStart is still the old cursor here because setText has
                            // not run yet.
                            edtContent.setText(string.substring(0, pos) + string.substring(edtContent.getSelectionStart()));
                            edtContent.setSelection(pos);
                        }
                    }
                }
            }

            @Override
            public void onEmojiSelected(String emoji) {
                // The token is spliced in at the cursor and the cursor moves past it. Example:
                // "ab" with the cursor at 1 and emoji "[ok]" gives "a[ok]b" with the cursor at 5.
                String string = edtContent.getText().toString();
                int cursor = edtContent.getSelectionStart();
                edtContent.setText(string.substring(0, cursor) + emoji + string.substring(cursor));
                edtContent.setSelection(cursor + emoji.length());
            }
        });


        img0.setOnClickListener(listener);
        img1.setOnClickListener(listener);
        img2.setOnClickListener(listener);
        img3.setOnClickListener(listener);
        imgEmoji.setOnClickListener(listener);

    }

    /**
     * One listener serves all five views and dispatches by id. As a field initializer it already
     * exists when initView attaches it.
     */
    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.img_0:
                // Opens the address book with mode=true and request code 1001. The "data" string
                // is parsed by EmptyValue and its first long, defaulting to 0, becomes the friend
                // id. Its head image fills img0, its recordId goes in img0's tag, and img1 is then
                // clicked so a newly picked friend is selected at once.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int requestCode, Intent data) {
                        if (requestCode == RESULT_OK) {
                            EmptyValue emptyValue = new EmptyValue(data.getStringExtra("data"));
                            Friend2 friend = new Friend2(emptyValue.optLong(0, 0L));
                            Glide.with(context).load(friend.getHeadImageUrl()).into(img0);
                            img0.setTag(friend.recordId);

                            img1.callOnClick();
                        }
                    }
                });
                break;

            // Toggles the emoji panel between visible and gone.
            case R.id.img_emoji:
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.img_1:
                // Selecting img1 needs a friend, so with no friend tag the tap is redirected to
                // picking one; a successful pick clicks img1 again. The tag true marks the
                // selected side and null the other, and publish reads img2's tag.
                if (img0.getTag() == null) {
                    img0.callOnClick();
                    return;
                }
                img1.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                img1.setTag(true);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                img2.setTag(null);
                break;
            case R.id.img_2:
                img1.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                img1.setTag(null);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                img2.setTag(true);
                break;
            // img3 forwards its tap to img2.
            case R.id.img_3:
                img2.callOnClick();
                break;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_moments_video_edit;
    }

}
