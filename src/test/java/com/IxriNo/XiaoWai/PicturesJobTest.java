/*
 * Opens the camera screen directly, takes a shot and accepts it, then reads back what the screen
 * returned: its result code, and the saved file whose path arrives in the path extra.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The picture tools the other screens use (the picker and the crop are in HeadSwapJobTest). */
public class PicturesJobTest extends JobTest {

    @Test
    public void theCameraScreenReturnsTheShotUpright() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)).waitFor(500);
        TakePhotoActivity camera = host.current(TakePhotoActivity.class);
        host.tap("img_camera").tap("tv_use_photo_hint");

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Decodes the file named by the path extra, so the test also fails if the file was never
        // written.
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getStringExtra("path"));
        // The back camera lies at 90°: its 320x240 picture comes back turned, 240x320.
        assertEquals(240, photo.getWidth());
        assertEquals(320, photo.getHeight());
    }
}
