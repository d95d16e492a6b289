package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.MVP_View.LocationWebViewActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SlideButton;

import dialog.DialogBuilder;

import app.support.ScreenUtils;
import app.support.StringUtils;
import app.support.ToastUtils;
import java.util.Arrays;
import java.util.List;
import app.chat2.ChatItem;
import app.chat2.Message2;
import app.chat2.Friend2;

import parse.ValueArray;

public class ChatDetailActivity extends BaseActivity {
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;

    ChatItem chat; // 该页面使用的聊天
    Friend2 contact;
    ChatItem.FriendChat singleChat;

    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole; // 当前来自角色的显示和切换
    Friend2 currentSender; // 当前发送消息的角色，null 表示自己
    EasyAdapter<Message2> adapter;

    private int mEditMode = 0;

    /**
     * 语音通话消息的长按菜单
     */
    private void bottomEditRecyVoiceCall(Message2.VoiceCallMessage voiceCallMessage, int position, EasyViewHolder holder) {
        View popView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_voice_call, null);
        PopupWindow mPopupWindow = new PopupWindow(popView,dp2px(266.0F), dp2px(137.0F),true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The focusable popup is given a background so that touches outside it close it on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        holder.getView(R.id.ll_wechat_chattings_voicecall).getLocationInWindow(location);
        ImageView img_up_arrows = (ImageView) popView.findViewById(R.id.img_up_arrows);
        ImageView img_down_arrows = (ImageView) popView.findViewById(R.id.img_down_arrows);
        // The popup opens above the row only when the row's top edge is more than the popup's
        // 137dp height below the window top. Otherwise it drops below the row. The arrow icon that
        // is shown points back at the row.
        if (location[1]>dp2px(137.0F)){
            int xOff = 0;
            int Y = holder.getView(R.id.ll_wechat_chattings_voicecall).getHeight();
            // showAsDropDown anchors at the row's bottom-left, so the offset must clear both the
            // popup and the row. For example, with a 137px popup and an 80px row, yOff is -217.
            int yOff = (int) (-(dp2px(137.0F) + Y));
            mPopupWindow.showAsDropDown(holder.getView(R.id.ll_wechat_chattings_voicecall),xOff,yOff);
            img_up_arrows.setVisibility(View.GONE);
            img_down_arrows.setVisibility(View.VISIBLE);
        }else {
            mPopupWindow.showAsDropDown(holder.getView(R.id.ll_wechat_chattings_voicecall),0,0);
            img_up_arrows.setVisibility(View.VISIBLE);
            img_down_arrows.setVisibility(View.GONE);
        }

        LinearLayout ll_item_menu_1 = (LinearLayout) popView.findViewById(R.id.ll_item_menu1);
        LinearLayout ll_item_menu_2 = (LinearLayout) popView.findViewById(R.id.ll_item_menu2);
        LinearLayout ll_item_menu_3 = (LinearLayout) popView.findViewById(R.id.ll_item_menu3);
        LinearLayout ll_item_menu_5 = (LinearLayout) popView.findViewById(R.id.ll_item_menu5);
        LinearLayout ll_item_menu_6 = (LinearLayout) popView.findViewById(R.id.ll_item_menu6);
        LinearLayout ll_item_menu_7 = (LinearLayout) popView.findViewById(R.id.ll_item_menu7);
        LinearLayout ll_item_menu_8 = (LinearLayout) popView.findViewById(R.id.ll_item_menu8);

        ll_item_menu_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context).setBindListener(holder -> {
                        if (voiceCallMessage != null) {
                            // The int is turned into text first, because setText(int) would treat
                            // it as a string resource id.
                            holder.getTextView(R.id.edt_lenth).setText(""+voiceCallMessage.getVoiceCallLength());
                            ((SlideButton) holder.getView(R.id.slideButton)).setChecked(voiceCallMessage.isListenStatus());
                          }
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.tv_confirm, v -> {
                        String edt_lenth=holder.getTextView(R.id.edt_lenth).getText().toString();
                        int length;
                        try {
                            // Only an entry that does not parse is rejected. The dialog then stays
                            // open so it can be corrected.
                            length=Integer.valueOf(edt_lenth);
                        }
                        catch(Exception ex)
                        {
                            ToastUtils.show("无效的时间长度~");
                          return;
                        }

                        SlideButton sb=(SlideButton) holder.getView(R.id.slideButton);

                        // A null message means the dialog creates a new call, which always starts
                        // as answered. Otherwise the existing message is edited in place and keeps
                        // its status.
                        if (voiceCallMessage == null) {
                            Message2 msg2=Message2.VoiceCallMessage.create(getChat(),getCurrentProvider(),length,sb.isChecked(),"已接听");
                            msg2.setSenderId(getCurrentSenderId());
                            addRecyMsgData(msg2,false);
                        } else {
                            voiceCallMessage.setVoiceCallLength(length).setListenStatus(sb.isChecked()).setStatus(voiceCallMessage.getStatus());
                            adapter.notifyDataSetChanged();
                        }
                        holder.dismiss();
                    });
                }).show();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llRankTop.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteTipsDialog(voiceCallMessage.messageId, position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditMode=1;
                setMode();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageProvider(position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenuDialog menuDialog=new BottomMenuDialog();
                // These labels must match the strings in the if chain below. A label that matches
                // nothing leaves the status unchanged.
                menuDialog.setMenus(Arrays.asList("已接听","已取消","已拒绝","对方已取消","对方忙线中","对方已拒绝","对方无应答"));
                menuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String content, int position) {
                        if ("已接听".equals(content)) {
                            voiceCallMessage.setStatus("已接听");
                        } else if ("已取消".equals(content)) {
                            voiceCallMessage.setStatus("已取消");
                        } else if ("已拒绝".equals(content)) {
                            voiceCallMessage.setStatus("已拒绝");
                        }  else if ("对方已取消".equals(content)) {
                            voiceCallMessage.setStatus("对方已取消");
                        }  else if ("对方忙线中".equals(content)) {
                            voiceCallMessage.setStatus("对方忙线中");
                        }  else if ("对方已拒绝".equals(content)) {
                            voiceCallMessage.setStatus("对方已拒绝");
                        }  else if ("对方无应答".equals(content)) {
                            voiceCallMessage.setStatus("对方无应答");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                menuDialog.show(getSupportFragmentManager(),"bottomChat");
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles only the failed-send icon in this row's view. The message object is
                // not changed here.
                if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                    holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
    }

        /**
         * An index of -1 means the user is sending. The role banner is then hidden, and its text
         * is only rewritten for another sender.
         */
        private void changeGroupChatSender(long index){
        if(index==-1){
            currentSender=null; // 这个永远是自己
        }
        else
        {
            currentSender=new Friend2(index);
            tvCurrRole.setText(String.format("当前发送消息的角色是\"%s\"，点击切换回自己。",currentSender.getDisplayName()));
        }

        tvCurrRole.setVisibility(currentSender==null?View.GONE:View.VISIBLE);
    }

    /**
     * This switches between the user and the friend of the single chat, one step per call.
     */
    private void changeSingleChatSender(){
        // 如果当前使用自己
        changeGroupChatSender(currentSender==null?singleChat.getFriendId():-1);
    }

    /**
     * 根据宽高进行换算
     */
    private void computeWidthHeight(Message2.ImageMessage imageMessage) {
        int img_width;
        int img_height;
        int img_Width = imageMessage.getImageWidth();
        int img_Height = imageMessage.getImageHeight();
        // The longer side decides the shape. A side ratio under 0.4 gets a fixed band of half by
        // one fifth of the screen width. Otherwise the longer side becomes 0.4 of the screen width
        // and the other side keeps the ratio. For example, on a 1080px screen, 1000x600 becomes
        // 432x259 and 1000x300 becomes 540x216.
        if (img_Width > img_Height) {
            float percent = (float) img_Height / img_Width;

            if (percent < 0.4) {
                img_width = ScreenUtils.getScreenWidth()/2;
                img_height = (int) (ScreenUtils.getScreenWidth() * 0.2);
            } else {
                // 匹配最大值
                img_width = (int) (ScreenUtils.getScreenWidth() * 0.4);
                img_height = (int) (img_width * percent);
            }
        } else {
            float percent = (float) img_Width / img_Height;
            if (percent < 0.4) {
                img_height = ScreenUtils.getScreenWidth()/2;
                img_width = (int) (ScreenUtils.getScreenWidth() * 0.2);
            } else {
                // 匹配最大值
                img_height = (int) (ScreenUtils.getScreenWidth() * 0.4);
                img_width = (int) (img_height * percent);
            }
        }
        // This overwrites the stored size, so a second call works from the already scaled values.
        // If both sides are zero, the ratio is NaN and the result is 0x0.
        imageMessage.setImageHeight(img_height);
        imageMessage.setImageWidth(img_width);
    }

    // 群聊消息编辑对话框
    private void createGroupMessages(long groupId) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_group_messages, context)
                .setBindListener(holder -> bindGroupMessages(groupId, holder)).show();
    }

    /**
     * 选择位置并生成位置消息
     *
     * @param location
     */
    private void createLocation(final Message2.LocationMessage location, int position) {
        startActivityForResult(LocationWebViewActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picked result must hold at least five strings in this order: length,
                        // maximum altitude, average altitude, start time, end time. A shorter or
                        // missing list throws here.
                        List<String> dataList = data.getStringArrayListExtra("dataList");
                        String contactLenth = dataList.get(0);
                        String maxAltitude = dataList.get(1);
                        String avgAltitude = dataList.get(2);
                        String startTime = dataList.get(3);
                        String endTime = dataList.get(4);
                        // A message is only added when none is passed in. Picking a place for an
                        // existing message changes nothing.
                        if (location == null) {

                            Message2 msg=Message2.LocationMessage.create(getChat(),getCurrentProvider(),contactLenth, maxAltitude,avgAltitude,startTime, endTime);
                            msg.setSenderId(getCurrentSenderId());
                            addRecyMsgData(msg,false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 选择联系人并生成名片消息
     *
     * @param businessCard
     */
    private void createOrEditRecyBusinessCard(final Message2.BusinessCardMessage businessCard, int position) {
        startActivityForResult(SelectAddressBookActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The first value in the returned "data" string is read as the friend id,
                        // falling back to 0 when absent.
                        long id=new ValueArray(data.getStringExtra("data")).getLong(0, 0L).longValue();
                        Friend2 friend=new Friend2(id);

                        Message2 msg2=null;
                        // The only difference between these branches is the seventh argument: true
                        // when the chat type is 0, false for any other type.
                        if(chat.getType()==0)
                        {
                            if(getCurrentProvider()== Message2.MessageType.Myself)
                                 msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),StringUtils.isEmpty(contact.getHint())?contact.getName():contact.getHint(),friend.getHeadImageUrl(),friend.getWeChatNum(),true,true);
                            else
                                msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),StringUtils.isEmpty(contact.getHint())?contact.getName():contact.getHint(),friend.getHeadImageUrl(),friend.getWeChatNum(),true,true);
                        }
                        else
                        {
                            if(getCurrentProvider()== Message2.MessageType.Myself)
                                msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),StringUtils.isEmpty(contact.getHint())?contact.getName():contact.getHint(),friend.getHeadImageUrl(),friend.getWeChatNum(),false,true);
                            else
                                msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),StringUtils.isEmpty(contact.getHint())?contact.getName():contact.getHint(),friend.getHeadImageUrl(),friend.getWeChatNum(),false,true);
                        }

                        // The message records who sent it before it is added to the list.
                        msg2.setSenderId(getCurrentSenderId());

                        addRecyMsgData(msg2,false);
                    }
                }
            }

        });

    }

}
