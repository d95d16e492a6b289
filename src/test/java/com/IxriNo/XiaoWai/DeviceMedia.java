/*
 * Serves the device's media through a content provider backed by an in-memory SQLite table, files,
 * with one row per picture or video on external storage. onCreate copies the pictures named by
 * XIAOWAI_PICTURES into DCIM/Camera and creates the table. Every query first calls refresh, which
 * drops rows whose files are gone and scans storage for new ones, with describe filling each row
 * from its file. where turns a URI into a WHERE clause and is shared by query, openFile, delete
 * and update. videoHeader and box read an MP4's length and size, which the nested shadows hand to
 * the media framework.
 */
package com.IxriNo.XiaoWai;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * Stand-in for the device's media store (the system's media provider, which Robolectric lacks):
 * the pictures and videos on the external storage, brought up to date on each query, in one
 * table with MediaStore's column names. Images, video and files URIs select by media type; insert
 * adds a row; openFile opens a row's file. For the start command, the device's camera folder
 * holds copies of the pictures in the folder that the environment variable XIAOWAI_PICTURES names.
 * Its nested shadows play the media framework for videos.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * SQLiteDatabase.create(null) gives an in-memory database, so rows last only as long as this
     * provider.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // When the variable is unset or names nothing listable, pictures is null and the loop
        // copies nothing.
        File[] pictures = System.getenv("XIAOWAI_PICTURES") == null ? null : new File(System.getenv("XIAOWAI_PICTURES")).listFiles();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            try {
                camera.mkdirs();
                // COPY_ATTRIBUTES keeps each picture's modification time, which describe stores as
                // date_modified and which test pickers can sort on. If the target file already
                // exists, copy throws; that exception is printed and the remaining pictures are
                // still copied.
                Files.copy(pictures[i].toPath(), new File(camera, pictures[i].getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        db = SQLiteDatabase.create(null);
        // _data is UNIQUE, so a rescan's insert with CONFLICT_IGNORE leaves already listed files
        // as they are instead of adding duplicates.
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
        // The whole external storage is rescanned on every query, so a file the app wrote appears
        // in its next query.
        scan(Environment.getExternalStorageDirectory());
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, and the recursion stops there.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (mimeType(file.getName()) != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                // CONFLICT_IGNORE keeps an existing row, including its first date_added.
                db.insertWithOnConflict("files", null, describe(values), SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    private static String mimeType(String name) {
        // The extension match ignores case: PHOTO.JPG is image/jpeg.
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
        // Dates are in seconds, as the media store's date columns use. date_added is the time the
        // row was written, not a date read from the file.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        return values;
    }

    /** The media type a URI stands for: images, video, or any (files). */
    private static String where(Uri uri, String selection) {
        // 1 and 3 are the values of MediaStore's MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO. A URI
        // naming neither images nor video selects every media type.
        String type = uri.getPathSegments().contains("images") ? "1" : uri.getPathSegments().contains("video") ? "3" : null;
        String only = type == null ? null : MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + type;
        // A numeric last segment also selects that row: a URI ending in images/media/7 gives
        // media_type=1 AND _id=7.
        String id = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")
                ? MediaStore.MediaColumns._ID + "=" + uri.getLastPathSegment() : null;
        // The caller's selection is put in parentheses so its ORs don't swallow the added terms:
        // "a OR b" on an images URI becomes "(a OR b) AND media_type=1".
        String result = selection == null || selection.isEmpty() ? null : "(" + selection + ")";
        for (String part : new String[]{only, id}) {
            if (part != null) result = result == null ? part : result + " AND " + part;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        refresh();
        // The cursor is returned open, and the caller is left to close it.
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || values.getAsString(MediaStore.MediaColumns.DATA) == null) return null;
        // describe works on a copy, so the caller's values stay unchanged. CONFLICT_REPLACE makes
        // a second insert of the same path replace the old row, and the row gets a new id.
        long id = db.insertWithOnConflict("files", null, describe(new ContentValues(values)), SQLiteDatabase.CONFLICT_REPLACE);
        // The returned URI is the given URI plus the new id, and where reads that id back as _id.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openFile doesn't refresh, so only rows already listed or inserted can be opened. When
        // several rows match, the first one is used.
        try (Cursor cursor = db.query("files", new String[]{MediaStore.MediaColumns.DATA}, where(uri, null), null, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // parseMode turns a mode string such as "r" or "w" into the flags that open needs.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only rows are removed; the files stay on storage, so the next query's refresh lists them
        // again.
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The values are written as given, with none of the columns that describe would fill.
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    /**
     * A video's length in milliseconds, width and height, read from its MP4 header (the movie
     * header and the tracks' headers); the video is a file or an address (fetched). Null when it
     * can't be read as one.
     */
    static int[] videoHeader(String path) {
        try (InputStream in = path.startsWith("http://") || path.startsWith("https://") ? new URL(path).openStream()
                : Files.newInputStream(new File(path).toPath())) {
            int[] header = new int[3];
            // header holds milliseconds, width and height. The result is null unless an mvhd box
            // was found, and width and height stay 0 when no track header gives them.
            return box(ByteBuffer.wrap(in.readAllBytes()), header) ? header : null;
        } catch (IOException | RuntimeException e) {
            // Malformed boxes whose reads run past the data are treated the same as unreadable
            // videos.
            return null;
        }
    }

    /** Reads the boxes in the buffer's remaining bytes, going into moov and trak; true once mvhd is read. */
    private static boolean box(ByteBuffer bytes, int[] header) {
        boolean found = false;
        while (bytes.remaining() >= 8) {
            // Each box begins with a 4-byte big-endian size that counts its own 8 header bytes,
            // followed by a 4-byte type.
            int start = bytes.position(), size = bytes.getInt();
            String type = new String(new byte[]{bytes.get(), bytes.get(), bytes.get(), bytes.get()}, java.nio.charset.StandardCharsets.US_ASCII);
            // A size under 8 or one that runs past the buffer's limit ends the scan of this level.
            if (size < 8 || start + size > bytes.limit()) break;
            // The slice starts just after the 8 header bytes, so offsets into body count from the
            // box's version byte.
            ByteBuffer body = bytes.slice().limit(size - 8);
            if (type.equals("moov") || type.equals("trak")) {
                found |= box(body, header);
            } else if (type.equals("mvhd")) {
                // A version-1 movie header uses 64-bit times, with timescale at offset 20 and
                // duration at 24. Version 0 has them at 12 and 16.
                boolean wide = body.get(0) == 1;
                long timescale = body.getInt(wide ? 20 : 12) & 0xffffffffL;
                long duration = wide ? body.getLong(24) : body.getInt(16) & 0xffffffffL;
                // Duration over timescale, in milliseconds: 90000 units at timescale 600 gives
                // 150000 ms. Math.max stops a zero timescale from dividing by zero.
                header[0] = (int) (duration * 1000 / Math.max(timescale, 1));
                found = true;
            } else if (type.equals("tkhd") && body.getInt(size - 16) != 0) {
                // width and height, 16.16 fixed point, end the track header
                header[1] = body.getInt(size - 16) >> 16;
                // Shifting right 16 bits keeps the whole pixels: 0x01400000 becomes 320. Tracks
                // with zero width, such as audio, are skipped by the check above, so the last
                // visual track read sets the size.
                header[2] = body.getInt(size - 12) >> 16;
            }
            // Moves on to the next box by its declared size, however much of the body was read.
            bytes.position(start + size);
        }
        return found;
    }

    /** The media framework reading a video: its length, and a frame of its size. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        protected void setDataSource(String path) {
            // The metadata is registered under the same path string the shadow's own setDataSource
            // then receives.
            describe(path);
            super.setDataSource(path);
        }

        @Implementation
        protected void setDataSource(String uri, Map<String, String> headers) {
            describe(uri);
            super.setDataSource(uri, headers);
        }

        private static void describe(String path) {
            int[] header = videoHeader(path);
            if (header == null) return;
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(header[0]));
            // Each side is at least 1 because createBitmap rejects zero sizes, so a video with no
            // visual track still gets a 1x1 frame.
            Bitmap frame = Bitmap.createBitmap(Math.max(header[1], 1), Math.max(header[2], 1), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            // what getFrameAtTime() asks for
            addFrame(path, 1, frame);
        }
    }

    /** The video player knowing the length of the video it is given. */
    @Implements(VideoView.class)
    public static class VideoPlayer extends ShadowVideoView {
        @Implementation
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            int[] header = videoHeader(path);
            // An unreadable video gets duration 0.
            setDuration(header == null ? 0 : header[0]);
        }
    }
}
