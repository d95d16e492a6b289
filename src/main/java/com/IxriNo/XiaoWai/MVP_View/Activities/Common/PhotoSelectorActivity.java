/*
 * Lists the media store's JPG, JPEG and PNG images in a four-column grid and returns the picked
 * file paths to the caller as an "images" string list. The static helpers request storage
 * permission, start this activity for a result and pass the first returned path to an
 * OnSelectSinglePhotoResult. The clip variant then sends that path through ClipImageActivity. The
 * "mode" extra sets the behaviour: above 1 it allows several picks, up to mode minus 2, kept in
 * sImageSelected; otherwise one pick is held in strLastSelected and hLastSelected. The right
 * title-bar text finishes the activity with either the picks or RESULT_CANCELED.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.prefs.PermissionCallback;

import app.support.DisplayUtils2;
import app.support.ToastUtils;

import transform.CornerTransform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoSelectorActivity extends BaseActivity {

    /**
     * Callback for the single-photo helpers: onSelected receives a file path, and onCanceled
     * covers a cancelled or empty result.
     */
    static public interface OnSelectSinglePhotoResult {
        void onSelected(String url);

        void onCanceled();
    }

    //region ——单选照片并裁剪
    static public void jumpToSelectSinglePhotoAndClip(BaseActivity activity, OnSelectSinglePhotoResult onSelectPhotoResult) {
        // Chains two activity results: first a photo is picked, then ClipImageActivity crops it,
        // and the caller only hears about the cropped file or a cancel.
        jumpToSelectSinglePhoto(activity, new OnSelectSinglePhotoResult() {

            @Override
            public void onSelected(String url) {
                // Keeps the picked file's last path segment with its separator, so
                // ".../DCIM/a.jpg" becomes ".../cliped/a.jpg"; the url must contain "/" or "\\".
                // isSudoku is read here, when the pick returns, so it holds whatever initView last
                // stored.
                String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + url.substring(Math.max(url.lastIndexOf("/"), url.lastIndexOf("\\")));
                activity.startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(url).outputPath(outputPath).isSudoku(isSudoku).toBundle(), 1002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // Success reports the crop's output path, not the originally picked one.
                        if (resultCode == Activity.RESULT_OK)
                            onSelectPhotoResult.onSelected(outputPath);
                        else
                            onSelectPhotoResult.onCanceled();
                    }
                });

            }

            @Override
            public void onCanceled() {

                onSelectPhotoResult.onCanceled();

            }
        });
    }
    //endregion

    //region ——单选照片
    static public void jumpToSelectSinglePhoto(BaseActivity activity, OnSelectSinglePhotoResult onSelectPhotoResult) {

        // Without storage permission nothing is started and the callback is never invoked; only a
        // toast is shown.
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                activity.startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode != Activity.RESULT_OK || data == null)
                            onSelectPhotoResult.onCanceled();
                        else {
                            // Only the first entry of the returned list is passed on, which in
                            // single mode is the only entry.
                            onSelectPhotoResult.onSelected(data.getStringArrayListExtra("images").get(0));
                        }

                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });


    }
    //endregion

    public static boolean isSudoku = false;

    ConstraintLayout clTitle;
    TextView mTextBarRight;
    RecyclerView recySelector;
    ConstraintLayout clEmpty;


    /**
     * Image file paths from the media store query, in the order the grid shows them; the adapter
     * reads this list.
     */
    final List<String> lstDatas = new ArrayList<>();
    EasyAdapter<String> adapter;
    GridLayoutManager glMgr;
    /**
     * Single-mode state: the holder whose check mark is on and the path it shows, both null while
     * nothing is held.
     */
    EasyViewHolder hLastSelected = null;
    String strLastSelected = null;

    TextView mTextTitle;
    /**
     * Multi-mode cap, replaced by mode minus 2 in initView; the default of 5 is never checked in
     * single mode.
     */
    int iMaxImgSelect = 5;
    Set<String> sImageSelected = new HashSet<>();

    /**
     * 0 or 1 means a single pick; any larger value means multiple picks.
     */
    int iSelectMode = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Shows the grid when at least one image was found, otherwise the empty-state layout.
     */
    private void configView(boolean photosExist) {

        if (photosExist) {
            clEmpty.setVisibility(View.GONE);
            recySelector.setVisibility(View.VISIBLE);
        } else {
            clEmpty.setVisibility(View.VISIBLE);
            recySelector.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {

        // Stored in the static field so the clip helper can still read it after this activity has
        // finished.
        isSudoku = getIntent().getBooleanExtra("isSudoku",false);

        clTitle = findViewById(R.id.title);
        mTextTitle = findViewById(R.id.text_title);


        LinearLayout.LayoutParams v1cl = (LinearLayout.LayoutParams) clTitle.getLayoutParams();
        // Pushes the title bar below the status bar; the params object is changed in place and set
        // again so the new margin is laid out.
        v1cl.topMargin = DisplayUtils2.getStatusBarHeight(this);
        clTitle.setLayoutParams(clTitle.getLayoutParams());
        // 选择模式
        iSelectMode = getIntent().getIntExtra("mode", 0);

        if (iSelectMode > 1) {
            // For example, mode 7 allows 5 images and the title starts as "(0/5)".
            iMaxImgSelect = iSelectMode - 2;
            mTextTitle.setText(String.format("选择图片(%d/%d)", sImageSelected.size(), iMaxImgSelect));

        }

        mTextBarRight = findViewById(R.id.text_bar_right);
        recySelector = findViewById(R.id.recy_selector);
        clEmpty = findViewById(R.id.cl_empty);

        mTextBarRight.setOnClickListener(view -> {

            // Multi mode cancels when no image is selected; single mode cancels when the button
            // reads "取消" or no item is held.
            if (iSelectMode > 1 ? sImageSelected.isEmpty() : ("取消".equals(mTextBarRight.getText()) || strLastSelected == null)) {

                // No data is attached, so the single-photo helper reports onCanceled.
                setResult(RESULT_CANCELED);
                finish();

            } else {

                // In multi mode the paths come from a HashSet, so the returned order follows the
                // set, not the order of clicks.
                final ArrayList imgs = new ArrayList<String>();
                if (iSelectMode > 1) {
                    for (String strImg : sImageSelected)
                        imgs.add(strImg);
                } else imgs.add(strLastSelected);

                // Anonymous Intent subclass whose initializer adds the list under "images", the
                // key the static helpers read.
                setResult(RESULT_OK, new Intent() {{
                    // 返回选中的图片
                    putStringArrayListExtra("images", imgs);
                }});
                finish();

            }

        });

        //// 找到图片并显示

        // 媒体库查询条件：JPG、JPEG或PNG格式的图片
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";

        String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};

        ContentResolver cntResover = getContentResolver();
        // 去数据库中找对应的文档
        Cursor cursor = cntResover.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, //内容提供者给我们提供看的数据的地址
                new String[]{MediaStore.MediaColumns.DATA},//用户去查询看的数据所对应的列
                selection,//对应的查询条件
                selectionArgs,//相应的查询的参数（防注入的查询）
                MediaStore.MediaColumns.DATE_MODIFIED);//用什么内容排序
        // cursor就是数据库中的表格
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the file path, because it is the only column requested; rows
            // arrive sorted by DATE_MODIFIED, oldest first.
            String uri = cursor.getString(0);
            lstDatas.add(uri);
        }
        configView(lstDatas.size() > 0);

        // Keeps no spare holders of view type 0 in the recycled pool; convert only ever turns the
        // check mark on and never clears it for a rebound item.
        if (recySelector.getRecycledViewPool() != null)
            recySelector.getRecycledViewPool().setMaxRecycledViews(0, 0);

        recySelector.setLayoutManager(glMgr = new GridLayoutManager(this, 4));
        recySelector.setAdapter(adapter = new EasyAdapter<String>(this, R.layout.recy_a_select_photo, lstDatas, new EasyAdapter.ItemConverter<String>() {
            @Override
            public void convert(EasyViewHolder EasyViewHolder, String strItem, int i, ViewAnimationHelper viewAnimationHelper) {
                viewAnimationHelper.stopAnimations();

                // Makes each cell square after its first layout: the height is set to the measured
                // width, and the listener then removes itself.
                EasyViewHolder.getView(R.id.layout_property).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                        if (true) {
                            v.getLayoutParams().height = v.getMeasuredWidth();
                        }

                        v.setLayoutParams(v.getLayoutParams());
                        v.removeOnLayoutChangeListener(this);
                    }
                });

                // Restores the single-mode check mark when the held item is bound again.
                if (strItem.equals(strLastSelected))
                    EasyViewHolder.setVisible(R.id.img_selected, true);

                // Loads a one-tenth-size thumbnail first, then the full image, into the cell.
                Glide.with(PhotoSelectorActivity.this).load(strItem).thumbnail(0.1f).transform(new CornerTransform(PhotoSelectorActivity.this, 0)).into(((ImageView) EasyViewHolder.getView(R.id.img_show)));
                EasyViewHolder.setOnClickListener(R.id.layout_property, view -> {
                    if (iSelectMode > 1) {

                        if (sImageSelected.contains(strItem))
                            sImageSelected.remove(strItem);
                        else {

                            // Adding is refused at the cap, but removing always works, so a user
                            // at 5/5 can still deselect.
                            if (sImageSelected.size() == iMaxImgSelect) {
                                ToastUtils.show(String.format("最多只能选择%d张图片", iMaxImgSelect));
                                return;
                            }

                            sImageSelected.add(strItem);

                        }
                        // The count in the title and this cell's mark are refreshed after each add
                        // or remove.
                        mTextTitle.setText(String.format("选择图片(%d/%d)", sImageSelected.size(), iMaxImgSelect));
                        EasyViewHolder.setVisible(R.id.img_selected, sImageSelected.contains(strItem));

                    } else {

                        // Clicking the held item again drops it and sets the button to "取消", which
                        // cancels; clicking another item holds it and shows "选择".
                        boolean bAlreadySelected = strItem.equals(strLastSelected);
                        EasyViewHolder.setVisible(R.id.img_selected, !bAlreadySelected);
                        strLastSelected = bAlreadySelected ? null : strItem;
                        mTextBarRight.setText(bAlreadySelected ? "取消" : "选择");
                        // Clears the mark on the previously held cell so that the earlier pick no
                        // longer looks selected.
                        if (hLastSelected != null && !hLastSelected.equals(EasyViewHolder))

                            hLastSelected.setVisible(R.id.img_selected, false);

                        hLastSelected = EasyViewHolder;

                    }
                });
            }
        }));
        // Jumps to the end of the grid, where the ascending sort puts the most recently modified
        // images.
        recySelector.scrollToPosition(adapter.getItemCount() - 1);

    }
}
