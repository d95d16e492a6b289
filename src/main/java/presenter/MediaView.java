/*
 * Receives MediaPresenter's results: onMediaLoaded gets the queried items on the main thread, and
 * onFolderLoaded, followed by refresh, gets the grouped folders.
 */
package presenter;

import java.util.List;

import model.Folder;
import model.MediaItem;

/**
 * The screen MediaPresenter loads media for.
 */
public interface MediaView {

    void onMediaLoaded(List<MediaItem> mediaItems);

    void onFolderLoaded(List<Folder> folders);

    /**
     * 0 pictures and videos, 1 pictures, 2 videos.
     */
    int getMediaType();

    int getPageIndex();

    void refresh();
}
