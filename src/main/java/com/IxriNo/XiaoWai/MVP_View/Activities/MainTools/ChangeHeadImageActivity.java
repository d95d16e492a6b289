/*
 * Shows a background photo scaled to full screen width and lets the user lay cropped sticker
 * images over it. Each sticker's corner radius and side length are set in a preview dialog, and it
 * is then added to flContent as a DraggableImageView. Editors are registered in ImageEditorManager
 * by image path, and HistPoint.update also looks them up there. Create, move, zoom and remove
 * edits go through updateHist onto the HistPointManager stack, where a run of edits of one kind on
 * one image collapses into the top entry. Touch events reach the move panel and every editor
 * before normal view dispatch.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.MovePanel;
import com.bumptech.glide.Glide;

import app.support.DisplayUtils2;

import transform.CornerTransform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import priv.songxusheng.EasyView.EasyTextView;

import app.sticker.DraggableImageView;

public class ChangeHeadImageActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_zoom_add)
    TextView tvZoomAdd;
    @BindView(R.id.tv_zoomsub)
    TextView tvZoomsub;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.move_panel)
    MovePanel movePanel;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.img_commit)
    ImageView imgCommit;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.fl_add)
    FrameLayout flAdd;
    @BindView(R.id.tv_zoom)
    EasyTextView tvZoom;
    @BindView(R.id.tv_move)
    EasyTextView tvMove;
    @BindView(R.id.tv_copy)
    EasyTextView tvCopy;
    @BindView(R.id.tv_revocation)
    EasyTextView tvRevocation;
    @BindView(R.id.tv_replace)
    EasyTextView tvReplace;
    @BindView(R.id.tv_add_pic)
    EasyTextView tvAddPic;

    EasyTextView[] bottomOperations;
    TextView tvDebug;

    final Set<DraggableImageView> sImageEditors = new HashSet<>();
    /**
     * Editors keyed by image path; a second editor for the same path replaces the first in the
     * map, so only the later one receives touches routed by dispatchTouchEvent or is found by
     * HistPoint.update.
     */
    final Map<String, DraggableImageView> ImageEditorManager = new HashMap<>();
    /**
     * Edit history; the top element is the most recent edit and is the only one update can modify
     * in place.
     */
    final Stack<HistPoint> HistPointManager = new Stack<>();

    /**
     * One recorded edit: the image path, the editor's size and corner radius at that moment, the
     * kind of edit, and the editor's left and top margins.
     */
    private class HistPoint {
        static final int STATE_CREATE = 0;
        static final int STATE_ZOOM = 1;
        static final int STATE_MOVE = 2;
        static final int STATE_COPY = 3;
        static final int STATE_REPLACE = 4;
        static final int STATE_REMOVE = 5;

        /**
         * The five-argument constructor leaves this at STATE_CREATE.
         */
        int state = STATE_CREATE;
        String img;
        int length;
        int radios;
        int x;
        int y;

        HistPoint(String img, int length, int radios, int x, int y) {
            this.img = img;
            this.length = length;
            this.radios = radios;
            this.x = x;
            this.y = y;
        }

        HistPoint(String img, int length, int radios, int state, int x, int y) {
            this.img = img;
            this.length = length;
            this.radios = radios;
            this.x = x;
            this.y = y;
            this.state = state;
        }

        /**
         * Reads the current size and radius from the editor registered under img. If this point is
         * the stack top and the edit kind matches, it overwrites its own values, so a continuous
         * drag yields one MOVE entry rather than one per event; otherwise it pushes a fresh point.
         * Example: top is MOVE for path p, a ZOOM arrives, a ZOOM point is pushed; a second ZOOM
         * then updates that point.
         */
        void update(int state, int x, int y) {
            final HistPoint live = HistPointManager.peek();
            // img must already be a key in ImageEditorManager, which is why showConfigImageDialog
            // puts the editor before its first updateHist call.
            final DraggableImageView ie = ImageEditorManager.get(img);
            final int newLength = ie.size;
            final int newradios = ie.cornerRadius;
            if (live == this && this.state == state) {
                length = newLength;
                radios = newradios;
                this.x = x;
                this.y = y;
            } else {
                HistPointManager.push(new HistPoint(img, newLength, newradios, state, x, y));
            }
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_head_image;
    }

    /**
     * Events other than ACTION_DOWN are fed to movePanel first. Each editor is then offered the
     * event, and the first to consume it ends dispatch with true, skipping the normal view
     * hierarchy; HashMap order decides which editor is asked first.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            movePanel.dispatchTouchEvent(ev);
        }
        for (Map.Entry<String, DraggableImageView> entry : ImageEditorManager.entrySet()) {
            if (entry.getValue().dispatchTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        // Every bottom button except tvAddPic; these become visible once a sticker is confirmed.
        bottomOperations = new EasyTextView[]{tvZoom, tvMove, tvCopy, tvRevocation, tvReplace};
        // The title bar grows by the status bar height and is padded by the same amount, so its
        // content sits below the status bar; svMain then fills the height left between the title
        // bar and the 57dp bottom bar.
        llTitle.getLayoutParams().height = dp2px(44) + DisplayUtils2.getStatusBarHeight(this);
        llTitle.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);
        ((FrameLayout.LayoutParams) svMain.getLayoutParams()).bottomMargin = dp2px(57);
        ((FrameLayout.LayoutParams) svMain.getLayoutParams()).gravity = Gravity.BOTTOM;
        ((FrameLayout.LayoutParams) svMain.getLayoutParams()).height = SCREEN_HEIGHT - llTitle.getLayoutParams().height - (int) llTitle.getY() - dp2px(57);

        // Debug output overlay
        tvDebug = new TextView(this);
        tvDebug.setTextColor(Color.RED);
        flContent.addView(tvDebug);

        // Keeps movePanel's left margin at tvMove's horizontal centre, recomputed on each layout
        // change; e.g. x 200 and width 80 give a margin of 240.
        tvMove.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) movePanel.getLayoutParams();
                lp.leftMargin = (int) (tvMove.getX() + tvMove.getMeasuredWidth() / 2);
                movePanel.setLayoutParams(lp);
            }
        });
        // Same centring for the zoom panel under tvZoom.
        tvZoom.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llZoom.getLayoutParams();
                lp.leftMargin = (int) (tvZoom.getX() + tvZoom.getMeasuredWidth() / 2);
                llZoom.setLayoutParams(lp);
            }
        });
    }

    /**
     * Picks one photo as the background, hides the add placeholder and enables adding stickers.
     */
    @OnClick(R.id.img_add)
    public void onAddImageClicked() {
        PhotoSelectorActivity.jumpToSelectSinglePhoto(this, new PhotoSelectorActivity.OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String strOriginalPath) {
                Bitmap bitmap = BitmapFactory.decodeFile(strOriginalPath);
                // Keeps the aspect ratio at full screen width, multiplying before dividing to stay
                // in integers; a 1000x1500 bitmap on a 1080px screen gives a height of 1620.
                imgContent.getLayoutParams().height = bitmap.getHeight() * SCREEN_WIDTH / bitmap.getWidth();
                Glide.with(context).load(strOriginalPath).into(imgContent);
                flAdd.setVisibility(View.GONE);
                tvAddPic.setEnabled(true);
                tvAddPic.setTextColor(Color.BLACK);
            }

            @Override
            public void onCanceled() {

            }
        });
    }

    /**
     * Picks and crops one photo, then opens the dialog that configures it as a sticker.
     */
    @OnClick(R.id.tv_add_pic)
    public void onAddPicClicked() {
        PhotoSelectorActivity.jumpToSelectSinglePhotoAndClip(this, new PhotoSelectorActivity.OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String strOriginalPath) {
                showConfigImageDialog(strOriginalPath);
            }

            @Override
            public void onCanceled() {

            }
        });
    }

    /**
     * The listener's fields carry the last accepted radius and length from the text watchers to
     * the confirm handler. A new listener is built on each call, so id restarts at 1 for every
     * dialog.
     */
    private void showConfigImageDialog(final String path) {
        new DialogBuilder(R.layout.dialog_preview_image, context).bind(new DialogBuilder.DialogBindListener() {
            int iLastRadios = 0;
            int iLastLength = 0;

            int id = 1;

            @Override
            public void onBindDialog(DialogHolder holder) {
                ClearEditTextView edtValue = holder.getView(R.id.edt_text);
                ClearEditTextView edtLength = holder.getView(R.id.edt_length);
                // The length starts at 50dp and is written into the field so the user sees the
                // default.
                iLastLength = dp2px(50);
                edtLength.setText(iLastLength + "");
                ImageView preview = holder.getView(R.id.img_preview);
                Glide.with(context).load(path).into(preview);
                edtValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Unparseable text such as empty or non-digit input leaves -1, which is
                        // rejected, so the preview keeps its last radius; typing 0 at first
                        // reloads nothing because iLastRadios already starts at 0.
                        int newradios = -1;
                        try {
                            newradios = Integer.valueOf(s.toString());
                        } catch (Exception e) {
                        }

                        if (iLastRadios != newradios && newradios > -1) {
                            Glide
                                    .with(context)
                                    .load(path)
                                    .transform(new CornerTransform(context, newradios))
                                    .into(preview);

                            iLastRadios = newradios;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                edtLength.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        int newlength = -1;
                        try {
                            newlength = Integer.valueOf(s.toString());
                        } catch (Exception e) {
                        }
                        // Accepts lengths from 5dp up to the screen width minus 40dp; anything
                        // outside is ignored, and confirm uses the last accepted value.
                        if (newlength <= (SCREEN_WIDTH - dp2px(40)) && newlength >= dp2px(5) && iLastLength != newlength && newlength != -1) {
                            preview.getLayoutParams().height = newlength;
                            preview.getLayoutParams().width = newlength;
                            preview.setLayoutParams(preview.getLayoutParams());
                            iLastLength = newlength;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.dismiss();
                    }
                });

                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The editor's listener records moves, zooms and removals, taking the
                        // position from the editor's margins rather than from the callback
                        // arguments.
                        final DraggableImageView editor = new DraggableImageView(context, id++, path, iLastLength, iLastRadios);
                        editor.setActionListener(new DraggableImageView.ViewActionListener() {
                            @Override
                            public void onViewMoved(int x, int y) {
                                updateHist(editor, HistPoint.STATE_MOVE, editor.getLeftMargin(), editor.getTopMargin());
                            }

                            @Override
                            public void onViewZoomed(int length) {
                                updateHist(editor, HistPoint.STATE_ZOOM, editor.getLeftMargin(), editor.getTopMargin());
                            }

                            // Tracks the focused editor so updateHist can clear focus from it when
                            // another editor is edited.
                            @Override
                            public void onFocusChanged(boolean hasFocus) {
                                if (hasFocus) {
                                    ieLast = editor;
                                }
                            }

                            // A removal is recorded first, then the view is hidden; it stays in
                            // flContent and in ImageEditorManager.
                            @Override
                            public void onViewRemoved() {
                                updateHist(editor, HistPoint.STATE_REMOVE, editor.getLeftMargin(), editor.getTopMargin());
                                editor.setVisibility(View.GONE);
                                ieLast = null;
                            }

                            public void onDebug(String info) {
                                tvDebug.setText(info);
                            }
                        });

                        // Lay new editors out in rows after the existing ones
                        int coutLenth = 0;
                        // Places the new editor after the existing ones by summing their measured
                        // widths and using the tallest height as a row height. Example on a 1080px
                        // screen with two 150px editors and a new length of 150: the sum is 300,
                        // so x = 300 and y = 0*150 + 1*150 + 150 = 300. With no editors, x = 0 and
                        // y = 150.
                        int maxSingleLength = 0;
                        for (Map.Entry<String, DraggableImageView> entry : ImageEditorManager.entrySet()) {
                            DraggableImageView iv = entry.getValue();
                            coutLenth += iv.getMeasuredWidth();
                            maxSingleLength = Math.max(maxSingleLength, iv.getMeasuredHeight());
                        }

                        final int x = coutLenth % SCREEN_WIDTH;
                        final int y = (coutLenth / SCREEN_WIDTH * maxSingleLength + (coutLenth % SCREEN_WIDTH == 0 ? 0 : 1) * maxSingleLength + iLastLength) % SCREEN_HEIGHT;
                        // The double-brace anonymous subclass sets the margins while the params
                        // are built.
                        flContent.addView(editor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {{
                            leftMargin = x;
                            topMargin = y;
                        }});
                        // Registered before updateHist, because when the stack top already has
                        // this path updateHist goes through HistPoint.update, which looks the
                        // editor up here.
                        ImageEditorManager.put(path, editor);
                        updateHist(editor, HistPoint.STATE_CREATE, x, y);

                        for (EasyTextView view : bottomOperations) {
                            view.setVisibility(View.VISIBLE);
                        }

                        // Pushes a CREATE point built from the dialog values and placement on top
                        // of whatever updateHist just recorded.
                        HistPointManager.push(new HistPoint(path, iLastLength, iLastRadios, x, y));

                        holder.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * Moves focus to ie and clears it from the previous editor, then records the edit. A point is
     * pushed directly when the stack is empty or the top point belongs to another image; otherwise
     * it goes through the top point's update.
     */
    private void updateHist(DraggableImageView ie, int state, int x, int y) {
        if (ieLast != null && ieLast != ie) {
            ieLast.clearFocus();
        }

        ie.requestFocus();
        ieLast = ie;

        // Editors and history points are matched by comparing the editor's imageUrl with the
        // point's img string.
        if (HistPointManager.empty() || !ieLast.imageUrl.equals(HistPointManager.peek().img)) {
            HistPointManager.push(new HistPoint(ieLast.imageUrl, ieLast.size, ieLast.cornerRadius, state, x, y));
        } else {
            HistPointManager.peek().update(state, x, y);
        }
    }

    /**
     * Editor that last gained focus or was last edited; set to null when that editor is removed.
     */
    DraggableImageView ieLast;


    @OnClick(R.id.tv_zoom)
    public void onZoomClicked() {
        // Toggles the zoom panel shown under the zoom button.
        llZoom.setVisibility(llZoom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_move)
    public void onMoveClicked() {
        // Toggles the move panel shown under the move button.
        movePanel.setVisibility(movePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_copy)
    public void onCopyClicked() {
    }

    @OnClick(R.id.tv_replace)
    public void onReplaceClicked() {

    }

    @OnClick(R.id.tv_revocation)
    public void onRevocationClicked() {

    }
}
