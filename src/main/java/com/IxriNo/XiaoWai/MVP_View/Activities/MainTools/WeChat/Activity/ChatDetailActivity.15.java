package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.chat2.Message2;

import app.media.SpUtils;

public class ChatDetailActivity
        extends BaseActivity {
    public int width;
    public int height;
    /**
     * Defaults to 15, the size whose branch keeps the layout's own dimensions.
     */
    private int fontSize = 15;

    /**
     * Binds one transfer row. The click listener is attached before the null check, so even a row
     * with a null message responds to taps. Every later step, including the long-click listener,
     * runs only for a non-null message.
     */
    private void showTransMoney(
            EasyViewHolder targetHolder,
            Message2.TransMoneyMessage transMoneyMessage, int position
    ) {
        targetHolder.getView(R.id.cl_msg_trans_money_top_bg)
                .setOnClickListener(v -> onTransMoneyClick(transMoneyMessage, position, v));
        if (transMoneyMessage == null) return;
        String msgTitle;
        //是否已收款
        String moneyState;
        // The sender's own bubble and the other side's bubble map the same flags to opposite
        // wording. For your own transfer, received and confirmed gives "已被接收", while received and
        // unconfirmed gives "已收款". For the other side it is the reverse.
        if (transMoneyMessage.getProvider() == Message2.MessageProvider.Myself) {
            if (transMoneyMessage.isReceived()) {
                if (transMoneyMessage.isConfirmed()) {
                    // The remark is appended after a dash only when it is non-empty, so an empty
                    // remark gives plain "已被接收" and never a trailing "-".
                    moneyState = StringUtils.isEmpty(transMoneyMessage.getRemark()) ?
                            "已被接收" : "已被接收-"
                            + transMoneyMessage.getRemark();
                } else {
                    moneyState = "已收款";
                }
            } else {
                // An unreceived transfer you sent shows the remark alone in place of the default
                // text, with no prefix.
                moneyState = StringUtils.isEmpty(transMoneyMessage.getRemark()) ?
                        "你发起了一笔转账" : transMoneyMessage.getRemark();
            }
            msgTitle = moneyState;
        } else {
            if (!transMoneyMessage.isReceived()) {
                msgTitle = StringUtils.isEmpty(transMoneyMessage.getRemark()) ?
                        "请收款" : transMoneyMessage.getRemark();
            } else {
                if (transMoneyMessage.isConfirmed()) {
                    msgTitle = "已收款";
                } else {
                    msgTitle = StringUtils.isEmpty(transMoneyMessage.getRemark()) ?
                            "已被接收" : "已被接收-"
                            + transMoneyMessage.getRemark();
                }
            }
        }
        // The hint background, divider colour, icon, top background and triangle each follow
        // isReceived alone. Confirmation only affects the title text.
        if (transMoneyMessage.isReceived()) {
            //已确认收款
            targetHolder.setBackgroundResource(R.id.tv_trans_hint, R.drawable.bg_wechat_chat_trans_money_bottom);
        } else {
            targetHolder.setBackgroundResource(R.id.tv_trans_hint, R.drawable.bg_wechat_chat_trans_money_bottom_unreceive);
        }
        String DarkMode = (String) SpUtils.getValue(context, "darkMode", "");
        // Only the stored string "1" turns on dark colours. The default "" and any other value
        // take the light branch, which sets the divider colour but leaves the hint text colour as
        // it is.
        if ("1".equals(DarkMode)) {
            if (transMoneyMessage.isReceived()) {
                //已接收或已收款
                targetHolder.setTextColor(R.id.tv_trans_hint, Color.parseColor("#c99a66"));
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#BC8344"));
            } else {
                targetHolder.setTextColor(R.id.tv_trans_hint, Color.parseColor("#eaae6f"));
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#ECA353"));
            }
        } else {
            if (transMoneyMessage.isReceived()) {
                //已接收或已收款
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#FEE7CC"));
            } else {
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#FFFCB056"));
            }
        }
        if (transMoneyMessage.isReceived()) {
            //已接收或已收款
            targetHolder.setImageResource(R.id.img_trans_type, R.drawable.icon_wechat_chatting_trans_money_received_two);
        } else {
            targetHolder.setImageResource(R.id.img_trans_type, R.drawable.icon_wechat_chatting_trans_money_unreceive);
        }
        if (transMoneyMessage.isReturned()) {
            // Returned transfers ignore the title computed above. When the operator is the
            // provider, it shows "已被退还", otherwise "已退还".
            if (transMoneyMessage.getOperator() == transMoneyMessage.getProvider()) {
                targetHolder.setText(R.id.tv_trans_title, "已被退还");
            } else {
                targetHolder.setText(R.id.tv_trans_title, "已退还");
            }
            // This overrides the received or unreceived icon set a few lines earlier. Keep this
            // step after that one, or returned transfers would show the wrong icon.
            targetHolder.setImageResource(R.id.img_trans_type, R.drawable.icon_wechat_chatting_trans_money_retrun);
        } else {
            targetHolder.setText(R.id.tv_trans_title, msgTitle);
        }
        if (transMoneyMessage.isReceived()) {
            //已接收或已收款
            targetHolder.setBackgroundResource(R.id.cl_msg_trans_money_top_bg, R.drawable.bg_wechat_chat_trans_money_top_received);
        } else {
            targetHolder.setBackgroundResource(R.id.cl_msg_trans_money_top_bg, R.drawable.bg_wechat_chat_trans_money_top_unreceive);
        }

        //Set Value
        MoneyAmount moneyAmount = new MoneyAmount(transMoneyMessage.getAmount());
        // The font is loaded from assets on every bind. Typeface.createFromAsset throws a
        // RuntimeException if the file is missing from assets.
        targetHolder.setTypeface(R.id.tv_trans_content, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Bold.ttf"));
        // The amount text is "¥" followed by whatever MoneyAmount's toString returns.
        targetHolder.setText(R.id.tv_trans_content, String.format("¥%s", moneyAmount));


        if (transMoneyMessage.isReceived()) {
            //已接收或已收款
            targetHolder.setBackgroundResource(R.id.v_talk_triangle, R.drawable.bg_wechat_triangle_fde1c3);
        } else {
            targetHolder.setBackgroundResource(R.id.v_talk_triangle, R.drawable.bg_wechat_triangle_fa9d3b);
        }

        targetHolder.getView(R.id.cl_msg_trans_money_top_bg).setOnLongClickListener(
                v -> onTransMoneyLongClick(targetHolder, transMoneyMessage, position, v));
        targetHolder.setOnClickListener(R.id.v_blank_money, view -> onBlankMoneyClick(view));


        View talkTriangle = targetHolder.getView(R.id.v_talk_triangle);
        View imgTransType = targetHolder.getView(R.id.img_trans_type);
        View shapeGradient = targetHolder.getView(R.id.cl_msg_trans_money_top_bg);
        View tvTransHint = targetHolder.getView(R.id.tv_trans_hint);
        View v_trans_left = targetHolder.getView(R.id.v_trans_left);
        LinearLayout wechatChattingsTransmoney = (LinearLayout) targetHolder.getView(R.id.wechat_chattings_transmoney);
        LinearLayout msgTransMoney = (LinearLayout) targetHolder.getView(R.id.ll_wechat_chattings_money);

        //按钮大小跟随气泡大小
        if (fontSize == 14) {
            // The cast requires the triangle's parent to be a LinearLayout. Any other parent
            // throws ClassCastException here and in each branch below that does the same cast.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 30, 0, 0);
            layoutParams.height = 34;
            talkTriangle.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = imgTransType.getLayoutParams();
            layoutParams1.height = 88;
            layoutParams1.width = 88;
            imgTransType.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = shapeGradient.getLayoutParams();
            layoutParams2.height = 150;
            shapeGradient.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = msgTransMoney.getLayoutParams();
            layoutParams3.height = 203;
            msgTransMoney.setLayoutParams(layoutParams3);

            // Text sizes are offsets from fontSize. At 14 the amount is 13, the title 11 and the
            // hint 8.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 3);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 6);

        } else if (fontSize == 15) {
            // This re-applies the current params without changing any value, so the default size
            // keeps whatever the XML or an earlier bind set.
            talkTriangle.setLayoutParams(talkTriangle.getLayoutParams());
            msgTransMoney.setLayoutParams(msgTransMoney.getLayoutParams());

        } else if (fontSize == 17) {
            // The margin and the size are written to the same params object, because
            // getLayoutParams returns the instance that was just set. The margin therefore
            // survives the second setLayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 38, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 97;
            layoutParams2.width = 97;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 166;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 231;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 231;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 56;
            tvTransHint.setLayoutParams(layoutParams6);


            // At 17 this gives an amount of 16, a title of 13 and a hint of 10.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 4);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 7);
        } else if (fontSize == 19) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 38, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 97;
            layoutParams2.width = 97;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 169;
            layoutParams3.width = 650;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 232;
            layoutParams4.width = 656;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 232;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 57;
            layoutParams6.width = 650;
            tvTransHint.setLayoutParams(layoutParams6);


            // At 19 this gives 18, 15 and 12. The offsets grow with the size, so the hint stays
            // small.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 4);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 7);
            // The left strip is 8 px at 19 and 20, and 6 px from 25 upward.
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 8;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 20) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 96;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 174;
            layoutParams3.width = 670;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 240;
            layoutParams4.width = 676;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 244;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 59;
            layoutParams6.width = 670;
            tvTransHint.setLayoutParams(layoutParams6);


            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 4);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 7);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 8;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 25) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 100;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 186;
            layoutParams3.width = 684;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 256;
            layoutParams4.width = 690;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 251;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 59;
            layoutParams6.width = 684;
            tvTransHint.setLayoutParams(layoutParams6);


            // At 25 this gives 24, 19 and 15. The hint is 15 at 28 and 29 as well.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 6);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 10);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 6;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 28) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 100;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 191;
            layoutParams3.width = 684;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 261;
            layoutParams4.width = 690;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 260;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 62;
            layoutParams6.width = 684;
            tvTransHint.setLayoutParams(layoutParams6);


            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 7);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 13);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 6;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 29) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 100;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 200;
            layoutParams3.width = 684;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 266;
            layoutParams4.width = 690;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 266;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 58;
            layoutParams6.width = 684;
            tvTransHint.setLayoutParams(layoutParams6);


            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 6);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 14);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 6;
            v_trans_left.setLayoutParams(layoutParams7);
        }
    }

    /**
     * Binds a video row. Both listeners are attached before the null check, so a null message
     * still gets click and long-click handlers but no content.
     */
    private void showVideo(
            EasyViewHolder targetHolder,
            Message2.VideoMessage videoMessage, int position
    ) {
        targetHolder.setOnClickListener(R.id.v_blank_picture, view -> onVideoBlankClick(view));
        targetHolder.getItemView().setOnLongClickListener(v -> onVideoLongClick(videoMessage, position, v));
        if (videoMessage == null) return;

        // The duration string is shown exactly as stored, without formatting.
        targetHolder.setText(R.id.tv_video_time, videoMessage.getDuration());
        ImageView img_chattings_image = (ImageView) targetHolder.getView(R.id.img_chattings_image);
        RelativeLayout rl_video = (RelativeLayout) targetHolder.getView(R.id.rl_video);
        ImageView img_video_bottom = (ImageView) targetHolder.getView(R.id.img_video_bottom);
        loadVideo(videoMessage, img_chattings_image, rl_video, img_video_bottom);
    }

    /**
     * Binds a video-call row. There is no null check, so videoCallMessage must be non-null or
     * isConnected throws NullPointerException.
     */
    private void showVideoCall(
            EasyViewHolder targetHolder, Message2.VideoCallMessage videoCallMessage,
            int position
    ) {
        targetHolder.getItemView().setOnClickListener(v -> onVideoCallClick(v));
        TextView tvVideo2 = (TextView) targetHolder.getItemView().findViewById(R.id.tv_time_video_call);
        View vUnreadVideoCall = targetHolder.getItemView().findViewById(R.id.v_unread_video_call);
        if (videoCallMessage.isConnected()) {
            // Duration is in seconds and shown as mm:ss. For example, 125 gives "聊天时长 02:05" and
            // 3725 gives "聊天时长 62:05", because minutes never roll into hours.
            int DURATION = videoCallMessage.getDuration();
            // Only the status "已接听" gets the duration text. Any other connected status is shown
            // verbatim.
            tvVideo2.setText("已接听".equals(videoCallMessage.getStatus()) ?
                    String.format("聊天时长 %02d:%02d", DURATION / 60, DURATION % 60)
                    : videoCallMessage.getStatus()
            );
            // The unread dot is hidden for connected calls and shown for every unconnected one,
            // whichever side cancelled.
            vUnreadVideoCall.setVisibility(View.GONE);
        } else {
            // For an unconnected call, the wording depends only on who placed it. Your own call
            // reads "已取消" and the other side's reads "对方已取消".
            tvVideo2.setText(videoCallMessage.getProvider() ==
                    Message2.MessageProvider.Myself ? "已取消" : "对方已取消"
            );
            vUnreadVideoCall.setVisibility(View.VISIBLE);
        }
        targetHolder.getItemView().setOnLongClickListener(
                v -> onVideoCallLongClick(videoCallMessage, position, targetHolder, v)
        );
    }

    /**
     * Binds a virtual-video row. As in showVideo, the listeners are attached before the null
     * check.
     */
    private void showVirtualVideo(
            EasyViewHolder targetHolder, Message2.VirtualVideoMessage virtualMessage,
            int position
    ) {
        targetHolder.setOnClickListener(R.id.v_blank_picture, view -> onVirtualVideoBlankClick(view));
        targetHolder.getItemView().setOnLongClickListener(v -> onVirtualVideoLongClick(virtualMessage, position, v));
        if (virtualMessage == null) return;
        // duration is stored in seconds, shown as m:ss
        int duration = Integer.parseInt(virtualMessage.getDuration());
        // For example, 75 gives "1:15" and 3725 gives "62:05". Minutes are not padded and never
        // wrap into hours.
        targetHolder.setText(
                R.id.tv_video_time,
                String.format("%d:%02d", duration / 60, duration % 60)
        );
        ImageView img_chattings_image = (ImageView) targetHolder.getView(R.id.img_chattings_image);
        RelativeLayout rl_video = (RelativeLayout) targetHolder.getView(R.id.rl_video);
        ImageView img_virtual_bottom = (ImageView) targetHolder.getView(R.id.img_video_bottom);
        View v_time_width = targetHolder.getView(R.id.v_time_width);
        loadVirtualVideo(virtualMessage, img_chattings_image, v_time_width, rl_video, img_virtual_bottom);
    }


}
