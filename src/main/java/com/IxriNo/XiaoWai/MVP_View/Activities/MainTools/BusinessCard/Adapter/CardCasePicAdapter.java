/*
 * Shows a list of image source strings in a RecyclerView, one rounded-corner picture per row. The
 * adapter keeps the context and list it is given. onCreateViewHolder inflates the row layout, and
 * BaseViewHolder finds its ImageView once. onBindViewHolder then has Glide load the string at that
 * position into the ImageView.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class CardCasePicAdapter extends RecyclerView.Adapter<CardCasePicAdapter.BaseViewHolder>{

    private Context mContext;
    /**
     * Kept as the caller's list, since only the reference is assigned, so later changes to it show
     * up after the adapter is notified.
     */
    private List<String> mData;

    public CardCasePicAdapter(Context context,  List<String> data){
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return mData.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Glide's RoundedCorners radius is in pixels, so every picture gets 10 px corners whatever
        // the screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // 加载器加载图片
        Glide.with(mContext).load(mData.get(position)).apply(options).into(holder.mImageView);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        // ImageView对象
        ImageView mImageView;
        public BaseViewHolder(View itemView) {
            super(itemView);
            // The lookup happens once per holder, so recycled rows skip the view-tree search on
            // each bind.
            mImageView = (ImageView) itemView.findViewById(R.id.img_card_case);
        }
    }

    @Override
    public CardCasePicAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_card_case_img, parent, false);
        return new BaseViewHolder(view);
    }
}
