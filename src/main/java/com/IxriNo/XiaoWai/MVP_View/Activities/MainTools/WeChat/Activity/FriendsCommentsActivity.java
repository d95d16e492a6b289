/*
 * Composes one comment for a feed post and returns it to the caller. The commenter and an optional
 * reply target are chosen through the address-book picker, and the comment text is typed with an
 * emoji keyboard that inserts and deletes bracketed keys. Every change in the three text fields
 * reruns genComment, which colours the names bold and the remaining text plain, and then applies
 * emoji spans when the preview contains brackets. Publishing returns nickname, reply name, text,
 * image and timestamp under "dataList". The "id" extra only chooses between the new and edit
 * titles.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.ruffian.library.widget.RTextView;

import emoji.EmojiSpanHelper;

import app.prefs.BundleBuilder;
import app.prefs.AppConfig;

import app.support.StringUtils;

import java.util.ArrayList;

import app.chat2.Friend2;

import executor.AppExecutors;

import json.EmptyValue;

public class FriendsCommentsActivity extends BaseActivity {
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_choose_member_0)
    RTextView tvChooseMember0;
    @BindView(R.id.tv_choose_member_1)
    RTextView tvChooseMember1;
    @BindView(R.id.edt_0)
    ClearEditTextView edt0;
    @BindView(R.id.edt_1)
    ClearEditTextView edt1;
    @BindView(R.id.edt_2)
    ClearEditTextView edt2;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    EmojiKeyBoard kbEmoji;
    long momentId;

    String headUrl = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_friends_comments;
    }

    /**
     * Joins nickname, "回复" plus reply name, and comment, e.g. "A", "B", "：hi" gives "A回复B：hi" with
     * "A" at 0..1 and "B" at 3..4 styled as names. The reply and comment ranges are found with
     * indexOf, which gives their first occurrence in the joined string.
     */
    private SpannableStringBuilder genComment(String nickName, String replyName, String comment) {
        // A null reply name is handled as no reply.
        if (replyName == null)
            replyName = "";

        boolean isEmptyReply = StringUtils.isEmpty(replyName);
        String char1 = "回复";
        String re = nickName + (isEmptyReply ? "" : char1 + replyName) + comment;
        SpannableStringBuilder spb = new SpannableStringBuilder(re);
        setPersionSpan(spb, 0, nickName.length());
        if (isEmptyReply) {
            setNormalSpan(spb, nickName.length(), re.length());
        } else {
            // The 2 covers the two characters of "回复" that follow the nickname.
            setNormalSpan(spb, nickName.length(), nickName.length() + 2);
            setPersionSpan(spb, re.indexOf(replyName), re.indexOf(replyName) + replyName.length());
            setNormalSpan(spb, re.indexOf(comment), re.indexOf(comment) + comment.length());
        }

        return spb;
    }

    private void setNormalSpan(SpannableStringBuilder spb, int l, int h) {
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#141414")), l, h, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Names get both a colour span and a bold span over the same range.
     */
    private void setPersionSpan(SpannableStringBuilder spb, int l, int h) {
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff576b95")), l, h, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new StyleSpan(Typeface.BOLD), l, h, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void initView() {
        // A nonzero "id" extra picks the edit title; momentId keeps the value.
        setTitle((momentId = getIntent().getLongExtra("id", 0)) == 0 ? "新建评论" : "编辑评论");
        tvTitleRight.setText("发表");
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.parseColor("#fffa9d3b"));
        tvTitleRight.setPadding(dp2px(8), dp2px(4), dp2px(4), dp2px(8));

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty nickname field falls back to the stored nickname, so the preview always
                // starts with a name.
                String nickName = StringUtils.isEmpty(edt0.getText()) ? AppConfig.WeChatStore.getNickname() : edt0.getText().toString();
                String reply = StringUtils.isEmpty(edt1.getText()) ? "" : edt1.getText().toString();
                // The full-width colon is always present, so the preview shows "name：" even before
                // any text is typed.
                String comment = "：" + (StringUtils.isEmpty(edt2.getText()) ? "" : edt2.getText().toString());
                tvPreview.setText(genComment(nickName, reply, comment));
                // Emoji spans are only applied when both brackets appear; the executor task posts
                // the work back through mHandler.
                if (tvPreview.getText().toString().contains("[") && tvPreview.getText().toString().contains("]")) {
                    AppExecutors.getExecutor().execute(() -> mHandler.post(() -> EmojiSpanHelper.applyToTextView(tvPreview)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The emoji keyboard must be the first child of its container.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        AppExecutors.getExecutor().execute(() -> mHandler.post(() -> EmojiSpanHelper.applyToEditText(edt2)));
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiSelected(String key) {
                String text = edt2.getText().toString();
                // Inserts the emoji key at the cursor position and puts the cursor after it.
                int index = edt2.getSelectionStart();
                // Example: text "ab", cursor at 1, key "[x]" gives "a[x]b" with the cursor at 1 +
                // 3 = 4.
                edt2.setText(text.substring(0, index) + key + text.substring(index));
                edt2.setSelection(index + key.length());
            }

            @Override
            public void onEmojiDeleted() {
                // Only a whole bracketed key ending just before the cursor is removed, e.g.
                // "a[x]b" with the cursor at 4 becomes "ab" with the cursor at 1; any other
                // character before the cursor is left alone.
                int index = edt2.getSelectionStart();
                if (index > 0) {
                    String text = edt2.getText().toString();
                    char delete = text.charAt(index - 1);
                    if (delete == ']') {
                        int start = text.lastIndexOf('[', index - 1);
                        if (start > -1) {
                            edt2.setText(text.substring(0, start) + text.substring(index));
                            edt2.setSelection(start);
                        }
                    }
                }
            }
        });

        edt0.addTextChangedListener(textWatcher);
        edt1.addTextChangedListener(textWatcher);
        edt2.addTextChangedListener(textWatcher);

        // The name fields accept no typing, so their text comes only from the picker; setText
        // there still fires the watcher and refreshes the preview.
        edt0.setEnabled(false);
        edt1.setEnabled(false);

        imgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
            }
        });

        tvChooseMember0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 7002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // Element 0 of the returned "data" is the friend's record id; the
                        // commenter pick stores both display name and head image URL.
                        if (resultCode == RESULT_OK) {
                            EmptyValue result = new EmptyValue(data.getStringExtra("data"));
                            edt0.setText(new Friend2(result.optLong(0, 0L)).getDisplayName());
                            headUrl = new Friend2(result.optLong(0, 0L)).getHeadImageUrl();
                        }
                    }
                });
            }
        });

        tvChooseMember1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 7003, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // The reply target only supplies a name; its image is not used.
                            EmptyValue result = new EmptyValue(data.getStringExtra("data"));
                            edt1.setText(new Friend2(result.optLong(0, 0L)).getDisplayName());
                        }
                    }
                });
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment text publishes nothing and keeps the screen open.
                if (StringUtils.isEmpty(edt2.getText()))
                    return;

                // Without a picked commenter, the stored default image is used.
                String image = StringUtils.isEmpty(headUrl) ? AppConfig.WeChatStore.getImage() : headUrl;
                String timestamp = String.valueOf(System.currentTimeMillis());

                // The receiver reads by position: nickname with the same fallback as the preview,
                // reply name (possibly empty), text, image URL, then publish time in milliseconds
                // as a string.
                ArrayList<String> dataList = new ArrayList<String>() {{
                    add(StringUtils.isEmpty(edt0.getText()) ? AppConfig.WeChatStore.getNickname() : edt0.getText().toString());
                    add(edt1.getText().toString());
                    add(edt2.getText().toString());
                    add(image);
                    add(timestamp);
                }};

                // -1 is RESULT_OK.
                setResult(-1, new Intent() {{
                    putStringArrayListExtra("dataList", dataList);
                }});

                finish();
            }
        });

        // Runs the watcher once so the preview is filled before any edit happens.
        textWatcher.onTextChanged("", 0, 0, 0);
    }
}
