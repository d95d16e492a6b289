/*
 * Binds a list to a RecyclerView with a single row layout. onCreateViewHolder inflates layoutResID
 * into an EasyViewHolder, and onBindViewHolder passes the holder, the list item and a fresh
 * ViewAnimationHelper to convert, which forwards them to the ItemConverter. The adapter reads
 * lstDatas directly on every count and bind, so callers edit that list and then call a notify
 * method; move does both in one step. The recycle flag only takes effect once the adapter is
 * attached to a RecyclerView.
 */
package com.IxriNo.XiaoWai.Widget.EasyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import java.util.List;

/**
 * Adapter over a list: every row inflates layoutResID and is bound by the ItemConverter. Callers
 * that need several view types subclass it and override getItemViewType and onCreateViewHolder.
 */
public class EasyAdapter<T> extends RecyclerView.Adapter<EasyViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy, so its changes show after a notify.
     */
    protected List<T> lstDatas;
    @LayoutRes
    protected int layoutResID;
    private ItemConverter<T> converter;
    private boolean recycleEnabled;

    public EasyAdapter(Context context, @LayoutRes int layoutResID, List<T> lstDatas, ItemConverter<T> converter) {
        this(context, layoutResID, lstDatas, converter, true);
    }

    /**
     * With recycleEnabled false the recycled pool of view type 0 is emptied, so every row keeps
     * its own holder.
     */
    public EasyAdapter(Context context, @LayoutRes int layoutResID, List<T> lstDatas, ItemConverter<T> converter, boolean recycleEnabled) {
        this.context = context;
        this.layoutResID = layoutResID;
        this.lstDatas = lstDatas;
        this.converter = converter;
        this.recycleEnabled = recycleEnabled;
    }

    /**
     * 数据绑定
     */
    public void convert(EasyViewHolder holder, T item, int position, ViewAnimationHelper helper) {
        converter.convert(holder, item, position, helper);
    }

    @Override
    public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so that the layout's own params are read.
        return new EasyViewHolder(LayoutInflater.from(context).inflate(layoutResID, parent, false));
    }

    @Override
    public void onBindViewHolder(EasyViewHolder holder, int position) {
        // A new helper is made on every bind, so no row shares one with another.
        convert(holder, lstDatas.get(position), position, new ViewAnimationHelper());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return lstDatas == null ? 0 : lstDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place, not its item.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!recycleEnabled) {
            // Only view type 0 is capped, which is what the base getItemViewType returns; a
            // subclass with other view types keeps recycling those.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }
    }

    /**
     * 移动一项，如拖拽排序
     */
    public void move(int fromPosition, int toPosition) {
        // Removing first and then inserting into the shortened list leaves the item at toPosition:
        // for [a,b,c], move(0,2) removes a to give [b,c], then inserts at 2 to give [b,c,a].
        lstDatas.add(toPosition, lstDatas.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 数据绑定接口
     *
     * @param <T> 数据类型
     */
    public interface ItemConverter<T> {
        void convert(EasyViewHolder holder, T item, int position, ViewAnimationHelper helper);
    }

    /**
     * Adds nothing to ItemConverter; any of the three types can be passed as the converter.
     */
    public interface ConvertCallback<T> extends ItemConverter<T> {
    }

    public interface Converter<T> extends ItemConverter<T> {
    }
}
