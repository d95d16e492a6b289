/*
 * load queries the media library on an io thread for the view's media type and passes the items,
 * newest first, to view.onMediaLoaded on the main thread. onDataLoaded turns a list of items into
 * the folder list, with an all-items entry first and then one entry per directory. It hands that
 * list to view.onFolderLoaded and then calls view.refresh.
 */
package presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.Folder;
import model.MediaItem;

/**
 * Reads the device's pictures and videos, newest first, and groups them by directory.
 */
public class MediaPresenter {

    private final Context context;
    private final MediaView view;

    public MediaPresenter(Context context, MediaView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    /**
     * Queries the media library off the main thread and hands the items to the view on it.
     */
    public void load() {
        // getMediaType is called on the calling thread, before the work moves to the io thread.
        int mediaType = view.getMediaType();
        Observable.fromCallable(() -> query(mediaType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onMediaLoaded, Throwable::printStackTrace);
    }

    /**
     * Builds the folder list from the loaded items: entry 0 holds all of them (the folder list
     * names it), then one entry per directory.
     */
    public void onDataLoaded(List<MediaItem> mediaItems) {
        Folder all = new Folder(null);
        all.mediaItems.addAll(mediaItems);
        // LinkedHashMap keeps folders in the order of their first item, so with newest-first input
        // each folder's place follows its newest item.
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (MediaItem item : mediaItems) {
            File dir = new File(item.path).getParentFile();
            // Keyed by full path, so two directories with the same name stay separate. For
            // example, /sdcard/DCIM/a.jpg goes under key /sdcard/DCIM with the name DCIM, while a
            // path with no parent gets key "" and the name "/".
            String key = dir == null ? "" : dir.getAbsolutePath();
            Folder folder = folders.get(key);
            if (folder == null) {
                folder = new Folder(dir == null ? "/" : dir.getName());
                folders.put(key, folder);
            }
            folder.mediaItems.add(item);
        }
        List<Folder> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        view.onFolderLoaded(result);
        view.refresh();
    }

    private List<MediaItem> query(int mediaType) {
        List<MediaItem> items = new ArrayList<>();
        String selection;
        // Any value other than 1 or 2 selects both pictures and videos.
        if (mediaType == 1) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (mediaType == 2) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Files.FileColumns.DATA},
                selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor gives an empty list, rows with no path are skipped, and
            // try-with-resources closes the cursor.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        items.add(new MediaItem(path));
                    }
                }
            }
        }
        return items;
    }
}
