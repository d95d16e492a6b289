/*
 * Each start() call sends one OkHttp request and streams the response body into a file. The
 * request runs on OkHttp's thread, while every listener call is posted to a main-thread Handler. A
 * failed status or an I/O error removes the file and reports onFailed.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into the DCIM directory, under the given file name or the url's last path
 * segment. The listener hears of it on the main thread.
 */
public class FileDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final String fileName;
    private DownloadListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileDownloader(Context context, String url) {
        // When the url has no last path segment the name is null, and start() uses the current
        // time in milliseconds as the file name instead.
        this(context, url, Uri.parse(url).getLastPathSegment());
    }

    public FileDownloader(Context context, String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public FileDownloader setListener(DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // This is posted before the request is queued, and the same Handler delivers onSuccess and
        // onFailed, so onPrepare always runs first.
        handler.post(() -> {
            if (listener != null) {
                listener.onPrepare();
            }
        });
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(dir, fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including when an
                // IOException is thrown for a non-2xx status.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    dir.mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    handler.post(() -> {
                        // The listener is read when the message runs, so a listener set after
                        // start() still hears the result.
                        if (listener != null) {
                            listener.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    // Removes a partly written file; if the failure came before the file was
                    // opened, there is nothing to delete.
                    file.delete();
                    failed(e);
                }
            }
        });
    }

    private void failed(Throwable e) {
        handler.post(() -> {
            if (listener != null) {
                listener.onFailed(e);
            }
        });
    }
}
