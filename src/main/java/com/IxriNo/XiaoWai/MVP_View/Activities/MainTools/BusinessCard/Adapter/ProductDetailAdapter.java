/*
 * Fills a RecyclerView with product detail images, one per string in the given list. Rows come
 * from onCreateViewHolder, and each holder caches its ImageView. onBindViewHolder passes the
 * string at that position to Glide. The list is used as given, so its size sets the row count.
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

import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.BaseViewHolder> {

    private Context mContext;
    private List<String> mData;

    public ProductDetailAdapter(Context context,  List<String> data){
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count is read straight from it.
        return mData.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // No transform is applied, unlike the card case adapter, so images keep their square
        // corners.
        Glide.with(mContext).load(mData.get(position)).into(holder.mImageView);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        // ImageView对象
        ImageView mImageView;
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Found once here so binding only sets the image.
            mImageView = (ImageView) itemView.findViewById(R.id.img_product_detail);
        }
    }

    @Override
    public ProductDetailAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_product_detail_img, parent, false);
        return new BaseViewHolder(view);
    }
}
