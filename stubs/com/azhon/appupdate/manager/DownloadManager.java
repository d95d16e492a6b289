/*
 * Replacement for AppUpdate's DownloadManager (com.azhon.appupdate.manager), which no registry here
 * serves. download() offers the update in a dialog when the given version code is newer than the
 * installed app's; on consent it downloads the apk into the app's external cache folder, shows the
 * progress in a notification with the small icon, and then opens the installer through the app's
 * FileProvider (authority: package name + ".provider").
 */
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private static DownloadManager manager;

    private Context context;
    private String apkName = "";
    private String apkUrl = "";
    private String apkDescription = "";
    private String apkVersionName = "";
    private int apkVersionCode = Integer.MIN_VALUE;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Offers the update when it is newer than the installed version; without a version code it downloads at once. */
    public void download() {
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            log("apkUrl and apkName must be set");
            return;
        }
        if (apkVersionCode == Integer.MIN_VALUE) {
            startDownload();
            return;
        }
        if (apkVersionCode <= installedVersionCode()) {
            log("version " + apkVersionCode + " is not newer than the installed one");
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            log("the update dialog needs a running Activity");
            return;
        }
        // A plain AlertDialog; AppUpdate shows its own update dialog instead.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (apkVersionName == null ? "" : apkVersionName))
                .setMessage(apkDescription)
                .setNegativeButton("取消", null)
                .setPositiveButton("升级", (d, which) -> startDownload())
                .create();
        dialog.show();
        if (configuration.getDialogButtonColor() != -1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(configuration.getDialogButtonColor());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(configuration.getDialogButtonColor());
        }
    }

    private long installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    private synchronized void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        Context appContext = context.getApplicationContext();
        File folder = appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir();
        File apk = new File(folder, apkName);
        Handler main = new Handler(Looper.getMainLooper());
        // A bare thread does the download; AppUpdate runs it in its own service.
        new Thread(() -> {
            boolean done = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int lastPercent = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        int percent = total > 0 ? (int) (read * 100 / total) : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(appContext, "正在下载新版本", percent);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                done = true;
            } catch (Exception e) {
                log("download failed: " + e);
            }
            boolean downloaded = done;
            main.post(() -> {
                downloading = false;
                notifyProgress(appContext, downloaded ? "下载完成" : "下载失败", downloaded ? 100 : 0);
                if (downloaded && configuration.isJumpInstallPage()) {
                    install(appContext, apk);
                }
            });
        }).start();
    }

    private void notifyProgress(Context appContext, String title, int percent) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        if (percent >= 0 && percent < 100) {
            builder.setProgress(100, percent, false);
        }
        try {
            notificationManager.notify(NOTIFY_ID, builder.build());
        } catch (SecurityException e) {
            log("notification not allowed: " + e);
        }
    }

    private void install(Context appContext, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            appContext.startActivity(intent);
        } catch (Exception e) {
            log("cannot open the installer: " + e);
        }
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.e(TAG, message);
        }
    }
}
