package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SlideButton;

import app.animation.ViewAnimationHelper;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.chat2.Message2.MessageProvider;

/**
 * Chat screen for one conversation. Each createOrEdit helper builds a new message when given null
 * and appends it through addRecyMsgData. Given an existing message, it changes that message in
 * place and refreshes the adapter.
 */
public class ChatDetailActivity extends BaseActivity {

    EasyAdapter<Message2> adapter;
    private long chatId;
    /**
     * null means messages are sent as me; a Friend2 built from singleChat means they come from the
     * other side.
     */
    Friend2 currentSender;
    public int height;
    ChatItem.FriendChat singleChat;

    // 创建或修改文件
    private void createOrEditRecyFile(final Message2.FileMessage fileMessage, final int
            position) {
        // The file dialog collects a name, a size with a KB or MB unit, one of ten types and a
        // sender. Confirm either creates a file message or rewrites the one at position.
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_file, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    TextView tvTitle, tvSize;
                    EasyAdapter fileAdapter;
                    RecyclerView rlType;
                    ImageView imgPreviewFile;
                    ClearEditTextView cetName;
                    // 文件类型
                    String mType = "txt";
                    // 单位是否为KB
                    boolean isUnitKB = false;
                    long fileSize = 0;
                    RadioButton otherBtn, mineBtn;

                    private void fileAdapterNotify() {
                        fileAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        otherBtn = (RadioButton) dialog.getView(R.id.radio_btn_other);
                        mineBtn = (RadioButton) dialog.getView(R.id.radio_btn_mine);
                        imgPreviewFile = (ImageView) dialog.getView(R.id.img_file);
                        tvTitle = (TextView) dialog.getView(R.id.tv_title);
                        tvSize = (TextView) dialog.getView(R.id.tv_size);
                        final ClearEditTextView cetSize = (ClearEditTextView) dialog.getView(R.id.edt_size);
                        cetName = (ClearEditTextView) dialog.getView(R.id.edt_name);
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }


                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                tvTitle.setText(cetName.getText().toString() + "." + mType);
                                if (isUnitKB)
                                    tvSize.setText(cetSize.getText().toString() + "KB");
                                else
                                    tvSize.setText(cetSize.getText().toString() + "MB");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        cetName.addTextChangedListener(watcher);
                        cetSize.addTextChangedListener(watcher);

                        rlType = (RecyclerView) dialog.getView(R.id.rl_file_type);
                        // Five columns with vertical scrolling turned off lay the ten file types
                        // out as two fixed rows.
                        rlType.setLayoutManager(new GridLayoutManager(context, 5) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // The ten null placeholders only set the item count. The convert callback
                        // indexes iDrawableResIds, strNames and strVisible by position, so all
                        // three arrays must stay length 10 and in the same order.
                        fileAdapter = new EasyAdapter<>(context, R.layout.wechat_chattings_edit_file_item,
                                Arrays.asList(new String[10]), new EasyAdapter.ConvertCallback() {
                            final int[] iDrawableResIds = {
                                    R.drawable.icon_file_type_txt,
                                    R.drawable.icon_file_type_ppt,
                                    R.drawable.icon_file_type_ppt,
                                    R.drawable.icon_file_type_doc,
                                    R.drawable.icon_file_type_doc,
                                    R.drawable.icon_file_type_xls,
                                    R.drawable.icon_file_type_xls,
                                    R.drawable.icon_file_type_zip,
                                    R.drawable.icon_file_type_zip,
                                    R.drawable.icon_file_type_pdf
                            };
                            final String strNames[] = {"txt", "ppt", "pptx", "doc", "docx", "xls", "xlsx", "zip", "rar", "pdf"};
                            String strVisible[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

                            @Override
                            public void convert(final EasyViewHolder holder, Object item, final int position, ViewAnimationHelper animationHelper) {
                                holder.setText(R.id.tv_file_type_name, strNames[position]);
                                // "1" in strVisible marks the chosen type and shows its tick.
                                holder.setVisible(R.id.img_file_type_chose, "1".equals(strVisible[position]));
                                animationHelper.stopAnimations();
                                holder.setImageDrawable(R.id.img_file_type, getResources().getDrawable(iDrawableResIds[position]));
                                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The type comes from the tapped label, so it always
                                        // equals strNames[position]. The search below finds that
                                        // same index.
                                        mType = holder.getTextView(R.id.tv_file_type_name).getText().toString();
                                        tvTitle.setText(cetName.getText().toString() + "." + mType);
                                        // This cast requires every file-type icon to decode to a
                                        // BitmapDrawable. Any other drawable type would throw here
                                        // when the item is tapped.
                                        Bitmap bitmap = ((BitmapDrawable) holder.getImageView(R.id.img_file_type).getDrawable()).getBitmap();
                                        imgPreviewFile.setImageBitmap(bitmap);

                                        // 找不到时按第一项处理
                                        int i = 0;
                                        for (int j = 0; j < strNames.length; j++) {
                                            if (strNames[j].equals(mType)) {
                                                i = j;
                                                break;
                                            }
                                        }
                                        if (i == 0) {
                                            String aa[] = {"1", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 1) {
                                            String aa[] = {"0", "1", "0", "0", "0", "0", "0", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 2) {
                                            String aa[] = {"0", "0", "1", "0", "0", "0", "0", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 3) {
                                            String aa[] = {"0", "0", "0", "1", "0", "0", "0", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 4) {
                                            String aa[] = {"0", "0", "0", "0", "1", "0", "0", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 5) {
                                            String aa[] = {"0", "0", "0", "0", "0", "1", "0", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 6) {
                                            String aa[] = {"0", "0", "0", "0", "0", "0", "1", "0", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 7) {
                                            String aa[] = {"0", "0", "0", "0", "0", "0", "0", "1", "0", "0"};
                                            strVisible = aa;
                                        } else if (i == 8) {
                                            String aa[] = {"0", "0", "0", "0", "0", "0", "0", "0", "1", "0"};
                                            strVisible = aa;
                                        } else if (i == 9) {
                                            String aa[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "1"};
                                            strVisible = aa;
                                        }
                                        fileAdapterNotify();
                                    }
                                });
                            }
                        });
                        rlType.setAdapter(fileAdapter);

                        dialog.setOnClickListener(R.id.tv_k_unit, v -> {
                            isUnitKB = true;
                            dialog.setTextColor(R.id.tv_k_unit, Color.parseColor("#FFFFFFFF"));
                            dialog.setTextColor(R.id.tv_m_unit, Color.parseColor("#FFAEADAF"));

                        });
                        dialog.setOnClickListener(R.id.tv_m_unit, v -> {
                            isUnitKB = false;
                            dialog.setTextColor(R.id.tv_k_unit, Color.parseColor("#FFAEADAF"));
                            dialog.setTextColor(R.id.tv_m_unit, Color.parseColor("#FFFFFFFF"));
                        });
                        if (fileMessage != null) {
                            long fSize = fileMessage.getFileSize();
                            // 100 × 1024 = 102400 is the cut-over between showing a fractional
                            // size and a whole one.
                            boolean b = fSize < 100 * 1024;
                            dialog.getEditText(R.id.edt_name).setText(fileMessage.getFileName());
                            // The stored size is read back as hundredths. Below 102400 it shows
                            // whole and hundredths parts, so 2550 becomes "25.50". At or above
                            // 102400 it shows whole units of 102400, so 204800 (2 MB saved at
                            // confirm as 200 × 1024) becomes "2".
                            dialog.getEditText(R.id.edt_size).setText(b ? String.format("%d.%d", fSize / 100, fSize % 100) : "" + fSize / (100 * 1024));
                        }
                        dialog.getEditText(R.id.edt_name).getText().toString();
                        String size = dialog.getEditText(R.id.edt_size).getText().toString();
                        // fileSize is taken again from the field on confirm, so this value only
                        // holds until then.
                        fileSize = new MoneyAmount(size).toCents();
                        dialog.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
                        dialog.setOnClickListener(R.id.tv_confirm, v -> {
                            String size1 = dialog.getEditText(R.id.edt_size).getText().toString();
                            String name1 = dialog.getEditText(R.id.edt_name).getText().toString();
                            fileSize = new MoneyAmount(size1).toCents();
//                                判断文件大小是否为0
                            if (fileSize == 0) {
                                ToastUtils.show("文件大小必须大于0");
                                return;
                            }
//                                判断文件名字是否为空
                            if (StringUtils.isEmpty(name1)) {
                                ToastUtils.show("请输入文件名~");
                                return;
                            }
//                                判断类型是否为空
                            if (StringUtils.isEmpty(mType)) {
                                ToastUtils.show("请输入文件类型~");
                                return;
                            }
                            // If neither radio button is checked, currentSender keeps whatever
                            // value it already had.
                            if (otherBtn.isChecked()) {
                                currentSender = new Friend2(singleChat.getFriend());
                            } else if (mineBtn.isChecked()) {
                                currentSender = null;
                            }
                            // The type is lowercased before it is stored on the message.
                            mType = mType.toLowerCase();
                            if (!isUnitKB) {
                                // MB sizes are scaled by 1024 so every stored size is in KB
                                // hundredths, which is what the read-back above relies on. For
                                // example, "3" in MB gives 300 × 1024 = 307200.
                                fileSize = fileSize * 1024;
                            }
                            if (fileMessage == null) {
                                Message2 message = Message2.FileMessage.create(getChat(), getCurrentProvider(), fileSize, name1, mType, "");
                                message.setProviderId(getCurrentSenderId());
                                addRecyMsgData(message, false);
                            } else {
                                fileMessage.setFileSize(fileSize).
                                        setFileType(mType).
                                        setFileName(name1);
                                adapter.notifyItemChanged(position);
                            }
                            dialog.dismiss();
                        });
                        // A new file has no prefilled text, so no change event has fired yet. This
                        // call fills the title with the default "txt" suffix and the size label
                        // before the user types. For an edit, the setText calls above have already
                        // fired the watcher, since it is attached before them.
                        watcher.onTextChanged("", 0, 0, 0);
                    }
                }).show();
    }

    // 创建或修改图片
    private void createOrEditRecyImage(final Message2.ImageMessage imageMessage, final int
            position) {
        // Request code 1001 is shared by the image, red packet and transfer pickers; each passes
        // its own result callback.
        startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent intent) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> paths = intent.getStringArrayListExtra("images");
                    // Only the first selected path is used, so the result must carry a non-empty
                    // "images" list.
                    String path = paths.get(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // The full decode supplies the real pixel dimensions. The options object above
                    // is never passed in.
                    Bitmap iconBitmap = BitmapFactory.decodeFile(path);
                    if (imageMessage == null) {
                        Message2.ImageMessage imgMsg = Message2.ImageMessage.create(getChat(), getCurrentProvider(), path);
                        imgMsg.setProviderId(getCurrentSenderId());
                        // If decoding fails, the message is still added or updated, but without
                        // dimensions and without computeWidthHeight.
                        if (iconBitmap != null) {
                            imgMsg.setImageHeight(iconBitmap.getHeight());
                            imgMsg.setImageWidth(iconBitmap.getWidth());
                            computeWidthHeight(imgMsg);
                        }
                        addRecyMsgData(imgMsg, false);
                    } else {
                        if (iconBitmap != null) {
                            imageMessage.setImageHeight(iconBitmap.getHeight());
                            imageMessage.setImageWidth(iconBitmap.getWidth());
                            computeWidthHeight(imageMessage);
                        }
                        // On edit, the dimensions come from the new file before its path replaces
                        // the old one.
                        imageMessage.setImagePath(path);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    // 创建或修改红包
    private void createOrEditRecyRedPackage(final Message2.RedPackageMessage
                                                    redPackageMessage, final int position) {
        startActivityForResult(CreateRedPackageActivity.class, BundleBuilder.of("chat_id",
                chatId).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    // The result list layout is: 0 amount, 1 "true" when sent by me, 2 title, 3
                    // count as an int, 4 get time, and an optional 5 sender id. The Long and
                    // Integer parses throw NumberFormatException on non-numeric entries.
                    List<String> dataList = data.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(dataList.get(0));
                    boolean isSend = "true".equals(dataList.get(1));
                    long senderId = 0;
                    MessageProvider provider = MessageProvider.Myself;
                    if (!isSend) {
                        // A missing or empty index 5 falls back to the friend of this single chat
                        // as the sender.
                        senderId = dataList.size() > 5 && !TextUtils.isEmpty(dataList.get(5)) ? Long.valueOf(dataList.get(5)) : new Friend2(singleChat.getFriend()).recordId;
                        provider = MessageProvider.Opponent;
                    }
                    String title = dataList.get(2);
                    String size = dataList.get(3);
                    String getTime = dataList.get(4);

                    if (redPackageMessage == null) {
                        Message2 redPackMsg = Message2.RedPackageMessage.create(getChat(), provider, amount, false, title, "", getTime, Integer.valueOf(size));
                        if (senderId > 0) {
                            redPackMsg.setProviderId(senderId);
                        } else {
                            redPackMsg.setProviderId(getCurrentSenderId());
                        }
                        addRecyMsgData(redPackMsg, false);
                    } else {
                        // An edit keeps the status and provider. The count at index 3 is only used
                        // when a packet is created.
                        redPackageMessage.
                                setRedPackageStatus(redPackageMessage.isRedPackageStatus()).
                                setRedPackageAmount(amount).
                                setRedPackageTitle(title).
                                setRedPackageGetTime(getTime);
                        adapter.notifyItemChanged(position);
                    }
                    if (isMine()) {
                        currentSender = null;
                    }
                }
            }
        });
    }

    // 创建或修改文本
    private void createOrEditRecyText(final Message2.TextMessage textMessage, final int position) {
        // The content view is stretched to full height, and the keyboard and the more and emoji
        // boards are closed, before the edit dialog opens.
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());


        hideInput();
        hideMoreBoard();
        hideEmojiBoard();


        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        if (textMessage != null)
                            dialog.setText(R.id.edt_text, textMessage.getText());
                        dialog.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                        dialog.setOnClickListener(R.id.tv_confirm, view -> {
                            String editText = dialog.getEditText(R.id.edt_text).getText().toString();
                            if (textMessage == null) {
                                Message2 txtMsg = Message2.TextMessage.create(getChat(), getCurrentProvider(), editText);
                                txtMsg.setProviderId(getCurrentSenderId());
                                addRecyMsgData(txtMsg, false);
                            } else {
                                textMessage.setText(editText);
                                // The whole list is refreshed here, so position is not used on
                                // this path.
                                adapter.notifyDataSetChanged();
                            }
                            // The keyboard is hidden from the window's decor view after confirm,
                            // because the dialog's edit field may still hold focus.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            dialog.dismiss();
                        });
                    }
                }).show();
    }

    // 创建或修改转账
    private void createOrEditRecyTransMoney(final Message2.TransMoneyMessage transMoneyMessage, final int position) {
        startActivityForResult(NewCreateTransMoneyActivity.class, BundleBuilder.of("chat_id", chatId).build(),
                1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(final int resultCode, final Intent data) {
                        if (resultCode == RESULT_OK) {
                            // The result list layout is: 0 amount, 1 "true" when sent by me, 2
                            // hint. The sender is chosen from index 1 before any message is built.
                            List<String> dataList = data.getStringArrayListExtra("dataList");
                            long getAmount = Long.valueOf(dataList.get(0));
                            boolean isSend = "true".equals(dataList.get(1));
                            if (!isSend) {
                                currentSender = new Friend2(singleChat.getFriend());
                            } else {
                                currentSender = null;
                            }
                            String getHint = dataList.get(2);

                            if (transMoneyMessage == null) {
                                Message2.TransMoneyMessage transMsg = Message2.TransMoneyMessage.create(getChat(), getCurrentProvider(), getAmount, false, false, getHint, isSend);
                                transMsg.setTransTime(System.currentTimeMillis()).setProviderId(getCurrentSenderId()).setTransMoneyProvider(transMsg.getProvider());
                                addRecyMsgData(transMsg, false);
                            } else if (transMoneyMessage != null && transMoneyMessage.getProvider() == MessageProvider.Myself && !transMoneyMessage.isTransStatus()) {
                                transMoneyMessage.setTransStatus(true);
                                adapter.notifyItemChanged(position);
                                // 创建一个新的
                                Message2.TransMoneyMessage transMsg = Message2.TransMoneyMessage.create(getChat(), MessageProvider.Opponent,
                                        getAmount, transMoneyMessage.isTransStatus(), false, getHint, isSend);
                                transMsg.setTransTime(System.currentTimeMillis()).setProviderId(-1).
                                        setTransMoneyProvider(transMoneyMessage.getProvider());
                                addRecyMsgData(transMsg, false);
                            } else {
                                transMoneyMessage.
                                        setTransStatus(transMoneyMessage.isTransStatus()).
                                        setTransAmount(getAmount).
                                        setTransTime(System.currentTimeMillis()).
                                        setTransHint(getHint).
                                        setTransIsMine(isSend).
                                        setTransMoneyProvider(transMoneyMessage.getProvider());
                                adapter.notifyItemChanged(position);
                            }

                            if (isMine()) {
                                currentSender = null;
                            }
                        }
                    }
                });
    }

    // 创建或修改视频通话
    private void createOrEditRecyVideoCall(final Message2.VideoCallMessage videoCallMessage, final int position) {
        // The video call editor takes a length in whole numbers and an accepted flag from the
        // slide button.
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        if (videoCallMessage != null) {
                            dialog.getEditText(R.id.edt_lenth).setText(videoCallMessage.getVideoCallLength() + "");
                            ((SlideButton) dialog.getView(R.id.slideButton)).setChecked(videoCallMessage.isVideoCallStatus());
                        }
                        dialog.setOnClickListener(R.id.tv_cancel, view -> {
                            dialog.dismiss();
                        });
                        dialog.setOnClickListener(R.id.tv_confirm, view -> {
                            String getLenth = dialog.getEditText(R.id.edt_lenth).getText().toString();
                            // 判断一下输入的值是否有效
                            int lenth = 0;
                            try {
                                // Empty, non-numeric or out-of-int-range input shows a toast and
                                // leaves the dialog open. Negative values pass.
                                lenth = Integer.valueOf(getLenth);
                            } catch (Exception e) {
                                ToastUtils.show("无效的时间长度~");
                                return;
                            }
                            SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                            boolean isAccept = slideButton.isChecked();
                            // The status text is always "已接听". Whether the call was accepted is
                            // carried only by isAccept.
                            String getStatus = "已接听";
                            if (videoCallMessage == null) {
                                // 新建
                                Message2 videCallMsg = Message2.VideoCallMessage.create(getChat(), getCurrentProvider(), lenth, isAccept, getStatus);
                                videCallMsg.setProviderId(getCurrentSenderId());
                                addRecyMsgData(videCallMsg, false);
                            } else {
                                // 编辑
                                videoCallMessage.
                                        setVideoCallLength(lenth).
                                        setVideoCallStatus(isAccept).
                                        setVideoStatus(getStatus);
                                adapter.notifyItemChanged(position);
                            }
                            dialog.dismiss();
                        });
                    }
                }).show();
    }
}
