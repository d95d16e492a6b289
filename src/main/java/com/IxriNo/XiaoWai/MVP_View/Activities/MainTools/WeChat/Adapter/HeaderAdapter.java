/*
 * Shows a list of image items, loading each bean's path with Glide into a fixed-height row and
 * showing the label only on beans flagged as selected. setDataList finds the first selected bean
 * and stores its position. A click on another row flips the selected flags of the old and new
 * beans, refreshes both rows and passes the new path to the listener. Rows are full width, and
 * their height is a fifth of the screen width minus 20dp.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_Model.HeaderBean;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.utils.DisplayUtils;

import app.support.DisplayUtils2;

import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.MyViewHolder>{
    private final Context context;
    private List<HeaderBean> dataList;
    /**
     * Position of the bean the adapter treats as selected, or -1 for none. setDataList replaces
     * this starting 0 before any row can be clicked, because the count is 0 while the list is
     * null.
     */
    private int currentSelectIndex = 0;
    private final OnItemClickListener listener;

    public HeaderAdapter(Context context, OnItemClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setDataList(List<HeaderBean> dataList){
        this.dataList = dataList;
        // Reset to -1 so that a list with no selected bean leaves no old row to clear. When
        // several beans are flagged, only the first one's position is kept.
        currentSelectIndex = -1;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelected()) {
                    currentSelectIndex = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final HeaderBean bean = dataList.get(position);

        Glide.with(context).load(bean.getPath()).into(holder.ivImg);
        holder.ivImg.setTag(bean.getPath());
        holder.ivLabel.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(view -> {
            // The position is captured at bind time. For example, with row 1 selected, a tap on
            // row 3 sets bean 3, refreshes row 3, clears bean 1, refreshes row 1, reports bean 3's
            // path and stores 3. A second tap on row 3 does nothing, so a selection cannot be
            // cleared by tapping.
            if (currentSelectIndex != position) {
                dataList.get(position).setSelected(true);
                notifyItemChanged(position);
                if (currentSelectIndex >= 0) {
                    dataList.get(currentSelectIndex).setSelected(false);
                    notifyItemChanged(currentSelectIndex);
                }

                if (listener != null) {
                    listener.onItemClickListener(bean.getPath());
                }
                currentSelectIndex = position;
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_avatar,parent,false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // On a 1080px-wide screen at density 3, 20dp is 60px, so each row is (1080 - 60) / 5 =
        // 204px tall.
        lp.height = (DisplayUtils2.getScreenWidth() - DisplayUtils.INSTANCE.dp2px(context,20f))/5;
        view.setLayoutParams(lp);
        return new MyViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClickListener(String url);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{

        private final ImageView ivImg;
        private final ImageView ivLabel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivLabel = itemView.findViewById(R.id.iv_label);
        }
    }
}
