/*
 * Shows the messages of one stored pay chat as a list of cards, newest at the bottom, and lets the
 * user add or delete entries. initView sets up the title bar, the list, its spacing and the
 * adapter that binds each message by type, and initData starts loadRecyMsgData. loadRecyMsgData
 * walks the stored message chain backward from its tail on the IO executor and swaps the result
 * into lstMessages on mHandler. The settings button opens an operations dialog whose rows start a
 * creation screen or a time picker; a successful creation reloads the list, and long-pressing a
 * card offers deletion, which also reloads. The chat field is written by the background load or
 * lazily by the time picker, and the binder, delete dialog and timestamp creator read it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.BillActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;

import app.chat2.ChatItem;
import app.chat2.Message2;
import app.chat2.WithdrawRecord;
import dialog.DialogBuilder;
import dialog.DialogCallback;
import executor.AppExecutors;
import app.media.DateUtil;
import app.media.SpUtils;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.support.DisplayUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeChatPayActivity extends BaseActivity{

    /**
     * Used only at the end of initView, where it is filled from the global background image path
     * if still empty.
     */
    private String bgPath = "";
    /**
     * Assigned in initView; the item decoration reads its item count and the loader and timestamp
     * creator notify it.
     */
    EasyAdapter adapter;
    /**
     * Null until loadRecyMsgData's background task or the timestamp creator sets it; the binder
     * builds records from it, so binding assumes it is set.
     */
    ChatItem chat;
    /**
     * Backing list of the adapter, newest message at index 0; loadRecyMsgData replaces it
     * wholesale, the timestamp creator prepends to it.
     */
    final List<Message2> lstMessages = new ArrayList<>();

    @BindView(R.id.wechat_pay_recy) RecyclerView payRecy;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_pay_chat;
    }

    @Override
    public boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    @Override
    public void initData() {
        super.initData();
        loadRecyMsgData();
    }

    @Override
    public void initView() {
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        tvTitleCenter.setText("微信支付");
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);


        // A stored value of "1" selects the dark palette; anything else, including the missing-key
        // default "", uses the light palette and also tints the title divider.
        if ("1".equals(SpUtils.getValue(context, "darkMode", ""))) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
        }else {
            vStatusBar.setBackgroundColor(Color.parseColor("#ECEDEE"));
            clTitleBar.setBackgroundColor(Color.parseColor("#ECEDEE"));
            clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor( "#d6d6d6"));
        }


        imgTitleRight.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.setting));
        imgTitleRight.setOnClickListener(view -> showWeChatOperationsDialog());

        // Reverse layout puts adapter position 0 at the bottom, so the newest message at index 0
        // sits there and scrollToPosition(0) brings it into view.
        payRecy.setLayoutManager(new LinearLayoutManager(this) {
            {
                setOrientation(RecyclerView.VERTICAL);
                setStackFromEnd(true);
                setReverseLayout(true);
            }
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Layout inconsistencies are logged instead of crashing
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        payRecy.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Position 0 gets 6dp below and the last position 6dp above; every other edge gets
                // 3dp, so two neighbouring cards end up 3 + 3 = 6dp apart, matching the outer
                // edges. A single item gets 6dp on both sides.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.bottom = DisplayUtils2.dp2px(WeChatPayActivity.this, 6);
                } else {
                    outRect.bottom = DisplayUtils2.dp2px(WeChatPayActivity.this, 3);
                }
                if (position == adapter.getItemCount() - 1) {
                    outRect.top = DisplayUtils2.dp2px(WeChatPayActivity.this, 6);
                } else {
                    outRect.top = DisplayUtils2.dp2px(WeChatPayActivity.this, 3);
                }

            }
        });
        // Holders are reused across message types, so each branch sets the text and visibility of
        // the rows it relies on. Timestamp messages hide the card and show only the time row;
        // every other message is read again as a WithdrawRecord by its id and filled by the
        // evidence, receipt or withdrawal branch.
        payRecy.setAdapter(adapter = new EasyAdapter<>(context,R.layout.recy_a_wechat_pay_detail,lstMessages,(holder,data,position,h)->{

            if(data.getType()==Message2.MessageType.CommonTimeStamp){
                // The chat decides through TimestampMessage whether this stamp is displayed; when
                // it is not, neither the card nor the time row is visible.
                Message2.TimestampMessage timestamp = new Message2.TimestampMessage(chat, data.messageId);
                holder.setVisible(R.id.ll_pay_detall,false);
                if(timestamp.isShowTime()){
                    holder.setVisible(R.id.ll_pay_arrive_time,true);
                    holder.setText(R.id.ll_pay_arrive_time,DateUtil.formatFriendlyDate(data.getTimestamp()));
                }else {
                    holder.setVisible(R.id.ll_pay_arrive_time,false);
                }
            }else {
                holder.setVisible(R.id.ll_pay_detall,true);
                holder.setVisible(R.id.ll_pay_arrive_time,false);
                WithdrawRecord record = new WithdrawRecord(chat, data.messageId);

                // A record whose text equals the receipt-notice title is shown with the shorter
                // label; any other title is shown unchanged.
                if ("微信收款到账通知".equals(record.toString())){
                    holder.setText(R.id.tv_money_type,"收款到账通知");
                }else {
                    holder.setText(R.id.tv_money_type,record.toString());
                }

                // Only payment-evidence records react to a card click: they open the bill screen
                // with the payee, the amount prefixed by a minus sign and the time formatted as
                // yyyy-MM-dd HH:mm:ss. Other cards get a listener that does nothing.
                holder.getView(R.id.ll_pay_detall).setOnClickListener(v->{
                    if ("微信支付凭证".equals(record.toString())) {

                        Intent intent = new Intent(context, BillActivity.class);
                        intent.putExtra("headUrl", "");
                        intent.putExtra("title", "扫二维码付款-给" + record.getBeneficiary());
                        intent.putExtra("money", "-" + new MoneyAmount(record.getMoney()).toString());
                        intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.getTime()));
                        intent.putExtra("type", "二维码收款");
                        intent.putExtra("from", "微信支付");
                        startActivity(intent);

                    }
                });

                // Payment evidence shows the payee in the second type row, the pay method and a
                // fixed success status, and hides the bank and remark rows.
                if(data.getType()==Message2.MessageType.Evidence){

                    holder.setText(R.id.tv_money_title,"付款金额");
                    holder.setVisible(R.id.tv_pay_bank_title,false);
                    holder.setVisible(R.id.tv_pay_bank,false);
                    holder.setVisible(R.id.tv_money_type,false);
                    holder.setVisible(R.id.tv_money_type_two,true);
                    holder.setText(R.id.tv_money_type_two,record.getBeneficiary());
                    holder.setText(R.id.tv_time1,"支付方式");
                    // When the pay type equals the wallet literal, that literal is shown; any
                    // other pay type shows the record's bank instead.
                    holder.setText(R.id.tv_withdraw_time,!record.getPayType().equals("零钱") ? record.getBank() : "零钱");
                    holder.setText(R.id.tv_arrive_title,"交易状态");
                    holder.setText(R.id.tv_arrive_time,"支付成功，对方已收款");
                    holder.setVisible(R.id.tv_remark_title,false);
                    holder.setVisible(R.id.tv_remark,false);
                    holder.setText(R.id.tv_info,"查看账单详情");
                    holder.setVisible(R.id.view_merchant,true);
                    holder.setVisible(R.id.tv_merchant,true);
                    holder.setVisible(R.id.img_pay,true);

                    // The font is loaded from assets on every bind in this branch and applied to
                    // the amount and its currency symbol.
                    Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/WeChatSansStd-Medium.ttf");
                    holder.setTypeface(R.id.tv_pay_money,typeface);
                    holder.setTypeface(R.id.tv_money_smboy,typeface);

                    holder.setText(R.id.tv_pay_money,new MoneyAmount( record.getMoney()).toString());
                    // Opens the evidence detail screen keyed by this chat's id and the record's
                    // message id.
                    holder.setOnClickListener(R.id.tv_info,v-> startActivity(PayEvidenceDetailActivity.class,new BundleBuilder().put("chatId",chat.chatId)
                            .put("messageId",record.messageId)
                            .build()));
                }else if(data.getType()==Message2.MessageType.Receipt){
                    // The summary row fills its two %s slots from getNumber and getTotalMoney,
                    // e.g. 3 and 150.00 give the third receipt of the day with a total of 150.00
                    // after the currency sign. The time rows and merchant views are hidden.
                    holder.setText(R.id.tv_money_title,"收款金额");
                    holder.setText(R.id.tv_pay_bank_title,"汇总");
                    holder.setText(R.id.tv_pay_bank,String.format("今日第%s笔收款，共计\u00a5%s",record.getNumber(),record.getTotalMoney()));

                    holder.setVisible(R.id.tv_time1,false);
                    holder.setVisible(R.id.tv_withdraw_time,false);
                    holder.setText(R.id.tv_arrive_title,"备注");
                    holder.setText(R.id.tv_arrive_time,"收款成功，已存入零钱。点击可查看详情");
                    holder.setText(R.id.tv_info,"收款小账本");
                    holder.setVisible(R.id.view_merchant,false);
                    holder.setVisible(R.id.tv_merchant,false);
                    holder.setVisible(R.id.img_pay,false);

                    holder.setVisible(R.id.tv_money_type,true);
                    holder.setVisible(R.id.tv_money_type_two,false);

                    Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/WeChatSansStd-Medium.ttf");
                    holder.setTypeface(R.id.tv_money_smboy,typeface);
                    holder.setTypeface(R.id.tv_pay_money,typeface);

                    holder.setText(R.id.tv_pay_money,new MoneyAmount(record.getMoney()).toString());
                }else {
                    // Any other type is shown as a withdrawal. WITHDRAW gets the expected-arrival
                    // label and every other type the arrival label, the remark rows appear only
                    // when getTip is non-empty, and the info link's click handler is removed.
                    holder.setText(R.id.tv_money_title,"提现金额");
                    holder.setText(R.id.tv_pay_bank_title,"提现银行");
                    holder.setText(R.id.tv_pay_bank,record.getBank());
                    holder.setText(R.id.tv_time1,"提现时间");
                    holder.setText(R.id.tv_withdraw_time,record.getTimeText());
                    holder.setText(R.id.tv_arrive_title,data.getType()== Message2.MessageType.WITHDRAW ? "预计到账时间" : "到账时间");
                    holder.setText(R.id.tv_arrive_time,record.getAltTimeText());
                    holder.setVisible(R.id.tv_remark_title,!TextUtils.isEmpty(record.getTip()));
                    holder.setVisible(R.id.tv_remark,!TextUtils.isEmpty(record.getTip()));
                    holder.setText(R.id.tv_remark,record.getTip());
                    holder.setText(R.id.tv_info,"查看详情");
                    holder.setVisible(R.id.view_merchant,false);
                    holder.setVisible(R.id.tv_merchant,false);
                    holder.setVisible(R.id.img_pay,false);
                    holder.setVisible(R.id.tv_money_type,true);
                    holder.setVisible(R.id.tv_money_type_two,false);
                    holder.setOnClickListener(R.id.tv_info,null);

                    Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/WeChatSansStd-Medium.ttf");
                    holder.setTypeface(R.id.tv_money_smboy,typeface);
                    holder.setTypeface(R.id.tv_pay_money,typeface);

                    // Formatting with a single %s gives the same text as MoneyAmount.toString, as
                    // in the other branches.
                    holder.setText(R.id.tv_pay_money,String.format("%s",new MoneyAmount(record.getMoney())));
                }
            }

            // Attached to every item, but a timestamp item hides this view, so in practice only
            // cards open the delete dialog.
            holder.getView(R.id.ll_pay_detall).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(data.messageId);
                    return true;
                }
            });
        }));

        if(TextUtils.isEmpty(bgPath))
            bgPath = AppConfig.WeChatStore.getGlobelBackgroundImagePath();
    }

    public void loadRecyMsgData(){
        long chatId = ChatItem.getPayMessageId();
        // An id of 0 means no pay chat is stored yet, so the list keeps its current contents.
        if(chatId==0) return;
        AppExecutors.getIoExecutor().execute(()->{
            // Filled off the main thread in a list of its own, handed to the adapter on mHandler.
            List<Message2> messages = new ArrayList<>();
            chat = new ChatItem(chatId);
            Message2 message;
            // messages is still empty here, so the walk always starts from the chat's tail
            // message.
            long messageId = messages.size()==0 ? Message2.getTailMessage(chat.chatId) : messages.get(messages.size()-1).getPrev();
            message = new WithdrawRecord(chat,messageId);
            int count = 0;
            // Walk back from the tail, at most 22 messages
            while (true) {
                // Stops at a zero id or after 22 messages; a chain of 30 yields the 22 newest,
                // newest first. Every message, timestamps included, is wrapped as a
                // WithdrawRecord, and the binder reads the type from it.
                if (!(message.messageId != 0 && count < 22)) break;
                messages.add(message);
                count++;

                messageId = message.getPrev();
                if (messageId == 0) break;
                message = new WithdrawRecord(chat, messageId);
            }
            // The list is cleared, refilled and announced in one posted step, so the adapter's
            // list changes all at once; the scroll is posted again so it runs after the new layout
            // pass.
            mHandler.post(()->
            {
                lstMessages.clear();
                lstMessages.addAll(messages);
                adapter.notifyDataSetChanged();
                payRecy.post(()-> payRecy.scrollToPosition(0));
            });
        });
    }

    void showDeleteDialog(long messageId){
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips,context).onHolder(dialogHolder -> {
            dialogHolder.setClick(R.id.tv_cancel,v->{
                dialogHolder.dismiss();
            });
            dialogHolder.setClick(R.id.tv_delete,v-> {
                // The message is deleted from storage and the whole list is then reloaded from the
                // tail, rather than one row being removed.
                Message2.deleteMessage(chat,messageId);
                loadRecyMsgData();

                dialogHolder.dismiss();
            });
        }).onConfig((dialog,config)->{
            // Integer division runs first, so a 1080px screen gives 1080 / 5 * 4 = 864px; the
            // dialog is 108dp tall and centred.
            config.width = SCREEN_WIDTH / 5 * 4;
            config.height = dp2px(108);
            config.horizontalMargin = 0F;
            config.verticalMargin = 0F;
            config.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        }).show();
    }

    public final void showWeChatOperationsDialog() {
        new DialogBuilder(context).setCallback(new DialogCallback() {
            @Override
            public void onBindDialog(View view,AlertDialog dialog) {
                // The layout's first child is skipped. Each later child must be a ConstraintLayout
                // that contains a TextView, and that TextView's text becomes the row tag the click
                // listener switches on.
                LinearLayout ll_operations = (LinearLayout) view;
                this.dialog = dialog;
                ll_operations.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                int childCount = ll_operations.getChildCount();
                // Each operation row is tagged with the text of its first TextView
                for (int i = 1; i < childCount; i++) {
                    ConstraintLayout cl_operations = (ConstraintLayout) ll_operations.getChildAt(i);
                    cl_operations.setOnClickListener(listener);

                    TextView textView=null;
                    int childCount1 = cl_operations.getChildCount();
                    for (int i1 = 0;i1<childCount1;i1++) {
                        if(cl_operations.getChildAt(i1) instanceof TextView){
                            textView = (TextView) cl_operations.getChildAt(i1);
                            break;
                        }
                    }
                    cl_operations.setTag(textView.getText());
                }
            }

            // Set in onBindDialog; the click listener and onConfigDialog both dereference it.
            AlertDialog dialog;

            final View.OnClickListener listener = view -> {
                dialog.dismiss();
                if (view.getTag() == null) return;
                String tag = (String) view.getTag();
                // Each of the four creation rows opens the creation screen with its message type's
                // ordinal under request code 2048. On RESULT_OK they reload this list from storage
                // and refresh the chat list.
                switch (tag) {
                    case "新增收款到账通知":
                        startActivityForResult(PayMessageCreaeteActivity.class,
                                BundleBuilder.of("type", Message2.MessageType.Receipt.ordinal()).build(), 2048, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if(resultCode == RESULT_OK){
                                            loadRecyMsgData();
                                            WeChatFragment.initChatList();
                                        }
                                    }
                                });
                        break;
                    case "新增提现到账":
                        startActivityForResult(PayMessageCreaeteActivity.class,
                                BundleBuilder.of("type", Message2.MessageType.Arriva.ordinal()).build(), 2048,new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if(resultCode == RESULT_OK){
                                            loadRecyMsgData();
                                            WeChatFragment.initChatList();
                                        }
                                    }
                                });
                        break;
                    case "新增支付凭证":
                        startActivityForResult(PayMessageCreaeteActivity.class,
                                BundleBuilder.of("type", Message2.MessageType.Evidence.ordinal()).build(), 2048, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if(resultCode == RESULT_OK){
                                            loadRecyMsgData();
                                            WeChatFragment.initChatList();
                                        }
                                    }
                                });
                        break;
                    case "新增提现发起":
                        startActivityForResult(PayMessageCreaeteActivity.class,
                                BundleBuilder.of("type", Message2.MessageType.WITHDRAW.ordinal()).build(), 2048,new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if(resultCode == RESULT_OK){
                                            loadRecyMsgData();
                                            WeChatFragment.initChatList();
                                        }
                                    }
                                });
                        break;
                    case "新增时间":

                        // The time row inserts a timestamp at index 0 without reloading. If no
                        // chat is loaded yet, it opens the stored pay chat, or creates one and
                        // stores its id so later loads find it.
                        WeChatTimeSeletorDialog weChatTimeSeletorDialog = new WeChatTimeSeletorDialog(WeChatPayActivity.this,"发送时间", time -> {
                            if (chat == null) {
                                long chatId = ChatItem.getPayMessageId();
                                if (chatId != 0)
                                    chat = new ChatItem(chatId);
                                else {
                                    chat = ChatItem.PayChat.newPayChat(false, (short) 0);
                                    ChatItem.setPayMessageId(chat.chatId);
                                }
                            }
                            Message2 timestamp = Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, time, true);
                            // The chat records this stamp's id before it is shown, and index 0
                            // places it as the newest entry, at the bottom.
                            chat.setTimeStampId(timestamp.messageId);
                            lstMessages.add(0,timestamp);
                            adapter.notifyItemInserted(0);
                            payRecy.post(()-> payRecy.scrollToPosition(0));
                        });

                        weChatTimeSeletorDialog.show();
                        break;
                    default:
                        break;
                }
            };

            @Override
            public void onConfigDialog(WindowManager.LayoutParams config) {
                config.gravity = Gravity.CENTER;
                config.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Same four-fifths width as the delete dialog; clearing the window background
                // leaves only the rounded background set on the layout in onBindDialog.
                config.width =SCREEN_WIDTH / 5 * 4;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message msg) {
                // Returning false leaves every message unconsumed.
                return false;
            }
        }).setLayout(R.layout.dialog_wechat_pay_operations).show();
    }
}
