/*
 * FileDownloader calls onPrepare first, then either onSuccess or onFailed.
 */
package app.media;

/**
 * Progress of a FileDownloader; every call comes on the main thread.
 */
public interface DownloadListener2 {

    void onPrepare();

    /**
     * @param path the downloaded file
     */
    void onSuccess(String path);

    void onFailed(Throwable e);
}
