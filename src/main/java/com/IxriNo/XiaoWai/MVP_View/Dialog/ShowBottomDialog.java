/*
 * Builds a bottom sheet offering video call, voice call and cancel, and reports the chosen call
 * type to a listener. Each BottomDialog call inflates and shows a new Dialog.
 * setOnClickBottomListener stores the receiver, which is read only when an option is tapped.
 */
package com.IxriNo.XiaoWai.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.IxriNo.XiaoWai.R;

public class ShowBottomDialog {

    /**
     * Holds the view inflated by the latest BottomDialog call; each call replaces it.
     */
    private View view;

    public OnClickBottomListener onClickBottomListener;



    public interface OnClickBottomListener {

        public void onVideoCallClick();

        public void onVoiceCall();
    }


    /**
     * Creates, styles and shows a fresh sheet on each call, then wires its three rows. The Dialog
     * stays local, so only its rows or the normal Dialog cancel close it.
     */
    public void BottomDialog(Context context) {
        final Dialog dialog = new Dialog(context,R.style.DialogTheme);
        view = View.inflate(context, R.layout.dialog_show_bottom,null);
        dialog.setContentView(view);      //将布局设置给Dialog
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//显示在底部
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);//设置Dialog弹出动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽度铺满，高度自适应
        dialog.show();//显示对话框
        // Each call option notifies the listener first, then dismisses. With no listener set, the
        // tap just closes the sheet.
        dialog.findViewById(R.id.tv_VideoCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onVideoCallClick();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_VoiceCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onVoiceCall();
                }
                dialog.dismiss();

            }
        });
        // Cancel only closes the sheet and sends no callback.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

        /**
         * Returns this for chaining. It works even after BottomDialog has been called, because
         * taps read the field when they happen.
         */
        public ShowBottomDialog setOnClickBottomListener(ShowBottomDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


}
