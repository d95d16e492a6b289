/*
 * Shows a media list in square cells built in code, with an optional camera cell at position 0
 * that shifts every item down by one. getItem translates an adapter position into a list index,
 * and both getItemCount and onBindViewHolder rely on that; a null item means the camera cell. The
 * picked state lives in selectedPaths, keyed by file path, so it survives setData as long as the
 * paths match, and refreshItem toggles one path and redraws one cell. Clicks reach the listener
 * either as openCamera or as onItemClick with the adapter position.
 */
package com.mitenia.medialib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.MediaItem;

/**
 * Square cells of the media grid, with a camera cell first while the camera is visible. In multi
 * select mode each cell shows whether it is picked.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.CellHolder> {

    public interface OnImageClickListener {
        void onItemClick(int position);

        void openCamera();
    }

    private final Context context;
    private final OnImageClickListener listener;
    private boolean cameraVisible;
    /**
     * Starts in multi select mode, so every media cell shows its check mark until that is changed.
     */
    private boolean multiSelect = true;
    /**
     * The value 2 swaps the camera cell's icon for a video one; any other value keeps the camera
     * icon.
     */
    private int mediaType;
    /**
     * The adapter's own list, refilled by setData, so later changes to the caller's list do not
     * show here.
     */
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * A set, so a path is marked at most once, and the lookups during binding are constant time on
     * average.
     */
    private final Set<String> selectedPaths = new HashSet<>();

    public ImageGridAdapter(Context context, boolean showCamera, OnImageClickListener listener) {
        this.context = context;
        this.cameraVisible = showCamera;
        this.listener = listener;
    }

    public void setCameraVisible(boolean visible) {
        if (cameraVisible != visible) {
            cameraVisible = visible;
            // Every position moves by one when the camera cell appears or goes, so the whole list
            // is redrawn.
            notifyDataSetChanged();
        }
    }

    public void setData(List<MediaItem> mediaItems) {
        items.clear();
        if (mediaItems != null) {
            items.addAll(mediaItems);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
        notifyDataSetChanged();
    }

    /**
     * The item at position was picked or put back: its mark flips.
     */
    public void refreshItem(int position) {
        MediaItem item = getItem(position);
        if (item != null) {
            // remove returns false when the path was not marked, and then it is added, so one call
            // flips the mark.
            if (!selectedPaths.remove(item.path)) {
                selectedPaths.add(item.path);
            }
            notifyItemChanged(position);
        }
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 1 picks several items, any other value one.
     */
    public void setSelectMode(int selectMode) {
        setMultiSelect(selectMode == 1);
    }

    /**
     * The media item at an adapter position, or null for the camera cell and positions outside
     * the list.
     */
    public MediaItem getItem(int position) {
        // With the camera shown, position 0 gives index -1 (the camera cell, null) and position 3
        // gives items[2].
        int index = cameraVisible ? position - 1 : position;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return items.size() + (cameraVisible ? 1 : 0);
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // square cells
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // One dp rounded to whole pixels on each side, so neighbouring cells end up 2 dp apart.
        int gap = Math.round(context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(gap, gap, gap, gap);
        cell.setLayoutParams(params);
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        MediaItem item = getItem(position);
        if (item == null) {
            // Clears any load started while this holder showed a media item, so a late Glide
            // result cannot replace the camera icon.
            Glide.with(context).clear(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setBackgroundColor(Color.DKGRAY);
            holder.image.setImageResource(mediaType == 2 ? android.R.drawable.presence_video_online : android.R.drawable.ic_menu_camera);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.openCamera());
            return;
        }
        // Each branch resets scale type, background, check mark and click listener, because
        // holders move between the camera cell and media cells.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setBackgroundColor(Color.LTGRAY);
        Glide.with(context).load(item.path).centerCrop().into(holder.image);
        holder.check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(selectedPaths.contains(item.path)
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // The position is read when the click happens, so it stays right after inserts or moves
        // since the bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        CellHolder(FrameLayout cell) {
            super(cell);
            image = new ImageView(cell.getContext());
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new ImageView(cell.getContext());
            // The check mark is added after the image, so it is drawn on top, in the top end
            // corner.
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
