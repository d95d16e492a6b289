/*
 * Lists contacts as avatar tiles and lets the user pick one. Each row's JSON object supplies an
 * id, wrapped in Friend2 when the flag is "weChat" and in Friend otherwise. The tile shows the
 * hint or the name and a rounded avatar loaded by Glide. Tapping an avatar stores that contact's
 * id and avatar URL in SpUtils, under keys chosen by the flag, and marks the tile; a full refresh
 * moves the mark so that at most one tile shows it.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import app.support.StringUtils;
import app.support.DisplayUtils2;

import java.util.List;

import app.chat.Friend;

import json.JsonObject;

import app.chat2.Friend2;

import app.media.SpUtils;

public class DialogAddAdapter extends RecyclerView.Adapter<DialogAddAdapter.ViewHolder> {
    private Context mContext;
    private List<JsonObject> lstDatas;
    /**
     * The flag: only the exact string "weChat" selects the Friend2 branch, and anything else, null
     * included, uses Friend.
     */
    private String object;
    /**
     * Position of the tapped avatar, the only one marked; -1 before a tap.
     */
    private int selected = -1;

    public DialogAddAdapter(Context context, List<JsonObject> list, String flag) {
        this.mContext = context;
        lstDatas = list;
        object = flag;
    }

    @Override
    public int getItemCount() {
        return lstDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Rebinding clears the mark on recycled views, so only the selected position shows it.
        holder.mPoint.setVisibility(i == selected ? View.VISIBLE : View.GONE);
        if ("weChat".equals(object)) {
            // A missing id falls back to 0.
            Friend2 f = new Friend2(lstDatas.get(i).optLong("id", 0L));
            // A non-empty hint wins over the contact name.
            holder.mName.setText(StringUtils.isEmpty(f.getHint()) ? f.getName() : f.getHint());
            Glide.with(mContext).load(f.getHeadImageUrl())
                    .transform(new CornerTransform(mContext, DisplayUtils2.dpToPx(4)))
                    .into(holder.mImageView);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.putValue(mContext, "chatId", f.recordId);
                    SpUtils.putValue(mContext, "chatHeadImageUrl", f.getHeadImageUrl());
                    // The holder's current position is read at tap time instead of the captured i,
                    // which can be stale after the list changes. notifyDataSetChanged then rebinds
                    // every row to move the mark.
                    selected = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        } else {
            Friend f = new Friend(lstDatas.get(i).optLong("id", 0L));
            holder.mName.setText(StringUtils.isEmpty(f.getHint()) ? f.getName() : f.getHint());
            Glide.with(mContext).load(f.getHeadImageUrl())
                    .transform(new CornerTransform(mContext, DisplayUtils2.dpToPx(4)))
                    .into(holder.mImageView);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch writes to separate keys, so the choices made under the two flags
                    // are kept apart.
                    SpUtils.putValue(mContext, "aliChatId", f.friendId);
                    SpUtils.putValue(mContext, "AliChatHeadImageUrl", f.getHeadImageUrl());
                    selected = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_img, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        ImageView mPoint;
        TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_item_dialog);
            mPoint = itemView.findViewById(R.id.chose_img_item_dialog);
            mName = itemView.findViewById(R.id.tv_item_name_dialog);
        }
    }
}
