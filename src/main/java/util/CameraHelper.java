/*
 * Starts an outside camera app that records into a new file in the public DCIM folder. The file is
 * passed to the app as a FileProvider content URI. The file is then kept in a static field so the
 * fragment's result handler can read it.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Opens the camera app for the media picker. The capture is written to photoFile and its result
 * arrives in the fragment's onActivityResult with request code 32.
 */
public class CameraHelper {

    /**
     * Every call overwrites this, so it names only the latest capture, and it is null until the
     * first call.
     */
    public static File photoFile;

    /**
     * Media type 2 records a video, any other takes a picture.
     */
    public static void openCamera(Fragment fragment, int mediaType) {
        Context context = fragment.requireContext();
        boolean video = mediaType == 2;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // The name comes from the current time in milliseconds, as in IMG_<millis>.jpg or
        // VID_<millis>.mp4.
        photoFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        // the provider declared in the manifest
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 32);
    }
}
