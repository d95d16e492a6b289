/*
 * Shows a grid of device media, lets the user pick items and reports each pick to the host
 * activity through Callback, which onAttach requires the host to implement. onViewCreated reads
 * the arguments and builds the presenter, grid adapter, folder label, confirm button and scroll
 * listener, and onActivityCreated, which runs after it, asks the presenter to load. The presenter
 * answers through the MediaView methods onMediaLoaded and onFolderLoaded. Grid clicks go through
 * toggleSelection, which edits selectedPaths in multi mode and passes the path straight up in
 * single mode. The folder popup swaps the grid's data for one folder or reloads all media, and a
 * camera capture returns through onActivityResult.
 */
package com.mitenia.medialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.medialib.adapter.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.IxriNo.XiaoWai.R;

import model.Folder;
import model.MediaItem;

import folder.FolderAdapter;

import presenter.MediaPresenter;
import presenter.MediaView;

import util.CameraHelper;
import util.MediaUtils;

public class MultiSelectorFragment extends Fragment implements MediaView, ImageGridAdapter.OnImageClickListener {

    /**
     * Contract the host activity implements. The first and third methods fire only in multi mode,
     * the second only in single mode, and the fourth after a successful camera capture.
     */
    public interface Callback {
        void onImageSelected(String path);

        void onSingleImageChosen(String path);

        void onImageDeselected(String path);

        void onCameraPhotoTaken(File photoFile);
    }

    /**
     * Set in onAttach from the context, so it is the host activity itself.
     */
    private Callback callback;

    private ImageGridAdapter adapter;
    private int maxCount;
    private int mediaType = 1;
    /**
     * 1 means multi select; it drives toggleSelection and the adapter's multi-select flag.
     */
    private int selectMode;
    private boolean showCamera = false;
    private MediaPresenter presenter;
    protected final String tag = getClass().getName();
    private GridLayoutManager layoutManager;

