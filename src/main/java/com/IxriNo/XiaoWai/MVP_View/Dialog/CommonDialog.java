/*
 * Dialog with a title, a four-column grid of selectable objects drawn by DialogAddAdapter, and
 * cancel and confirm buttons. The setters only store values and return the dialog for chaining.
 * onCreate runs when the dialog is first shown and applies them, so setters called after the first
 * show do not change what is already on screen. Both buttons only notify OnClickBottomListener and
 * neither dismisses the dialog, so the listener has to do that itself.
 */
package com.IxriNo.XiaoWai.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Fragments.DialogAddAdapter;
import com.IxriNo.XiaoWai.R;

import java.util.List;

import json.JsonObject;

/**
 * Picks one chat object from a grid of avatars. Tapping an avatar stores the choice in the
 * preferences (see DialogAddAdapter); the confirm button hands over to the caller, which reads it
 * from there. Configure it with the setters, then call show; onCreate reads them.
 */
public class CommonDialog extends Dialog {

    /**
     * 标题
     */
    private String title;
    /**
     * 可选对象，每项的 "id" 为好友记录 id
     */
    private List<JsonObject> message;
    /**
     * "weChat" 为微信好友，其他为支付宝好友
     */
    private String object;
    private boolean isSingle = false;

    /**
     * Public and checked for null on every click, so it can be set or replaced at any time, even
     * after show.
     */
    public OnClickBottomListener onClickBottomListener;

    private TextView tvTitle;
    private RecyclerView recyObjects;
    private TextView tvCancel;
    private TextView tvConfirm;

    public CommonDialog(Context context) {
        super(context);
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects a window feature request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        recyObjects = findViewById(R.id.recy_objects);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvTitle.setText(title);
        // Four avatars per row. The adapter gets the list and the object kind as they are when the
        // dialog is created; without a setMessage call it receives null.
        recyObjects.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyObjects.setAdapter(new DialogAddAdapter(getContext(), message, object));
        // Confirm only reports the click. The chosen object has already been stored by the adapter
        // when it was tapped.
        tvConfirm.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    /*
     * 从外界Activity为Dialog设置标题
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /*
     * 从外界Activity为Dialog设置可选对象
     */
    public CommonDialog setMessage(List<JsonObject> message) {
        this.message = message;
        return this;
    }

    public CommonDialog setObject(String object) {
        this.object = object;
        return this;
    }

    /**
     * Stored only; the dialog's own behaviour never reads it.
     */
    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
