/*
 * Shows a paged list of copywriting items from ApiProvider in a RecyclerView, where each row has
 * text, an optional cover image and buttons to copy the text, save the cover to the public
 * Pictures folder, or share the cover with the text. initView reads the "id" argument, wires
 * pull-to-refresh and scroll-to-bottom to loadData, builds the adapter over writingBeanList, then
 * starts the first load. loadData tags each request with requestSeq so only the newest reply
 * reaches showData, which appends parsed items, updates isMore and advances page. The fields page,
 * loading, isMore and requestSeq are shared by the refresh, scroll and response paths, all of
 * which run through the same list the adapter renders.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Util.RecyclerViewScrollListener;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;

import app.chat2.MediaItem;
import app.prefs.PermissionCallback;
import app.support.DisplayUtils2;
import app.support.ToastUtils;

import org.json.JSONObject;
import org.json.JSONException;
import org.json.JSONArray;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import json.EmptyValue;
import json.JsonObject;

import executor.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Future;

public class WritingFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EasyAdapter<MediaItem> adapter;
    /**
     * Next 1-based page to request; refresh resets it to 1 and showData advances it.
     */
    private int page = 1;
    /**
     * Type id from the arguments; 0 sends an empty type id, so the list is not filtered by type.
     */
    private int id;
    /**
     * True while the last parsed page is below the server's "pages" total; gates scroll-triggered
     * loads.
     */
    private boolean isMore;
    private boolean loading;
    /**
     * Incremented per request so that replies to superseded requests can be recognised and
     * dropped.
     */
    private int requestSeq;

    /**
     * Backing list owned by the adapter; showData appends to it and refresh clears it before
     * reloading.
     */
    private final List<MediaItem> writingBeanList = new ArrayList<>();

    private void createShareIntent(Uri stream, String shareText) {
        startActivity(new ShareCompat.IntentBuilder(requireActivity()).setText(shareText).setType("image/*").addStream(stream).createChooserIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
    }

    /**
     * Example: a refresh while page 2 is pending raises requestSeq from 1 to 2, so the page-2
     * reply sees seq 1 and is ignored.
     */
    private void loadData() {
        loading = true;
        int itemId = this.id;
        String typeId = "";
        if (itemId != 0) typeId = String.valueOf(itemId);
        final int seq = ++requestSeq;
        ApiProvider.getInstance().getCopyWritingList((integer, o) -> {
            if (seq != requestSeq) return;
            // Cleared before parsing, so a JSONException from showData still re-enables scroll
            // loading.
            loading = false;
            try {
                showData(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, typeId, String.valueOf(page));

    }

    public static WritingFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // Stored under "id", the key initView reads back.
        bundle.putInt("id", type);
        WritingFragment writingFragment = new WritingFragment();
        writingFragment.setArguments(bundle);
        return writingFragment;
    }

    private void saveImage(String uri) {
        // Runs on the IO executor because future.get() blocks until Glide has decoded the bitmap.
        AppExecutors.getIoExecutor().execute(() -> {
            Future<Bitmap> future = Glide.with(getActivity()).asBitmap().load(uri).submit();
            try {
                Bitmap bitmap = future.get();
                File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File dir = new File(dirFile, "微商换图");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by current milliseconds, e.g. "<millis>.png", inside a subfolder of the
                // public Pictures directory.
                File file = new File(dir, Calendar.getInstance().getTimeInMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(file);
                file.getAbsolutePath();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                ToastUtils.showSuccess("已保存图文");
                // Asks the media scanner to index the Pictures directory; any exception in this
                // block is only printed, with no toast.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dirFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showData(Object o) throws JSONException {
        swipeRefreshLayout.setRefreshing(false);
        // Expects a "data" object holding "pages" (total page count) and "list" (the items).
        JSONObject data = new JsonObject(o).getObject("data");
        // Example: page 2 of 3 gives isMore true; page 3 of 3 gives false and stops scroll
        // loading.
        isMore = page < data.getInt("pages");
        JSONArray dataArray = new EmptyValue(data.getJSONArray("list"));
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JsonObject jsonObject = new JsonObject(dataArray.get(i));
                writingBeanList.add(MediaItem.parse(jsonObject));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Incremented only after a response was parsed. A JSONException thrown above leaves page
        // unchanged, so the same page is requested again.
        page++;
    }

    /**
     * Builds "<yyyyMMdd_HHmmss>_NNN.png" with a zero-padded random 0 to 999, e.g. 7 becomes
     * "_007", to avoid name clashes within one second.
     */
    public String createFileName() {
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = dateFormat.format(currentTime);
        Random random = new Random();
        int randomNum = random.nextInt(1000);

        return timestamp + "_" + String.format(Locale.getDefault(), "%03d", randomNum) + ".png";

    }

    @Override
    public void initView() {
        swipeRefreshLayout = vContentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = vContentView.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            // Without arguments id stays 0 and the list is requested without a type.
            id = getArguments().getInt("id");
        }
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Resets paging and empties the list so the reload starts again from page 1.
            page = 1;
            writingBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // Skips while a request is in flight or after the last page was reached.
                if (!loading && isMore) {
                    loadData();
                }
            }
        });
        adapter = new EasyAdapter<>(getContext(), R.layout.item_writing, writingBeanList, (holder, mediaItem, i, helper) -> {
            holder.setText(R.id.tv_content, mediaItem.getContent());
            holder.setVisible(R.id.tv_cover, !TextUtils.isEmpty(mediaItem.getCoverUrl()));
            Glide.with(holder.getView(R.id.tv_cover)).load(mediaItem.getCoverUrl()).into((ImageView) holder.getView(R.id.tv_cover));
            // The share button is hidden for every row; its click listener is still set below.
            holder.setVisible(R.id.tv_template_edit, false);
            holder.setOnClickListener(R.id.tv_template_edit, v -> {
                // Loads the cover as a bitmap, writes it as PNG to cache/image, wraps it in a
                // FileProvider URI with authority "<package>.provider", then shares it with the
                // item text.
                Glide.with(this).asBitmap().load(mediaItem.getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A bitmap with zero width or height is not written or shared.
                        if (resource.getWidth() > 0 && resource.getHeight() > 0) {
                            try {
                                String dir = requireActivity().getCacheDir() + "/image";
                                File file = new File(dir);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                File cacheFile = new File(dir, createFileName());
                                FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                                resource.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                Uri uri = FileProvider.getUriForFile(requireContext(), requireActivity().getApplicationContext().getPackageName() + ".provider", cacheFile);
                                createShareIntent(uri, mediaItem.getContent());
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.show(requireContext(), "分享失败");
                            }
                        }
                    }
                });
            });
            holder.setOnClickListener(R.id.tv_writing_text, v -> {
                // Puts the item text on the clipboard as plain text.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", mediaItem.getContent());
                clipboardManager.setPrimaryClip(clip);
                ToastUtils.showText("已复制到剪切板");
            });

            holder.setOnClickListener(R.id.tv_writing_image, v -> {
                // Only acts when the item has a cover; the host activity must be a BaseActivity to
                // request the storage permission.
                if (!TextUtils.isEmpty(mediaItem.getCoverUrl())) {
                    ((BaseActivity) context).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onPermissionDenied() {
                            ToastUtils.showWarning("读写存储权限被拒绝~");
                        }

                        @Override
                        public void onPermissionGranted() {
                            saveImage(mediaItem.getCoverUrl());
                        }
                    });
                }
            });
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets 8dp top spacing, and the item at position size-2 also gets 8dp
                // bottom spacing, e.g. position 8 of 10.
                if (parent.getChildAdapterPosition(view) == writingBeanList.size() - 2) {
                    outRect.bottom = DisplayUtils2.dp2px(getContext(), 8f);
                }
                outRect.top = DisplayUtils2.dp2px(getContext(), 8f);
            }
        });
        // First load of page 1 once the adapter is attached.
        loadData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.layout_template;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

}
