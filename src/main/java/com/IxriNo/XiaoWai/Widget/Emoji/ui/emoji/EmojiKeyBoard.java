/*
 * A vertically scrolling emoji panel: a grid of cells, styled by the style attribute, reports taps
 * and delete presses through EmojiListener. onFinishInflate builds the list and grid, and
 * onAttachedToWindow finds the delete button in the parent. Every scroll or window visibility
 * change fades the last two cells of each row by their distance from that button, hiding any cell
 * that overlaps it. The grid does not scroll itself, so scrolling happens in this ScrollView and
 * reaches onScrollChanged.
 */
package com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.res.StyleableIds;
import app.support.DisplayUtils2;
import app.support.StringUtils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;

import emoji.EmojiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EmojiKeyBoard extends ScrollView  {
    String style = "wechat";
    EmojiListener listener;
    int columns = 8;
    RecyclerView emojiList;
    List emojis = null;
    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(attrs);
    }

    private void readStyle(AttributeSet attrs) {
        TypedArray styleAttrList = getContext().obtainStyledAttributes(attrs, StyleableIds.emojiKeyBoard);
        // Index 0 of the emojiKeyBoard styleable; a missing or empty value falls back to wechat.
        style = styleAttrList.getString(0);
        if(StringUtils.isEmpty(style)){
            style = "wechat";
        }
        // The TypedArray is recycled after its last read.
        styleAttrList.recycle();
    }

    ImageView deleteButton;


    /**
     * Window-space bounds of the delete button and of the cell being checked, filled through the
     * two reused location arrays.
     */
    Rect deleteRect = new Rect();
    Rect childRect = new Rect();
    int[] deleteLocation = new int[2];
    int[] childLocation = new int[2];
    /**
     * item views closer than this to the delete button are faded out
     */
    float fadeDistance = DisplayUtils2.dpToPx(YGApplication.instance, 10);

    /**
     * True when the rectangles share area; edges that only touch count as apart, since each test
     * uses >= or <=.
     */
    private boolean isDeleteOverlapping() {
        if (deleteRect.left >= childRect.right) return false;
        if (deleteRect.right <= childRect.left) return false;
        if (deleteRect.top >= childRect.bottom) return false;
        if (deleteRect.bottom <= childRect.top) return false;
        return true;
    }
    private void onDeleteClicked(View view) {
        if(listener != null){
            listener.onEmojiDeleted();
        }
    }

    private void updateChildVisibility(View child){
        // getChildAt returns null for an index past the attached children, e.g. a short last row.
        if(child == null){
            return;
        }
        //recalculate
        child.getLocationInWindow(childLocation);
        // Built from the measured size in window coordinates, the same space as deleteRect.
        childRect = new Rect(childLocation[0],childLocation[1],childLocation[0] + child.getMeasuredWidth(),childLocation[1] + child.getMeasuredHeight());

        float fadePercent = getItemAlpha();
        // A fully faded cell is also made INVISIBLE, so it takes no touches.
        child.setVisibility(fadePercent == 0f ? INVISIBLE : VISIBLE);
        child.setAlpha(fadePercent);
    }

    private void updateVisibility() {
        // Needs deleteButton from onAttachedToWindow and emojis and gridLayout from
        // onFinishInflate.
        deleteButton.getLocationInWindow(deleteLocation);
        deleteRect = new Rect(deleteLocation[0],deleteLocation[1],deleteLocation[0] + deleteButton.getMeasuredWidth(), deleteLocation[1] + deleteButton.getMeasuredHeight());

        // Steps one row at a time: with 8 columns, i = 0 checks child indices 7 and 6, and i = 8
        // checks 15 and 14. Indices count the views the grid has attached, not list positions.
        for (int i = 0, size = emojis.size(); i < size; i += columns) {
            View lastLine = gridLayout.getChildAt(i + columns - 1);
            updateChildVisibility(lastLine);
            View secondToLastLine = gridLayout.getChildAt(i + columns - 2);
            updateChildVisibility(secondToLastLine);
        }
    }

    GridLayoutManager gridLayout;
    private float getItemAlpha() {
        if(isDeleteOverlapping()){
            return 0f;
        }else{
            // The first gap is positive when the cell sits above the button and the second when it
            // sits below; if both are under 1 px, as for a cell beside the button, alpha is 0.
            int distanceFromLeft = deleteRect.top - childRect.bottom;
            int distanceFromRight = childRect.top - deleteRect.bottom;

            new StringBuilder().append(distanceFromLeft).append(" ").append(distanceFromRight).append(" ").append(deleteRect.toString()).append(" ").append(childRect.toString());
            if ((distanceFromLeft < 1) && (distanceFromRight < 1)){
                return 0f;
            }else if ((distanceFromLeft < 1)) {
                return Math.min(1f, distanceFromRight / fadeDistance);
            } else if ((distanceFromRight < 1)) {
                // Example: fadeDistance of 30 px (10 dp at density 3) and a cell bottom 15 px
                // above the button top give 15 / 30 = 0.5; gaps of 30 px or more stay fully
                // opaque.
                return Math.min(1f, distanceFromLeft / fadeDistance);
            } else {
                float minDistance = Math.min(distanceFromLeft / fadeDistance, distanceFromRight / fadeDistance);
                return Math.min(minDistance, 1f);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must be a FrameLayout holding a view with id img_delete, or the cast throws
        // or the listener setup meets null.
        deleteButton = ((FrameLayout) getParent()).findViewById(R.id.img_delete);
        deleteButton.setOnClickListener(view -> onDeleteClicked(view));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A style containing wechat lists the EmojiManager map entries; any other style lists 125
        // null slots, whose cells are known only by position.
        emojis = style.toLowerCase().contains("wechat") ? new ArrayList<>(EmojiManager.getInstance().getEmojiMap().entrySet()) : new ArrayList<>(Arrays.asList(new Object[125]));

        emojiList = findViewById(R.id.recy_emoji);
        // Vertical scrolling is off in the grid, so the enclosing ScrollView scrolls and receives
        // onScrollChanged.
        gridLayout = new GridLayoutManager(getContext(), columns) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        emojiList.setLayoutManager(gridLayout);

        emojiList.setAdapter(new EasyAdapter<Map.Entry<String, String>>(getContext(), R.layout.emoji_wechat_cell, emojis, new EasyAdapter.ItemConverter<Map.Entry<String, String>>() {
            @Override
            public void convert(EasyViewHolder viewHolder, Map.Entry<String, String> item, int position, ViewAnimationHelper animationHelper) {
                boolean isStyleWeChat = style.toLowerCase().contains("wechat");
                // A style containing wechat loads f_static_ plus the entry value; other styles use
                // a two-digit 1-based number, so position 0 loads emotion_small_01.
                String drawableName = isStyleWeChat ? "f_static_" + item.getValue() : String.format("emotion_small_%s", String.format("%02d", position + 1));
                // getIdentifier gives 0 when no drawable has that name.
                int id = getContext().getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
                animationHelper.stopAnimations();
                viewHolder.setImageResource(R.id.imageView, id);
                viewHolder.getConvertView().setOnClickListener(e -> {
                    if (listener != null) {
                        // Reports the map key for a style containing wechat, else the same number
                        // in brackets, e.g. [01] for position 0.
                        listener.onEmojiSelected(isStyleWeChat ? item.getKey() : String.format("[%02d]", position + 1));
                    }
                });
            }
        }));

    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fades the cells near the delete button again after every scroll step.
        updateVisibility();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateVisibility();
    }

    public void setOnEmojiSelectedListener(EmojiListener listener) {
        this.listener = listener;
    }

    public interface EmojiListener {
        void onEmojiSelected(String key);
        void onEmojiDeleted();
    }
}
