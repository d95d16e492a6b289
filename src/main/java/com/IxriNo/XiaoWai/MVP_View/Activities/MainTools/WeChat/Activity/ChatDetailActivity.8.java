package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;

import app.prefs.BundleBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat2.ChatItem;
import chat.Message;

import dialog.DialogHolder;

    /**
     * Chat detail screen. A tap on any message kind collapses the input area, and a long-press
     * opens that kind's edit, delete or role menu. lstMessages is emptied and refilled from chat
     * after each delete.
     */
    public class ChatDetailActivity extends BaseActivity {

        /**
         * Starts at 0. The image and red-package "multi-select" entries set it to 1 before calling
         * setMode().
         */
        private int mEditMode = 0;

        final List<Message> lstMessages = new ArrayList<>();
        ChatItem chat;


        @BindView(R.id.recy_wechat)
        RecyclerView recyWechat;
        EasyAdapter<Message> adapter;
        @BindView(R.id.ll_rank_top)
        LinearLayout llRankTop;


        private boolean onCommonTextLongClick(Message.TextMessage textMessage, int position , View clickView) {
            // The literal 8 is View.GONE. Long-presses are consumed but do nothing while llRankTop
            // is shown, which happens after the image or red-package "move" entry sets it VISIBLE.
            // Returning true stops a click from also firing.
            if (llRankTop.getVisibility() != 8) return true;
            showDeleteTipsDialog(textMessage.messageId,position);
            return true;
        }

        /**
         * A tap on a message gives vContentView the full height back and closes the keyboard, the
         * more-board and the emoji board. The other *Click handlers repeat this exactly.
         */
        private void onCommonTextClick(View clickView) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }

        private boolean onCommonRedPackageReceivedLongClick(Message.CommonRedPackageReceivedMessage redPackageReceivedMessage,int position, View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
            showDeleteTipsDialog(redPackageReceivedMessage.messageId,position);
            return  true;
        }



        //发送时间
        private void onCommonTimeStampClick(View clickview) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }
        private boolean onCommonTimeStampLongClick(Message.TimestampMessage commonTimeStampMessage, int position, View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
                BottomMenuDialog dialog = new BottomMenuDialog();
                dialog.setMenus(Arrays.asList("修改", "删除"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String text, int index) {
                        // Menu entries are matched by label text, and index is ignored. These
                        // strings must stay identical to the ones passed to setMenus above.
                        if ("修改".equals(text)) {
                            new WeChatTimeSeletorDialog(YGApplication.currentActivity,"发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                                @Override
                                public void onSelectTime(long time) {
                                    // Only the message object and the long-pressed row are
                                    // updated. The row is found by the position captured when the
                                    // menu opened.
                                    commonTimeStampMessage.setTimestamp(time);
                                    adapter.notifyItemChanged(position);
                                }
                            }).show();
                        }
                        else if ("删除".equals(text)) {
                            // Every delete follows the same order: remove from chat, empty
                            // lstMessages, re-attach the adapter, reload. Emptying first means the
                            // reload starts from an empty list.
                            Message.deleteMessage(chat, commonTimeStampMessage.messageId);
                            lstMessages.clear();
                            recyWechat.setAdapter(adapter);
                            loadRecyMsgData();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        }

        //delete tips dialog
        private static void onDeleteTipsCancelClick(DialogHolder dialogHolder, View view) {
            dialogHolder.dismiss();
        }

        /**
         * The dialog is dismissed only after the list has been rebuilt.
         */
        private void onDeleteTipsConfirmClick(long messageId, DialogHolder dialogHolder, View view) {
            Message.deleteMessage(chat, messageId);
            lstMessages.clear();
            recyWechat.setAdapter(adapter);
            loadRecyMsgData();
            dialogHolder.dismiss();
        }

        /**
         * messageId is captured here, so the confirm button always deletes the message the dialog
         * was opened for.
         */
        private void bindDeleteTipsDialog(long messageId, DialogHolder dialogHolder) {
            dialogHolder.setOnClickListener(R.id.tv_cancel, view -> onDeleteTipsCancelClick(dialogHolder, view));
            dialogHolder.setOnClickListener(R.id.tv_delete, view -> onDeleteTipsConfirmClick(messageId, dialogHolder, view));
        }

        private void initDeleteTipsDialogWindow(AlertDialog dialog, WindowManager.LayoutParams params) {
            // The division runs first, so the width is truncated: 1080 gives 1080 / 5 * 4 = 864,
            // and 1084 also gives 864.
            params.width = SCREEN_WIDTH / 5 * 4;
            // Fixed height. The dialog content must fit in 108 dp.
            params.height = dp2px(108);
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        }

        //file
        private void onFileClick(View clickview) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }

        private boolean onFileLongClick(Message.FileMessage fileMessage, int position,EasyViewHolder holder, View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
            BottomMenuDialog dialog = new BottomMenuDialog();
            // Labels are matched by text in the listener below, so any rename has to be made in
            // both places.
            dialog.setMenus(Arrays.asList("修改", "删除", "切换角色", "发送失败"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String text, int index) {
                    if ("修改".equals(text)) {
                        createOrEditRecyFile(fileMessage, position);
                    } else if ("删除".equals(text)) {
                        Message.deleteMessage(chat, fileMessage.messageId);
                        lstMessages.clear();
                        recyWechat.setAdapter(adapter);
                        loadRecyMsgData();
                    } else if ("切换角色".equals(text)) {
                        setMessageProvider(position);
                    } else if ("发送失败".equals(text)) {
                        // Flips only the fail icon on this holder's view. Nothing is written to
                        // the message, so a rebind of this holder shows whatever the bind code
                        // sets.
                        if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                            holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                        }
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        }

        //image
        private void openImage(Message.ImageMessage imageMessage,View clickView) {
            // Request code 1001 with an empty callback. The viewer's result is never used.
            startActivityForResult(MagnifyPictureActivity.class,
                    BundleBuilder.create("picture",imageMessage.getImagePath()).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int requestCode, Intent data) {
                        }
                    });
        }
        private void onImageClick(View clickview) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }

        private static void dismissImageMenu(PopupWindow mPopupWindow, View view) {
            mPopupWindow.dismiss();
        }

        private boolean onImageLongClick(EasyViewHolder holder, Message.ImageMessage imageMessage, int position,View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
            View contentView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu,null);
            // Focusable popup of fixed 266 x 137 dp. The placement math below depends on the 137
            // dp height.
            final PopupWindow mPopupWindow = new PopupWindow(contentView, dp2px(266), dp2px(137), true);
            mPopupWindow.setTouchable(true);
            // Outside touches may dismiss the popup. A background drawable is set with them, which
            // some platform versions need before outside touches dismiss a PopupWindow.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location=new int[2];
            // location[1] is the image's top edge in window coordinates. It decides whether the
            // menu has room above.
            holder.getView(R.id.img_chattings_image).getLocationInWindow(location);

            ImageView imgUp = contentView.findViewById(R.id.img_up_arrows);
            ImageView imgDown = contentView.findViewById(R.id.img_down_arrows);
            // show the menu above the item when there is room for it, else below
            if (location[1]>dp2px(137)){
                mPopupWindow.showAsDropDown(holder.getView(R.id.img_chattings_image),0, -(dp2px(137) + (holder.getView(R.id.img_chattings_image).getHeight())));
                imgUp.setVisibility(View.GONE);
                imgDown.setVisibility(View.VISIBLE);
            }
            else {
                mPopupWindow.showAsDropDown(holder.getView(R.id.img_chattings_image),0,0);
                imgUp.setVisibility(View.VISIBLE);
                imgDown.setVisibility(View.GONE);
            }
            LinearLayout ll_item_menu0 = contentView.findViewById(R.id.ll_item_menu0);
            LinearLayout ll_item_menu1 = contentView.findViewById(R.id.ll_item_menu1);
            LinearLayout ll_item_menu2 = contentView.findViewById(R.id.ll_item_menu2);
            LinearLayout ll_item_menu3 = contentView.findViewById(R.id.ll_item_menu3);
            LinearLayout ll_item_menu4 = contentView.findViewById(R.id.ll_item_menu4);
            LinearLayout ll_item_menu5 = contentView.findViewById(R.id.ll_item_menu5);
            LinearLayout ll_item_menu6 = contentView.findViewById(R.id.ll_item_menu6);
            LinearLayout ll_item_menu7 = contentView.findViewById(R.id.ll_item_menu7);


            // Entries 0 and 4 only close the menu.
            ll_item_menu0.setOnClickListener(view -> {
                dismissImageMenu(mPopupWindow, view);
            });
            ll_item_menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createOrEditRecyImage(imageMessage, position);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Showing llRankTop blocks every long-press handler in this class until it is
                    // hidden again.
                    llRankTop.setVisibility(View.VISIBLE);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Image deletion goes through the confirm dialog. Red-package deletion below
                    // does not.
                    showDeleteTipsDialog(imageMessage.messageId,position);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the field before setMode() is called.
                    mEditMode = 1;
                    setMode();
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessageProvider(position);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                    mPopupWindow.dismiss();
                }
            });
            return true;
        }

        //location
        private void onLocationClick(View clickview) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }
        private boolean onLocationLongClick(Message.LocationMessage locationMessage, int position, View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
            showDeleteTipsDialog(locationMessage.messageId,position);
            return true;
        }

        //EmojiImage
        private void onEmojiClick(View clickview) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }
        private boolean onEmojiLongClick(EasyViewHolder holder, Message.EmojiImageMessage emojiMessage,int position, View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
            View contentView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_pic,null);
            // Smaller emoji popup, 200 x 65 dp, with three entries: delete, switch role and toggle
            // send-fail.
            final PopupWindow mPopupWindow = new PopupWindow(contentView, dp2px(200), dp2px(65), true);

            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location=new int[2];
            holder.getView(R.id.img_chatting_image_emoji).getLocationInWindow(location);
            ImageView imgUp = contentView.findViewById(R.id.img_up_arrows);
            ImageView imgDown = contentView.findViewById(R.id.img_down_arrows);
            // show the menu above the item when there is room for it, else below
            if (location[1]>dp2px(65)){
                mPopupWindow.showAsDropDown(holder.getView(R.id.img_chatting_image_emoji),0, -(dp2px(65) + (holder.getView(R.id.img_chatting_image_emoji).getHeight())));
                imgUp.setVisibility(View.GONE);
                imgDown.setVisibility(View.VISIBLE);
            }
            else {
                mPopupWindow.showAsDropDown(holder.getView(R.id.img_chatting_image_emoji),0,0);
                imgUp.setVisibility(View.VISIBLE);
                imgDown.setVisibility(View.GONE);
            }
            LinearLayout ll_item_menu0 = contentView.findViewById(R.id.ll_item_menu0);
            LinearLayout ll_item_menu1 = contentView.findViewById(R.id.ll_item_menu1);
            LinearLayout ll_item_menu2 = contentView.findViewById(R.id.ll_item_menu2);
            ll_item_menu0.setOnClickListener(view -> {
                onEmojiDeleteClick(emojiMessage, position, mPopupWindow, view);
            });
            ll_item_menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessageProvider(position);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                    mPopupWindow.dismiss();
                }
            });
            return true;
        }
        /**
         * Opens the confirm dialog before closing the popup. The popup is dismissed whether or not
         * the delete is then confirmed.
         */
        private void onEmojiDeleteClick(Message.EmojiImageMessage emojiMessage, int position, PopupWindow mPopupWindow, View view) {
            showDeleteTipsDialog(emojiMessage.messageId,position);
            mPopupWindow.dismiss();
        }


        //redPack
        private void onRedPackageClick(View clickview) {
            vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            hideMoreBoard();
            hideEmojiBoard();
        }

        private  boolean onRedPackageLongClick(EasyViewHolder holder, Message.RedPackageMessage redPackageMessage,int position, View clickView) {
            if (llRankTop.getVisibility() != 8) return true;
            View contentView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_red_package,null);
            // Same 266 x 137 dp size as the image menu. Entry 1 edits, 2 shows llRankTop, 3
            // deletes, 5 enters multi-select, 6 switches role and 8 toggles the fail icon.
            final PopupWindow mPopupWindow = new PopupWindow(contentView, dp2px(266), dp2px(137), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location=new int[2];
            holder.getView(R.id.ll_msg_red_package_bg).getLocationInWindow(location);

            ImageView imgUp = contentView.findViewById(R.id.img_up_arrows);
            ImageView imgDown = contentView.findViewById(R.id.img_down_arrows);
            // show the menu above the item when there is room for it, else below
            if (location[1]>dp2px(137)){
                mPopupWindow.showAsDropDown(holder.getView(R.id.ll_msg_red_package_bg),0, -(dp2px(137) + (holder.getView(R.id.ll_msg_red_package_bg).getHeight())));
                imgUp.setVisibility(View.GONE);
                imgDown.setVisibility(View.VISIBLE);
            }
            else {
                mPopupWindow.showAsDropDown(holder.getView(R.id.ll_msg_red_package_bg),0,0);
                imgUp.setVisibility(View.VISIBLE);
                imgDown.setVisibility(View.GONE);
            }

            LinearLayout ll_item_menu1 = contentView.findViewById(R.id.ll_item_menu1);
            LinearLayout ll_item_menu2 = contentView.findViewById(R.id.ll_item_menu2);
            LinearLayout ll_item_menu3 = contentView.findViewById(R.id.ll_item_menu3);
            LinearLayout ll_item_menu5 = contentView.findViewById(R.id.ll_item_menu5);
            LinearLayout ll_item_menu6 = contentView.findViewById(R.id.ll_item_menu6);
            LinearLayout ll_item_menu8 = contentView.findViewById(R.id.ll_item_menu8);


            ll_item_menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createOrEditRecyRedPackage(redPackageMessage, position);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llRankTop.setVisibility(View.VISIBLE);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes right away with no confirm dialog, then rebuilds the list the same
                    // way as the other delete paths.
                    Message.deleteMessage(chat, redPackageMessage.messageId);
                    lstMessages.clear();
                    recyWechat.setAdapter(adapter);
                    loadRecyMsgData();
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditMode = 1;
                    setMode();
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessageProvider(position);
                    mPopupWindow.dismiss();
                }
            });
            ll_item_menu8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips only the fail icon on this holder's view. Nothing is written to
                    // redPackageMessage.
                    if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                    mPopupWindow.dismiss();
                }
            });
            return true;
        }

        private static void dismissRedPackageDialog(DialogHolder dialogHolder, View view) {
            dialogHolder.dismiss();
        }

    }
