/*
 * Shows a bottom action sheet as a DialogFragment. The sheet has a list of string menu items, an
 * optional delete entry and a cancel button. Selecting a menu item, tapping delete or tapping the
 * root area dismisses the sheet. Cancel dismisses only when no cancel listener is set; otherwise
 * it leaves dismissal to that listener. The menu list and setShowDel are read when the view is
 * created, and setMenus refreshes the list if it already exists.
 */
package com.IxriNo.XiaoWai.MVP_View.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.IxriNo.XiaoWai.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends DialogFragment {
    /**
     * The adapter reads this field on every call, so after setMenus replaces the list it shows the
     * new contents once notified.
     */
    private List<String> menus = new ArrayList<>();

    public List<String> getMenus() {
        return menus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the dialog window sets the size, not the
        // container.
        mMenuView = inflater.inflate(R.layout.layout_bottom_menu, null);
        //取消按钮
        View btnCancel = mMenuView.findViewById(R.id.tv_cancel);
        //销毁弹出框
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With a listener present, the sheet stays open unless the listener dismisses it.
                if (onCancelListener == null) {
                    dismiss();
                } else {
                    onCancelListener.onCancel();
                }


            }
        });

        mMenuView.findViewById(R.id.rl_root).setOnClickListener(view -> {
            dismiss();
        });

        // The delete listener runs before dismissal, and the sheet closes even when no listener is
        // set.
        mMenuView.findViewById(R.id.tv_del).setOnClickListener(view -> {
            if ( onDelListener != null) {
                onDelListener.onDel();
            }
            dismiss();
        });

        lvMenu = mMenuView.findViewById(R.id.lv_menu);
        lvMenu.setAdapter(new MenuAdapter());
        lvMenu.setOnItemClickListener((parent, view, position, id) -> {
            if ( onMenuItemClickListener != null) {
                // The listener receives both the label and its position in the current menus list.
                onMenuItemClickListener.onMenuItemClick(menus.get(position), position);
            }
            dismiss();
        });


        // isShowDel is applied only here, so setShowDel must be called before the view is created
        // to take effect.
        mMenuView.findViewById(R.id.view_del).setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        mMenuView.findViewById(R.id.tv_del).setVisibility(isShowDel ? View.VISIBLE : View.GONE);

        return mMenuView;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
        // Before onCreateView has run, lvMenu is null and only the field changes; the adapter then
        // picks up the list when it is created.
        if(lvMenu != null){
            ((BaseAdapter)lvMenu.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setCanceledOnTouchOutside(true);//设置点击dialog外是否可以消失
        // The window spans the full display width with wrapped height and is centred; the
        // transparent background lets the layout draw its own shape.
        dialog.getWindow().setGravity(Gravity.CENTER);//设置dialog出现的位置
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();    //宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
        dialog.getWindow().setAttributes(p);     //设置生效
        return dialog;
    }

    OnCancelListener onCancelListener;
    View mMenuView;
    OnMenuItemClickListener onMenuItemClickListener;
    OnDelListener onDelListener;
    boolean isShowDel;
    ListView lvMenu;

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public interface OnDelListener {
        void onDel();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(String name, int index);
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty menu list also hides the delete divider when delete is shown, so that no
            // separator sits above nothing.
            if (menus.size() == 0) {
                if (isShowDel) {
                    mMenuView.findViewById(R.id.view_del).setVisibility(View.GONE);
                }

            }
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call, and its text is the menu string at that
            // position.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_menu, null);
            ((TextView)inflate.findViewById(R.id.item)).setText(menus.get(position));
            return inflate;
        }
    }
}
