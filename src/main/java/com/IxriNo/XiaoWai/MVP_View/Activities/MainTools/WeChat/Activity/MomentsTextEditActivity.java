/*
 * Builds a screen for composing a WeChat-style moment, either text-only or with up to nine
 * pictures, and saves it through Moment.PictureMoment or Moment.TextMoment when the title-bar "发表"
 * button is tapped. The picture grid lives in lstPaths and is rebuilt from scratch by
 * initPhotoPicker after every add or remove. img0 to img3 work as a small selector: img0 picks a
 * friend and stores its recordId as a tag, and img1 and img2 switch between two modes through
 * their tags. The send time is kept as a tag on tvTime. The emoji keyboard inserts and deletes
 * bracketed tokens in edtContent.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.chat2.Friend2;
import app.chat2.Moment;

import emoji.EmojiSpanHelper;
import executor.AppExecutors;
import json.EmptyValue;

public class MomentsTextEditActivity extends BaseActivity {

    @BindView(R.id.edt_content)               ClearEditTextView edtContent;
    @BindView(R.id.edt_address_before)        ClearEditTextView edtAddress;
    @BindView(R.id.edt_address_after)         ClearEditTextView edtAddressAfter;
    @BindView(R.id.tv_time)                   TextView          tvTime;
    @BindView(R.id.ll_time)                   LinearLayout      llTime;
    @BindView(R.id.img_0)                     ImageView         img0;
    @BindView(R.id.img_1)                     ImageView         img1;
    @BindView(R.id.img_2)                     ImageView         img2;
    @BindView(R.id.img_3)                     ImageView         img3;
    @BindView(R.id.img_emoji)                 ImageView         imgEmoji;
    @BindView(R.id.fl_emoji_root)             FrameLayout       flEmojiRoot;
    @BindView(R.id.ll_photos)                 LinearLayout      llPhotos;
    /**
     * Taken from the first child of flEmojiRoot in initView, so the layout must place the
     * EmojiKeyBoard first in that frame.
     */
    EmojiKeyBoard kbEmoji;
    /**
     * Read from the "id" extra; 0 (also the default when the extra is absent) selects the "new"
     * title, and any other value selects the "edit" title.
     */
    long momentId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_moment_edit_text;
    }

    /**
     * Picture file paths in display order; each grid cell index j maps directly to
     * lstPaths.get(j).
     */
    List<String> lstPaths = new ArrayList<>();

    /**
     * Rebuilds the whole grid, so it can be called after any change to lstPaths. Each row always
     * gets three cells so columns stay aligned, and only the cells up to index lstPaths.size() are
     * visible.
     */
    private void initPhotoPicker() {
        llPhotos.removeAllViews();

        // One extra slot for the add button, capped at 9, so once nine pictures exist no add cell
        // is created.
        int count = Math.min(9, lstPaths.size() + 1);
        // Ceiling of count / 3, for example count 5 gives 1 + 1 = 2 rows, and count 9 gives
        // exactly 3.
        int rows = (count / 3) + (count % 3 == 0 ? 0 : 1);

        for (int i = 0; i < rows; i++) {
            LinearLayout llRow = new LinearLayout(context) {{
                setOrientation(LinearLayout.HORIZONTAL);
            }};
            // Weight 1 splits the row width equally between the three cells; the fixed height is
            // only a starting value until the layout listener below makes the cell square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (SCREEN_WIDTH - dp2px(28)) / 3);
            params.weight = 1.0f;
            params.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));
            // The loop always runs to m, filling three cells per row even past count; n is
            // computed but not used as the bound.
            for (int j = i * 3, m = j + 3, n = Math.min(count, m); j < m; j++) {

                ImageView img = new ImageView(context);

                // Copy of j the long-click lambda can capture, since the loop variable changes on
                // each pass.
                int finalJ = j;

                // Cells at or past the end of lstPaths get the add icon, but only the one at index
                // lstPaths.size() is visible; for example 4 paths gives j=4 as the add button and
                // j=5 as an invisible spacer.
                if (j >= lstPaths.size()) {
                    img.setImageResource(R.drawable.icon_add_image);
                    img.setOnClickListener(v -> {
                        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(PhotoSelectorActivity.class, 0x03ea, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            // Only the first returned path is kept, so each round
                                            // trip adds one picture.
                                            lstPaths.add(data.getStringArrayListExtra("images").get(0));
                                            initPhotoPicker();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("权限被拒绝~");
                            }
                        });
                    });
                } else {
                    Glide
                            .with(context)
                            .load(lstPaths.get(j))
                            .into(img);
                    // Long press deletes this picture by index and redraws, which shifts every
                    // later picture one cell back.
                    img.setOnLongClickListener(v -> {
                        lstPaths.remove(finalJ);
                        initPhotoPicker();
                        return true;
                    });
                }

                // Sets the height to the measured width after each layout pass, so each cell ends
                // up square whatever the screen width.
                img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        img.getLayoutParams().height = img.getMeasuredWidth();
                        img.setLayoutParams(img.getLayoutParams());
                    }
                });
                // The add icon is stretched to fill its cell, while photos are cropped to the
                // square.
                img.setScaleType(j == lstPaths.size() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                img.setVisibility(j <= lstPaths.size() ? View.VISIBLE : View.INVISIBLE);
                llRow.addView(img, params);
            }

            LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(-1, -2);
            paramsRow.setMargins(dp2px(8), dp2px(2), dp2px(8), dp2px(2));
            llPhotos.addView(llRow, paramsRow);
        }
    }

    @Override
    public void initView() {
        // Only the title depends on this value in the shown code; publishing always creates a new
        // moment.
        momentId = getIntent().getLongExtra("id", 0);

        if (momentId == 0) {
            setTitle("新建朋友圈动态");
        } else {
            setTitle("编辑朋友圈动态");
        }

        tvTitleRight.setText("发表");
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.parseColor("#fffa9d3b"));
        tvTitleRight.setPadding(dp2px(8), dp2px(4), dp2px(4), dp2px(8));

        long start = System.currentTimeMillis();
        // The time starts at the moment the screen opens, until the user picks another time in the
        // dialog.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start));
        // The tag holds the send time in epoch milliseconds. Publishing reads the tag, not the
        // displayed text, and the time dialog sets both.
        tvTime.setTag(start);

        // img3 shows the image from AppConfig.WeChatStore; tapping it acts like tapping img2.
        Glide.with(this)
                .load(AppConfig.WeChatStore.getImage())
                .into(img3);

        tvTitleRight.setOnClickListener(v -> {
            // With no pictures and no text there is nothing to publish, so the screen closes
            // without saving and without setting RESULT_OK.
            if (lstPaths.size() == 0 && StringUtils.isEmpty(edtContent.getText())) {
                ToastUtils.show("取消创建");
                finish();
                return;
            }

            if (lstPaths.size() > 0) {
                EmptyValue pictures = new EmptyValue();
                for (int i = 0; i < lstPaths.size(); i++) {
                    pictures.put(lstPaths.get(i));
                }

                // Long.MAX_VALUE is used whenever img2 is selected or no friend has been picked. A
                // picked friend's recordId is used only while img2's tag is null.
                long faceId = Long.MAX_VALUE;

                if (img2.getTag() == null) {
                    if (img0.getTag() != null) {
                        faceId = (long) img0.getTag();
                    }
                }

                // Address is the first field alone when the second is empty, otherwise both joined
                // by "・", for example "A" and "B" give "A・B". The text content is stored through
                // setLinkDesc rather than as a create argument.
                Moment.PictureMoment
                        .create(
                                "".equals(edtAddressAfter.getText().toString()) ? edtAddress.getText().toString() : edtAddress.getText() + "・" + edtAddressAfter.getText(),
                                (Long) tvTime.getTag(),
                                "",
                                faceId,
                                pictures.toString()
                        )
                        .setLinkDesc(edtContent.getText().toString());

                ToastUtils.show("创建图片朋友圈动态成功");
            } else {
                long faceId = Long.MAX_VALUE;

                if (img2.getTag() == null) {
                    if (img0.getTag() != null) {
                        faceId = (long) img0.getTag();
                    }
                }

                // Same address and faceId rules as the picture branch; here the text content is
                // passed directly as the last argument.
                Moment.TextMoment
                        .create(
                                "".equals(edtAddressAfter.getText().toString()) ? edtAddress.getText().toString() : edtAddress.getText().toString() + "・" + edtAddressAfter.getText().toString(),
                                (Long) tvTime.getTag(),
                                "",
                                faceId,
                                edtContent.getText().toString()
                        );

                ToastUtils.show("创建文本朋友圈动态成功");
            }

            // RESULT_OK tells the caller a moment was created; the cancel path above skips this.
            setResult(Activity.RESULT_OK);
            finish();
        });

        llTime.setOnClickListener(v -> {
            showSelectTimeDialog();
        });

        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);

        // The executor hop only delays the work; the bind itself is posted back to mHandler, so it
        // touches edtContent on the handler's thread.
        AppExecutors.get().execute(() -> {
            mHandler.post(() -> {
                EmojiSpanHelper.bind(edtContent);
            });
        });

        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiSelected(String emojiKey) {
                // Splices the key in at the cursor and moves the cursor past it, for example "ab"
                // with cursor 1 and key "[ok]" becomes "a[ok]b" with cursor 5.
                String content = edtContent.getText().toString();
                int cursor = edtContent.getSelectionStart();
                edtContent.setText(
                        content.substring(0, edtContent.getSelectionStart()) +
                                emojiKey +
                                content.substring(edtContent.getSelectionStart())
                );
                edtContent.setSelection(cursor + emojiKey.length());
            }

            @Override
            public void onEmojiDeleted() {
                int start = edtContent.getSelectionStart();

                // Deletion only acts on a "]" just before the cursor; any other character, or a
                // cursor at 0, leaves the text unchanged.
                if (start > 0) {
                    String content = edtContent.getText().toString();
                    // Remove the whole "[...]" emoji token ending at the cursor
                    if (content.charAt(start - 1) == ']') {

                        // Searches backwards from the "]" itself, for example "hi[ok]" with cursor
                        // 6 finds "[" at 2 and leaves "hi" with cursor 2.
                        int indexEmoji = content.lastIndexOf('[', start - 1);

                        if (indexEmoji > -1) {
                            edtContent.setText(content.substring(0, indexEmoji) + content.substring(start));
                            edtContent.setSelection(indexEmoji);
                        }
                    }
                }
            }
        });

        img0.setOnClickListener(listener);
        img1.setOnClickListener(listener);
        img2.setOnClickListener(listener);
        img3.setOnClickListener(listener);
        imgEmoji.setOnClickListener(listener);

        initPhotoPicker();
    }

    /**
     * One listener for the four selector images and the emoji button, told apart by view id.
     */
    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.img_0:
                startActivityForResult(SelectAddressBookActivity.class,
                        BundleBuilder
                                .create("mode", true)
                                .build(),
                        0x03e9, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                switch (resultCode) {
                                    case Activity.RESULT_OK:
                                        // The picker returns an EmptyValue string whose first long
                                        // is the friend id; 0 is the fallback when it is missing.
                                        EmptyValue ev = new EmptyValue(data.getStringExtra("data"));
                                        Friend2 friend = new Friend2(ev.getLong(0, 0L));
                                        Glide
                                                .with(context)
                                                .load(friend.getHeadImageUrl())
                                                .into(img0);
                                        // The tag holds the friend's recordId and is read as
                                        // faceId on publish. It also marks that a friend has been
                                        // picked, which img1 checks.
                                        img0.setTag(friend.recordId);
                                        // Once a friend is picked, img1 is selected automatically.
                                        img1.callOnClick();
                                        break;
                                }
                            }
                        });
                break;

            case R.id.img_1:
                // Without a picked friend, img1 cannot be selected, so the tap starts the friend
                // picker instead, which selects img1 on success.
                if (img0.getTag() == null) {
                    img0.callOnClick();
                } else {
                    // img1 and img2 are exclusive: the selected one gets tag true and the other
                    // tag null, and publishing tests img2's tag.
                    img1.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                    img1.setTag(true);
                    img2.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                    img2.setTag(null);
                }
                break;

            case R.id.img_2:
                img1.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                img1.setTag(null);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                img2.setTag(true);
                break;

            // img3 has no state of its own and simply selects img2.
            case R.id.img_3:
                img2.callOnClick();
                break;

            case R.id.img_emoji:
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
                break;
        }
    };

    private void showSelectTimeDialog() {
        // Hides the soft keyboard before showing the dialog so it does not cover the picker.
        hideKeyboard();
        new WeChatTimeSeletorDialog(this,
                "发送时间",
                new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long start) {
                        // The tag is the value used on publish.
                        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start));
                        tvTime.setTag(start);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }
}
