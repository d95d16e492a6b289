/*
 * Lets the user create or edit one automatic reply: a required keyword plus a reply that is plain
 * text, a money transfer, a red packet or a voice message, with a wait time. initView reads any
 * existing rule from the Intent extras, shows the panel for its type, pre-fills the inputs and
 * wires the title-bar save button and the emoji keyboard. onViewClicked switches the type panel
 * and opens dialogs that write the shared fields (money, strMoney, remark, voiceTime,
 * voluntarilyTime). On save the current type picks which checks run and which keys go into data,
 * which is passed to a new VoluntarilyReply; when an id came in, that entry is deleted first.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;

import emoji.EmojiSpanHelper;

import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.JsonObject;

import app.chat2.VoluntarilyReply;

import app.media.SpUtils;

import executor.AppExecutors;

/**
 * 设置自动回复信息
 */
public class SettingVoluntarilyActivity extends BaseActivity {

    /**
     * Keyword input; save refuses an empty value and stores it under "title" for every type.
     */
    @BindView(R.id.edt_setting_voluntarily_key)
    EditText edtKey;
    /**
     * Text reply input; the emoji keyboard inserts and deletes bracketed emoji names here.
     */
    @BindView(R.id.edt_content_voluntarily)
    EditText edtContent;
    /**
     * Shows "¥" followed by the amount exactly as typed in the transfer dialog.
     */
    @BindView(R.id.tv_setting_trans_content)
    TextView tvTransMoney;
    @BindView(R.id.tv_setting_trans_title)
    TextView tvTransRemark;
    /**
     * One of four content panels (text, transfer, red packet, voice); exactly the panel for
     * voluntarilyType is shown whenever a type is chosen.
     */
    @BindView(R.id.layout_type_red_package)
    FrameLayout llRedPackage;
    /**
     * Type buttons; the button of the current type is hidden and the other three are shown.
     */
    @BindView(R.id.ll_set_voluntarily_reply_red_package)
    LinearLayout llRedPackageBtn;
    @BindView(R.id.ll_set_voluntarily_reply_trans_money)
    LinearLayout llTransMoneyBtn;
    @BindView(R.id.ll_set_voluntarily_reply_voice)
    LinearLayout llvoiceBtn;
    @BindView(R.id.tv_red_package_sel)
    TextView tvChangeRedPackage;
    @BindView(R.id.tv_trans_money_sel)
    TextView tvChangeTransMoney;
    @BindView(R.id.tv_voice_sel)
    TextView tvChangeVoice;
    @BindView(R.id.layout_type_voice)
    FrameLayout llVoice;
    @BindView(R.id.layout_type_text)
    LinearLayout llText;
    @BindView(R.id.ll_set_voluntarily_reply_text)
    LinearLayout llTextBtn;
    @BindView(R.id.layout_type_trans_money)
    FrameLayout llTransMoney;
    @BindView(R.id.ll_set_voluntarily_reply_time)
    LinearLayout llTimeBtn;
    /**
     * Toggles the visibility of flEmojiRoot.
     */
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    /**
     * Its first child is cast to EmojiKeyBoard in initView.
     */
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    /**
     * Shows the voice length confirmed in the voice dialog, e.g. "5 ''".
     */
    @BindView(R.id.tv_setting_voice_length)
    TextView tvVoiceLength;

    private String title;
    /**
     * Remark for transfer and red packet replies; only replaced when a dialog confirms a non-empty
     * remark.
     */
    public String remark;
    private String content;

    /**
     * Payload built on save; keys are title, type, VoluntarilyTime and, by type, content, money
     * plus remark, or voiceTime.
     */
    JsonObject data = new JsonObject();

    /**
     * One of "text", "transMoney", "redPackage" or "voice"; chooses both the visible panel and the
     * save branch.
     */
    public String voluntarilyType = "text"; //自动回复的类型，默认为文字
    /**
     * Amount from the Intent or converted by MoneyAmount from dialog input.
     */
    public long money;
    public int voiceTime = 0;   //语音时长
    /**
     * Save only checks that this is non-empty, so it works as an "amount entered" flag; it is set
     * by the money dialogs or when an incoming money is above 0.
     */
    public String strMoney;