    /**
     * May become the DEFAULT_LIST argument list itself, so items added here go into that same list
     * object.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private View anchorView;
    private TextView dateText;
    private Button confirmButton;
    private RecyclerView recyclerView;
    private TextView folderText;
    private ListPopupWindow folderPopup;
    private FolderAdapter folderAdapter;

    /**
     * Built once, on the first tap of the folder label, and sized from the grid at that moment;
     * for example a grid 1600 px tall gives a popup 1600 * 5 / 8 = 1000 px tall.
     */
    private void showFolderPopup() {
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(recyclerView.getWidth());
        folderPopup.setWidth(recyclerView.getWidth());
        folderPopup.setHeight(recyclerView.getHeight() * 5 / 8);
        folderPopup.setAnchorView(anchorView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                folderAdapter.setSelectedIndex(position);
                // The grid change runs 100 ms after setSelectedIndex, posted to the main thread's
                // queue.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        folderPopup.dismiss();
                        // the first entry stands for all media
                        if (position == 0) {
                            // Reloading goes back through onMediaLoaded, which reapplies the
                            // current selection to the full list.
                            presenter.load();
                            folderText.setText(mediaType == 2 ? R.string.all_videos : R.string.all_images);
                            if (showCamera) {
                                adapter.setCameraVisible(true);
                            } else {
                                adapter.setCameraVisible(false);
                            }
                        } else {
                            // Any other position is a single folder; its items replace the grid,
                            // and the camera cell is hidden because it only shows in the all-media
                            // view.
                            Folder itemFolder = (Folder) parent.getAdapter().getItem(position);
                            if (itemFolder != null) {
                                adapter.setData(itemFolder.mediaItems);
                                folderText.setText(itemFolder.name);
                                // The new data has no selection marks yet, so the paths held here
                                // are applied again.
                                if (selectedPaths != null && selectedPaths.size() > 0) {
                                    adapter.setSelectedPaths(selectedPaths);
                                }
                            }
                            adapter.setCameraVisible(false);
                        }
                        // Each folder switch starts the grid back at the top.
                        recyclerView.smoothScrollToPosition(0);
                    }
                }, 100L);
            }
        });
    }

    @Override
    public void onMediaLoaded(List<MediaItem> mediaItems) {
        adapter.setData(mediaItems);
        if (selectedPaths != null && selectedPaths.size() > 0) {
            adapter.setSelectedPaths(selectedPaths);
        }
        presenter.onDataLoaded(mediaItems);
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public void onFolderLoaded(List<Folder> folders) {
        folderAdapter.setFolders(folders);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void openCamera() {
        // The helper gets this fragment, and the photo file it records is read back in
        // onActivityResult.
        CameraHelper.openCamera(this, mediaType);
    }


    /**
     * In multi mode a tapped path already held is removed, otherwise it is added unless the count
     * equals maxCount; for example with a maximum of 9 and 9 held, a new tap only shows a toast.
     * The confirm label shows the count, e.g. three picks read confirm(3). The local list changes
     * before the host is told.
     */
    private void toggleSelection(MediaItem mediaItem, int position) {
        if (mediaItem != null) {
            // multi select mode
            if (selectMode == 1) {
                if (selectedPaths.contains(mediaItem.path)) {
                    selectedPaths.remove(mediaItem.path);
                    if (selectedPaths.size() != 0) {
                        confirmButton.setEnabled(true);
                        confirmButton.setText(getResources().getString(R.string.confirm) + "(" + selectedPaths.size() + ")");
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setText(R.string.confirm);
                    }
                    if (callback != null) {
                        callback.onImageDeselected(mediaItem.path);
                    }
                } else {
                    // Returning here also skips refreshItem, so the cell keeps its unselected
                    // look.
                    if (maxCount == selectedPaths.size()) {
                        Toast.makeText(getActivity(), R.string.max_count_reached, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedPaths.add(mediaItem.path);
                    confirmButton.setEnabled(true);
                    confirmButton.setText(getResources().getString(R.string.confirm) + "(" + selectedPaths.size() + ")");
                    if (callback != null) {
                        callback.onImageSelected(mediaItem.path);
                    }
                }
                // Only the tapped cell is redrawn, not the whole grid.
                adapter.refreshItem(position);
            } else {
                // Single mode stores nothing here; the host decides what happens to the path.
                if (callback != null) {
                    callback.onSingleImageChosen(mediaItem.path);
                }

            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // A null item from the adapter is ignored by toggleSelection.
        toggleSelection(adapter.getItem(position), position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter was created in onViewCreated, which runs before this lifecycle method.
        presenter.load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the camera capture
        if (requestCode == 32) {
            // A successful capture goes to the host. Otherwise any file already created is deleted
            // and the shared field cleared, so a later result cannot report a stale photo.
            if (resultCode == Activity.RESULT_OK) {
                if (CameraHelper.photoFile != null && callback != null) {
                    callback.onCameraPhotoTaken(CameraHelper.photoFile);
                }
            } else {
                if (CameraHelper.photoFile != null && CameraHelper.photoFile.exists()) {
                    CameraHelper.photoFile.delete();
                    CameraHelper.photoFile = null;
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host without Callback fails at attach time with a message naming the required
            // interface, not at the first click.
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiSelectorFragment.Callback interface...");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup keeps the size it was built with, so it is closed before the layout changes.
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        // Columns are recomputed with the same 120 argument used at creation, so rotation changes
        // the count per row.
        layoutManager.setSpanCount(MediaUtils.calcSpanCount(getActivity(), 120.0F));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MediaPresenter(getActivity(), this);
        // Arguments must be set, as the host does with its bundle, or these reads fail.
        maxCount = getArguments().getInt("MAX_SELECT_COUNT");
        mediaType = getArguments().getInt("MEDIA_TYPE");
        selectMode = getArguments().getInt("SELECT_MODE");
        if (selectMode == 1) {
            ArrayList<String> tmp = getArguments().getStringArrayList("DEFAULT_LIST");
            // An empty or missing default list keeps the field's own empty list.
            if (tmp != null && tmp.size() > 0) {
                selectedPaths = tmp;
            }
        }
        // With no SHOW_CAMERA key the camera cell is shown.
        showCamera = getArguments().getBoolean("SHOW_CAMERA", true);
        adapter = new ImageGridAdapter(getActivity(), showCamera, this);
        adapter.setMediaType(mediaType);
        adapter.setSelectMode(selectMode);
        adapter.setMultiSelect(selectMode == 1);

        anchorView = view.findViewById(R.id.footer);
        dateText = (TextView) view.findViewById(R.id.timeline_area);
        dateText.setVisibility(View.GONE);
        folderText = (TextView) view.findViewById(R.id.category_btn);
        // Media type 2 labels the grid as videos, any other type as images.
        folderText.setText(mediaType == 2 ? R.string.all_videos : R.string.all_images);
        folderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderPopup == null) {
                    // The popup is created lazily here, then shown or hidden on each tap.
                    showFolderPopup();
                }
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.show();
                    int index = folderAdapter.getSelectedIndex();
                    // Index 0 stays 0 and any other index moves one row up, e.g. selected index 3
                    // scrolls the list to row 2.
                    index = index == 0 ? index : index - 1;
                    folderPopup.getListView().setSelection(index);
                }
            }
        });

        confirmButton = (Button) view.findViewById(R.id.confirm_btn);
        // With nothing preselected the button starts disabled with the plain label.
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            confirmButton.setText(R.string.confirm);
            confirmButton.setEnabled(false);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.grid);
        // The grid's column count comes from MediaUtils with a 120 argument, the same call made on
        // configuration change.
        layoutManager = new GridLayoutManager(getActivity(), MediaUtils.calcSpanCount(getActivity(), 120.0F));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The date label shows only while the user drags and hides once scrolling is idle;
                // settling leaves it as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dateText.setVisibility(View.GONE);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dateText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The date comes from the item after the first visible one, e.g. first visible 4
                // reads item 5, but the last index is kept as is.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (dateText.getVisibility() == View.VISIBLE) {
                    if (position == adapter.getItemCount() - 1) {
                        position = adapter.getItemCount() - 1;
                    } else {
                        position++;
                    }
                    MediaItem mediaItem = adapter.getItem(position);
                    // A null item leaves the previous date text in place.
                    if (mediaItem != null) {
                        dateText.setText(MediaUtils.formatDate(mediaItem.path));
                    }
                }
            }
        });


        // Created at the end of onViewCreated, before the popup or onFolderLoaded can use it.
        folderAdapter = new FolderAdapter(getActivity());
        folderAdapter.setMediaType(mediaType);
    }
}
