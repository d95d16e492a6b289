/*
 * Keeps its own copy of a folder list and renders each folder as a code-built row, recycling rows
 * through a RowHolder stored in the view's tag. Row 0 is labelled "all videos" or "all images" by
 * mediaType instead of its folder name, while its count and cover still come from that folder's
 * items. Only the selected row shows its check mark. Changing the folders or the selection redraws
 * the list; changing the media type does not.
 */
package folder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import model.Folder;

/**
 * Rows of the folder list: cover, name and item count. Row 0 stands for all media and the chosen
 * row carries a check mark.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Folder> folders = new ArrayList<>();
    /**
     * Starts at 0, the all-media row; it is not range-checked, so an index past the end marks no
     * row.
     */
    private int selectedIndex;
    /**
     * 2 picks the video label for row 0 and any other value the image label; it is read only when
     * rows are bound, so it takes effect at the next redraw.
     */
    private int mediaType;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setFolders(List<Folder> folders) {
        // Copies into the adapter's own list, so later changes to the caller's list do not show
        // until setFolders runs again; null leaves the list empty.
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Folder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a folder across setFolders calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A row is built only when none is recycled; a recycled row's tag already holds its
        // RowHolder.
        if (convertView == null) {
            holder = new RowHolder(context);
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        Folder folder = getItem(position);
        // Row 0 must be the all-media folder, since its own name is never shown.
        String name = position == 0 ? context.getString(mediaType == 2 ? R.string.all_videos : R.string.all_images) : folder.name;
        // A folder named Camera with 12 items reads "Camera (12)".
        holder.name.setText(name + " (" + folder.mediaItems.size() + ")");
        if (folder.mediaItems.isEmpty()) {
            // Clearing is needed because a recycled row would otherwise keep the previous folder's
            // cover.
            holder.cover.setImageDrawable(null);
        } else {
            // The first item's path is the cover; Glide loads it asynchronously and drops an
            // earlier load into the same ImageView.
            Glide.with(context).load(folder.mediaItems.get(0).path).centerCrop().into(holder.cover);
        }
        // INVISIBLE rather than GONE keeps the space, so the names line up across rows.
        holder.check.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class RowHolder {
        final LinearLayout row;
        final ImageView cover;
        final TextView name;
        final ImageView check;

        RowHolder(Context context) {
            int pad = dp(context, 10);
            int size = dp(context, 60);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // The row is a direct child of a list view, which expects AbsListView.LayoutParams.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cover = new ImageView(context);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setPadding(pad, 0, pad, 0);
            // Zero width with weight 1 gives the name all the width left after the cover and the
            // check mark.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            check = new ImageView(context);
            check.setImageResource(android.R.drawable.checkbox_on_background);
            row.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Converts dp to px with the screen density, rounded: at density 2.75, 10 dp is 27.5,
         * rounded to 28 px.
         */
        private static int dp(Context context, int dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