    /**
     * A non-zero id also makes save delete that entry before writing the new one.
     */
    private long id = 0; //原自动回复的id，新建时为0
    /**
     * Set from the wait-time dialog and saved under "VoluntarilyTime" for every type.
     */
    private long voluntarilyTime = 0;   //自动回复等待时间

    EmojiKeyBoard kbEmoji;  //emoji表情键盘


    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_voluntarily;
    }

    @Override
    public void initView() {
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("设置自动回复");
        tvTitleCenter.setTextSize(16);

        tvTitleRight.setVisibility(View.VISIBLE);
        setRightText("保存 ");
        tvTitleRight.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE); //默认后退

        if("1".equals(SpUtils.getValue(context, "darkMode", ""))){
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
        }

        // 左上角图标点击事件
        imgTitleLeft.setOnClickListener(view -> finish());

        // Save: every branch validates before touching stored replies, so a rejected save returns
        // early with a toast and leaves any original entry in place.
        tvTitleRight.setOnClickListener(view -> {

            //判断是否写了关键字
            if (StringUtils.isEmpty(edtKey.getText().toString())) {
                ToastUtils.show("请输入关键字");
                return;
            }
            // Put before the type checks, so the keyword is in data for every type.
            data.put("title", edtKey.getText().toString());
            // Both branches run the same checks; the edit branch differs only in deleting the
            // entry with the old id.
            if(id==0){  //检查是否是新建的自动回复
                if("text".equals(voluntarilyType)){
                    if(StringUtils.isEmpty(edtContent.getText().toString())){
                        ToastUtils.show("请输入自动回复信息");
                        return;
                    }
                    data.put("type","text");
                    data.put("content", edtContent.getText().toString());
                    data.put("VoluntarilyTime", voluntarilyTime);
                    // The assembled data is handed to a new VoluntarilyReply.
                    new VoluntarilyReply(data);
                } else if ("transMoney".equals(voluntarilyType)){
                    // Checks strMoney, not money, so an amount counts as entered once a dialog
                    // confirmed one or the Intent carried money above 0.
                    if(StringUtils.isEmpty(strMoney)){
                        ToastUtils.show("请输入金额");
                        return;
                    }
                    data.put("type", "transMoney");
                    data.put("money", money);
                    data.put("remark", remark);
                    data.put("VoluntarilyTime", voluntarilyTime);
                    new VoluntarilyReply(data);
                } else if ("redPackage".equals(voluntarilyType)){

                    if(StringUtils.isEmpty(strMoney)){
                        ToastUtils.show("请输入金额");
                        return;
                    }

                    // An empty red packet remark falls back to a fixed greeting before it is
                    // stored.
                    if(StringUtils.isEmpty(remark)) remark = "恭喜发财，大吉大利";

                    data.put("type", "redPackage");
                    data.put("money", money);
                    data.put("remark", remark);
                    data.put("VoluntarilyTime", voluntarilyTime);
                    new VoluntarilyReply(data);
                } else if("voice".equals(voluntarilyType)){

                    // 0 means no length was set; the voice dialog never stores 0.
                    if(voiceTime == 0){
                        ToastUtils.show("请输入语音时长");
                        return;
                    }

                    data.put("type", "voice");
                    data.put("voiceTime", voiceTime);
                    data.put("VoluntarilyTime", voluntarilyTime);
                    new VoluntarilyReply(data);
                }
            } else {    //点击修改时触发的保存事件
                if("text".equals(voluntarilyType)){
                    if(StringUtils.isEmpty(edtContent.getText().toString())){
                        ToastUtils.show("请输入自动回复信息");
                        return;
                    }
                    data.put("type","text");
                    data.put("content", edtContent.getText().toString());
                    data.put("VoluntarilyTime", voluntarilyTime);
                    // Delete runs only after validation passed, so the original is removed only
                    // when a replacement is written next.
                    VoluntarilyReply.delete(id); //删除原内容
                    new VoluntarilyReply(data);
                } else if ("transMoney".equals(voluntarilyType)){
                    if(StringUtils.isEmpty(strMoney)){
                        ToastUtils.show("请输入金额");
                        return;
                    }
                    data.put("type", "transMoney");
                    data.put("money", money);
                    data.put("remark", remark);
                    data.put("VoluntarilyTime", voluntarilyTime);
                    VoluntarilyReply.delete(id); //删除原内容
                    new VoluntarilyReply(data);
                } else if ("redPackage".equals(voluntarilyType)){

                    if(StringUtils.isEmpty(strMoney)){
                        ToastUtils.show("请输入金额");
                        return;
                    }

                    if(StringUtils.isEmpty(remark)) remark = "恭喜发财，大吉大利";

                    data.put("type", "redPackage");
                    data.put("money", money);
                    data.put("remark", remark);
                    data.put("VoluntarilyTime", voluntarilyTime);
                    VoluntarilyReply.delete(id); //删除原内容
                    new VoluntarilyReply(data);
                } else if("voice".equals(voluntarilyType)){

                    if(voiceTime == 0){
                        ToastUtils.show("请输入语音时长");
                        return;
                    }

                    data.put("type", "voice");
                    data.put("voiceTime", voiceTime);
                    data.put("VoluntarilyTime", voluntarilyTime);
                    VoluntarilyReply.delete(id); //删除原内容
                    new VoluntarilyReply(data);
                } else {
                    // For a type string outside the four known ones, the original entry is deleted
                    // and nothing new is created.
                    VoluntarilyReply.delete(id); //删除原内容
                }
            }
            // RESULT_OK tells the caller a save or delete happened before the screen closes.
            setResult(RESULT_OK);
            finish();
        });


        vTitleLine.setVisibility(View.GONE);

        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#d6d6d6"));

        // An id extra of 0 (or none) means a new reply; any other value selects the edit path on
        // save.
        id = getIntent().getLongExtra("id", 0);
        voluntarilyType = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        remark = getIntent().getStringExtra("remark");
        content = getIntent().getStringExtra("content");
        money = getIntent().getLongExtra("money",0);
        voiceTime = getIntent().getIntExtra("voiceTime", 0);    //语音时长
        voluntarilyTime = getIntent().getIntExtra("VoluntarilyTime", 0);    //等待时长

        // A missing type becomes "text"; this branch changes no visibility, so the layout's
        // initial panel state stays.
        if (voluntarilyType == null) {
            voluntarilyType = "text";
        } else if ("transMoney".equals(voluntarilyType)){
            llTransMoney.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            llRedPackage.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            llTransMoneyBtn.setVisibility(View.GONE);
            llvoiceBtn.setVisibility(View.VISIBLE);
            llRedPackageBtn.setVisibility(View.VISIBLE);
            llTextBtn.setVisibility(View.VISIBLE);
        } else if ("redPackage".equals(voluntarilyType)){
            llRedPackage.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            llTransMoney.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            llRedPackageBtn.setVisibility(View.GONE);
            llvoiceBtn.setVisibility(View.VISIBLE);
            llTransMoneyBtn.setVisibility(View.VISIBLE);
            llTextBtn.setVisibility(View.VISIBLE);
        } else if("voice".equals(voluntarilyType)){
            llVoice.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            llTransMoney.setVisibility(View.GONE);
            llRedPackage.setVisibility(View.GONE);
            llvoiceBtn.setVisibility(View.GONE);
            llTransMoneyBtn.setVisibility(View.VISIBLE);
            llRedPackageBtn.setVisibility(View.VISIBLE);
            llTextBtn.setVisibility(View.VISIBLE);
        }

        // Pre-fills the keyword when editing.
        if(!"".equals(title)){
            edtKey.setText(title);
        }

        if(!"".equals(content)){
            edtContent.setText(content);
        }

        // Lets an edited amount pass the save check without reopening a dialog, e.g. money 500
        // gives strMoney "500".
        if(money>0){
            strMoney = String.valueOf(money);
        }

        // 初始化EmojiKeyBoard
        kbEmoji = (EmojiKeyBoard)flEmojiRoot.getChildAt(0);
        // The work goes to the background executor and is then posted through mHandler, so
        // EmojiSpanHelper.attach runs on the thread that handler serves.
        AppExecutors.getExecutor().execute(()->{
            mHandler.post(()->{
                EmojiSpanHelper.attach(edtContent);
            });
        });
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiDeleted() {
                // Deletes a whole bracketed emoji name before the cursor. Example: "hi[smile]"
                // with cursor 9: char 8 is ']', lastIndexOf('[', 8) is 2, the text becomes "hi"
                // and the cursor 2. If the previous char is not ']' or no '[' precedes it, nothing
                // is deleted.
                int index = edtContent.getSelectionStart();
                if (index > 0) {
                    String text = edtContent.getText()
                            .toString();
                    if (text.charAt(index - 1) == ']') {
                        int start = text.lastIndexOf('[', index - 1);
                        if (start > -1) {
                            edtContent.setText(text.substring(0, start)
                                    + text.substring(index));
                            edtContent.setSelection(start);
                        }
                    }
                }
            }

            @Override
            public void onEmojiSelected(String emojiName) {
                // Inserts the name at the cursor and moves the cursor past it. Example: "ab" with
                // cursor 1 and name "[x]" gives "a[x]b" and cursor 4.
                String old = edtContent.getText().toString();
                int sel = edtContent.getSelectionStart();
                edtContent.setText(old.substring(0, sel)
                        + emojiName
                        + old.substring(sel));
                edtContent.setSelection(sel + emojiName.length());
            }
        });

    }

    @OnClick({R.id.ll_set_voluntarily_reply_trans_money,
            R.id.ll_set_voluntarily_reply_red_package, R.id.ll_set_voluntarily_reply_text,
            R.id.tv_trans_money_sel, R.id.tv_voice_sel,
            R.id.tv_red_package_sel, R.id.ll_set_voluntarily_reply_voice,
            R.id.ll_set_voluntarily_reply_time, R.id.img_emoji})
    public void onViewClicked(View view) {
        // Handles every view id bound by @OnClick; money and voice dialogs write the fields that
        // save reads.
        switch (view.getId()) {
            case R.id.img_emoji:
                // Toggles the emoji keyboard container.
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_trans_money_sel:
                // Transfer dialog, 247dp wide: an empty amount shows a toast and keeps the dialog
                // open; confirm updates the amount label, money and strMoney, and the remark only
                // if one was typed.
                DialogBuilder transDialog = new DialogBuilder(R.layout.dialog_voluntarily_red_package,
                        context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText money = (EditText) holder.getView(R.id.edt_money);
                                EditText zhanwei = (EditText) holder.getView(R.id.edt_remark);
                                holder.setOnClick(R.id.tv_cancel, view -> holder.dismiss());
                                holder.setOnClick(R.id.tv_confirm, view -> {
                                    if (StringUtils.isEmpty(money.getText().toString())) {
                                        ToastUtils.show("请输入金额");
                                    } else {
                                        tvTransMoney
                                                .setText("¥" + money.getText().toString());
                                        // money comes from MoneyAmount's toLong of the input, and
                                        // strMoney mirrors that converted value, not the raw text.
                                        SettingVoluntarilyActivity.this.money
                                                = new MoneyAmount
                                                (money.getText().toString()).toLong();
                                        strMoney = String.valueOf(SettingVoluntarilyActivity.this.money);
                                        if (!StringUtils.isEmpty(zhanwei.getText().toString())) {
                                            tvTransRemark.setText(zhanwei.getText().toString());
                                            remark = zhanwei.getText().toString();
                                        }
                                        holder.dismiss();
                                    }
                                });
                            }
                        }).setWidth(dp2px(247));
                transDialog.show();
                break;
            case R.id.tv_red_package_sel:
                // Red packet dialog uses the same layout and checks as the transfer dialog but
                // updates no on-screen label.
                DialogBuilder redDailog = new DialogBuilder(R.layout.dialog_voluntarily_red_package,
                        context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                EditText money = (EditText) holder.getView(R.id.edt_money);
                                EditText zhanwei = (EditText) holder.getView(R.id.edt_remark);
                                holder.setOnClick(R.id.tv_cancel, view -> holder.dismiss());
                                holder.setOnClick(R.id.tv_confirm, view -> {
                                    if (StringUtils.isEmpty(money.getText().toString())) {
                                        ToastUtils.show("请输入金额");
                                    } else {
                                        SettingVoluntarilyActivity.this.money
                                                = new MoneyAmount
                                                (money.getText().toString()).toLong();
                                        strMoney = String.valueOf(SettingVoluntarilyActivity.this.money);
                                        if (!StringUtils.isEmpty(zhanwei.getText().toString())) {
                                            remark = zhanwei.getText().toString();
                                        }
                                        holder.dismiss();
                                    }
                                });
                            }
                        }).setWidth(dp2px(247));
                redDailog.show();
                break;
            case R.id.tv_voice_sel:
                // Voice length dialog: input must parse as an int, and 0 is rejected with a toast.
                DialogBuilder voiceDialog = new DialogBuilder
                        (R.layout.dialog_wechat_chattings_edit_voice,
                                context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                holder.setOnClick(R.id.tv_cancel, view -> holder.dismiss());
                                holder.setOnClick(R.id.tv_confirm, view -> {
                                    //获取语音信息的时长数字
                                    String time = holder.getEditText(R.id.edt_lenth)
                                            .getText().toString();

                                    // Integer.valueOf throws on empty, non-numeric or out-of-range
                                    // text, e.g. "abc", and the catch keeps the dialog open.
                                    int l = 0;
                                    try {
                                        l = Integer.valueOf(time);
                                        if (l == 0) {
                                            ToastUtils.show("语音长度不能为0");
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.show("无效的时间长度~");
                                        return;
                                    }
                                    // A negative length passes the zero check but is not stored;
                                    // the dialog still closes and voiceTime keeps its old value.
                                    if (l > 0) {
                                        voiceTime = l;
                                        tvVoiceLength.setText(l + " ''");
                                    }
                                    holder.dismiss();
                                });
                            }
                        });
                voiceDialog.show();
                break;
            case R.id.ll_set_voluntarily_reply_text:
                // Each type button shows its panel, hides itself, shows the other three buttons
                // and sets voluntarilyType, which save reads.
                llText.setVisibility(View.VISIBLE);
                llTransMoney.setVisibility(View.GONE);
                llRedPackage.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.VISIBLE);
                llTransMoneyBtn.setVisibility(View.VISIBLE);
                llRedPackageBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.GONE);
                voluntarilyType = "text";
                break;
            case R.id.ll_set_voluntarily_reply_red_package:
                llRedPackage.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llTransMoney.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                llRedPackageBtn.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.VISIBLE);
                llTransMoneyBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.VISIBLE);
                voluntarilyType = "redPackage";
                break;
            case R.id.ll_set_voluntarily_reply_voice:
                llVoice.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llTransMoney.setVisibility(View.GONE);
                llRedPackage.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.GONE);
                llTransMoneyBtn.setVisibility(View.VISIBLE);
                llRedPackageBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.VISIBLE);
                voluntarilyType = "voice";
                break;
            case R.id.ll_set_voluntarily_reply_trans_money:
                llTransMoney.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llRedPackage.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                llTransMoneyBtn.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.VISIBLE);
                llRedPackageBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.VISIBLE);
                voluntarilyType = "transMoney";
                break;
            case R.id.ll_set_voluntarily_reply_time:
                // Wait-time dialog reuses the voice length layout, pre-filled with the current
                // voluntarilyTime.
                DialogBuilder timeDialog = new DialogBuilder
                        (R.layout.dialog_wechat_chattings_edit_voice,
                                context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                holder.getEditText(R.id.edt_lenth)
                                        .setText(String.valueOf(voluntarilyTime));
                                holder.setOnClick(R.id.tv_cancel, view -> holder.dismiss());
                                holder.setOnClick(R.id.tv_confirm, view -> {
                                    //获取等待时长数字
                                    String time = holder.getEditText(R.id.edt_lenth)
                                            .getText().toString();

                                    // Any int is accepted here, including 0 and negatives; only
                                    // unparseable text is refused.
                                    int l = 0;
                                    try{
                                        l = Integer.valueOf(time);
                                    } catch (Exception e){
                                        ToastUtils.show("无效的时间长度~");
                                        return;
                                    }
                                    // The int is widened to the long field and kept until save
                                    // puts it under "VoluntarilyTime".
                                    voluntarilyTime = l;
                                    holder.dismiss();
                                });
                            }
                        });
                timeDialog.show();
                break;
            default:
                break;
        }
    }

}
