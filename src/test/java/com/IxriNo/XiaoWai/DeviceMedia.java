package com.IxriNo.XiaoWai;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the device's media store (the system's media provider, which Robolectric lacks):
 * the pictures and videos on the external storage, brought up to date on each query, in one
 * table with MediaStore's column names. Images, video and files URIs select by media type; insert
 * adds a row; openFile opens a row's file. For the start command, the device's camera folder
 * holds copies of the pictures in the folder that the environment variable XIAOWAI_PICTURES names.
 */
public class DeviceMedia extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        File[] pictures = System.getenv("XIAOWAI_PICTURES") == null ? null : new File(System.getenv("XIAOWAI_PICTURES")).listFiles();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            try {
                camera.mkdirs();
                Files.copy(pictures[i].toPath(), new File(camera, pictures[i].getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                + " bucket_display_name TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    /** Drops the rows of files that are gone, adds the files not yet listed. */
    private void refresh() {
        try (Cursor rows = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) db.delete("files", "_id=" + rows.getLong(0), null);
            }
        }
        scan(Environment.getExternalStorageDirectory());
        // Robolectric keeps the public folders (DCIM, Pictures) under another root.
        File publicRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
        if (!publicRoot.equals(Environment.getExternalStorageDirectory())) scan(publicRoot);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (mimeType(file.getName()) != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                db.insertWithOnConflict("files", null, describe(values), SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return null;
    }

    /** Fills in the columns a scanner reads from the file itself. */
    private static ContentValues describe(ContentValues values) {
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        String mime = mimeType(file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        if (!values.containsKey(MediaStore.MediaColumns.MIME_TYPE)) values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime == null ? MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                : mime.startsWith("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        return values;
    }

    /** The media type a URI stands for: images, video, or any (files). */
    private static String where(Uri uri, String selection) {
        String type = uri.getPathSegments().contains("images") ? "1" : uri.getPathSegments().contains("video") ? "3" : null;
        String only = type == null ? null : MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + type;
        String id = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")
                ? MediaStore.MediaColumns._ID + "=" + uri.getLastPathSegment() : null;
        String result = selection == null || selection.isEmpty() ? null : "(" + selection + ")";
        for (String part : new String[]{only, id}) {
            if (part != null) result = result == null ? part : result + " AND " + part;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        refresh();
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || values.getAsString(MediaStore.MediaColumns.DATA) == null) return null;
        long id = db.insertWithOnConflict("files", null, describe(new ContentValues(values)), SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query("files", new String[]{MediaStore.MediaColumns.DATA}, where(uri, null), null, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }
}
