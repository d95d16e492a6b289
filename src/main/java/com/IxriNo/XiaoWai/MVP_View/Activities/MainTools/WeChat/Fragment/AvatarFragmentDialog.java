/*
 * Non-cancellable dialog that shows the HeaderBean list from its arguments through HeaderAdapter
 * and keeps the chosen image path in a field. The path starts as the first preselected bean's
 * path, and each adapter click replaces it. Confirm reports type 1 with the path, or only shows a
 * toast when no path is chosen. The new-avatar button reports type 0 with an empty path, and
 * cancel closes with no callback. Create it with newInstance and set the listener before showing
 * it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_Model.HeaderBean;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter.HeaderAdapter;
import com.IxriNo.XiaoWai.R;

import app.support.DisplayUtils2;

import app.support.ToastUtils;

import java.util.ArrayList;

public class AvatarFragmentDialog extends DialogFragment {
    public static final String FLAG_LIST = "flag_list";

    private RecyclerView rvList;

    private HeaderAdapter adapter;

    private ArrayList<HeaderBean> dataBeans;

    /**
     * Empty means no image has been chosen, and the confirm button refuses that state.
     */
    private String path = "";

    private OnDialogSelectedListener listener;

    /**
     * The list travels in the fragment arguments, so onCreate reads it back and it survives
     * recreation of the fragment.
     */
    public static AvatarFragmentDialog newInstance(ArrayList<HeaderBean> beans){
        AvatarFragmentDialog fragment = new AvatarFragmentDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FLAG_LIST,beans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        if (getDialog() != null){
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Disables dismissal by back press and by outside touch, so only the three buttons close
        // the dialog.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        Bundle args = getArguments();
        if (args != null){
            dataBeans = args.getParcelableArrayList(FLAG_LIST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_avatar_dialog,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // On a 1080px-wide screen the dialog is 1080 * 0.9 = 972px wide and 1080 * 3 / 4 =
            // 810px tall. Both sizes derive from the screen width.
            params.width = (int) (DisplayUtils2.getScreenWidth(requireContext()) * 0.9f);
            params.height = (int) (DisplayUtils2.getScreenWidth(requireContext()) * 3d / 4d);
            // 默认屏幕居中，也可以不设置
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvList = view.findViewById(R.id.rv_list);

        adapter = new HeaderAdapter(requireContext(), selectedPath -> path = selectedPath);
        // Seeds the path from the same first selected bean that setDataList picks, so confirm
        // works without a tap.
        for (HeaderBean data :dataBeans) {
            if (data.isSelected()) {
                path = data.getPath();
                break;
            }
        }
        rvList.setAdapter(adapter);
        adapter.setDataList(dataBeans);

        // Type 0 with an empty path tells the listener to get an image another way. It is sent
        // even when a list item is chosen.
        view.findViewById(R.id.btn_new_avatar).setOnClickListener(view1 -> {
            if (listener != null){
                listener.onDialogSelectedListener(0,"");
            }
            dismiss();
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> {
            if (path == null || TextUtils.isEmpty(path)) {
                ToastUtils.show("请选择图片");
            }else {
                if (listener != null){
                    listener.onDialogSelectedListener(1,path);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            dismiss();
        });
    }


    /**
     * The listener is a plain field, not an argument, so it must be set again if the fragment is
     * recreated.
     */
    public void setOnDialogSelectedListener(OnDialogSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDialogSelectedListener{
        void onDialogSelectedListener(int type, String path);
    }
}
