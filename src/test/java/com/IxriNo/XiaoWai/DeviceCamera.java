/*
 * Gives the app two cameras that take real JPEG pictures. getNumberOfCameras and getCameraInfo
 * describe a back camera at id 0 and a front camera for any other id. takePicture encodes the
 * drawn scene at the picture size in the camera's parameters. capture answers camera-app intents
 * by writing to the URI the request names. Both paths draw the same scene, so a test sees the same
 * kind of image however a photo is taken.
 */
package com.IxriNo.XiaoWai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Stand-in for the device's cameras (Robolectric's Camera shadow has none and takes empty
 * pictures): a back camera mounted at 90° and a front one at 270°; a picture is a JPEG of the
 * picture size set, showing a plain scene (sky, ground, a sun); and the camera app that other apps
 * ask for a photo or a video.
 * Registered in robolectric.properties.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    /**
     * The Camera this shadow belongs to; it is handed to the JPEG callback in place of a camera
     * object.
     */
    @RealObject
    private Camera real;

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = cameraId == 0 ? 90 : 270;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        // The raw callback is never called, and without a JPEG callback nothing is encoded.
        if (jpeg == null) return;
        // Because the size comes from getParameters, a picture size the app set earlier decides
        // the JPEG's dimensions.
        Camera.Size size = getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg.onPictureTaken(out.toByteArray(), real);
    }

    /** The plain scene the cameras see. */
    private static Bitmap scene(int width, int height) {
        Bitmap scene = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.rgb(120, 180, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(90, 160, 60));
        // The ground fills the bottom third. The sun's radius is an eighth of the height, centred
        // a quarter of the way in: at 640x480 the ground starts at y=320 and the sun sits at
        // (160,120) with radius 60.
        canvas.drawRect(0, height * 2 / 3f, width, height, paint);
        paint.setColor(Color.rgb(250, 210, 40));
        canvas.drawCircle(width / 4f, height / 4f, height / 8f, paint);
        return scene;
    }

    /**
     * The device's camera app, as another app answers ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE:
     * it writes a picture of the scene (or a copy of a video the host holds) to EXTRA_OUTPUT and
     * returns RESULT_OK with the output's address.
     */
    static Intent capture(Intent request) {
        // The result intent's data is this same URI, so the caller finds its output where it asked
        // for it.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            if (MediaStore.ACTION_VIDEO_CAPTURE.equals(request.getAction())) {
                // The path is relative, so it resolves against the working directory, and the host
                // has to run from the folder that holds stubs/.
                Files.copy(new File("stubs/appserver/data/files/sample.mp4").toPath(), out);
            } else {
                scene(640, 480).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            // IO failures are rethrown unchecked, since capture declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
        return new Intent().setData(output);
    }
}
