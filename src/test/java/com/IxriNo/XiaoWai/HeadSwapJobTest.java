/*
 * Drives the main screen's first two tabs end to end through host, with pictures placed on
 * external storage and data from the local server. The head swap test builds a group photo with
 * two identical heads and a new head whose centre is a green square. It marks one head, crops the
 * new head, runs the swap and checks the saved picture pixel by pixel, including the watermark
 * band. The copywriting test opens a category from the server and checks copying to the clipboard,
 * saving as a 600-pixel-wide picture, and sharing through a chooser intent.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadSuccessActivity;
import com.IxriNo.XiaoWai.MVP_View.FragmentsActivity;
import com.mitenia.medialib.PhotoPreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** The main screen's first two tabs: head swap and daily copywriting. */
public class HeadSwapJobTest extends JobTest {

    /**
     * An exact colour, so the watermark count can compare pixels against it with !=.
     */
    private static final int BACKGROUND = Color.BLUE;

    /** 320x300, blue, with the same head (a yellow face, black eyes) at (45,100) and (205,100), 100x100. */
    private static Bitmap groupPhoto() {
        Bitmap photo = Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKGROUND);
        Canvas canvas = new Canvas(photo);
        Paint yellow = new Paint(), black = new Paint();
        yellow.setColor(Color.YELLOW);
        black.setColor(Color.BLACK);
        for (int left : new int[]{45, 205}) {
            // Each face is a radius-45 circle centred at (left+50,150), so the faces span x
            // 50..140 and 210..300 and y 105..195, inside the 100x100 squares.
            canvas.drawCircle(left + 50, 150, 45, yellow);
            canvas.drawCircle(left + 33, 135, 7, black);
            canvas.drawCircle(left + 67, 135, 7, black);
        }
        return photo;
    }

    /** 150x100: a green square between two red bands, so only a centred square crop is all green. */
    private static Bitmap newHead() {
        Bitmap head = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.RED);
        for (int y = 0; y < 100; y++) {
            // Columns 25 to 124 are green, so a 100x100 crop starting at x=25 is the only square
            // crop that is all green.
            for (int x = 25; x < 125; x++) head.setPixel(x, y, Color.GREEN);
        }
        return head;
    }

    /**
     * Looks the view up once, then drains the main looper after each click so that the work each
     * click posts runs before the next click.
     */
    private void press(String id, int times) {
        View button = host.find(id);
        for (int i = 0; i < times; i++) {
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean green(int color) {
        // Loose thresholds let scaled or antialiased green still count, while blue, yellow, red
        // and black all fail.
        return Color.green(color) > 150 && Color.red(color) < 80 && Color.blue(color) < 80;
    }

    /** Drawn for real: the new heads and the watermark are painted into the saved picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bothCopiesOfTheMarkedHeadGetTheNewHeadSavedWithTheWatermark() throws IOException {
        long now = System.currentTimeMillis();
        // Dated a minute before the head picture, so the oldest-first picker lists the group photo
        // first and the head second.
        picture("Camera/group.png", groupPhoto()).setLastModified(now - 60000);
        loggedIn("13800000801");

        host.tap("tv_tutorials");
        assertEquals("http://video.example/htxjcsp.mp4", host.current(PhotoPreviewActivity.class).getIntent().getStringExtra("url"));
        host.back().current(FragmentsActivity.class);

        // The app's own tip, then the system's dialog (the host allows); the picker lists the photo.
        host.tap("iv_add_pic").tap("tv_confirm");
        host.current(PhotoSelectorActivity.class);
        // Item 1 is the group photo, the only picture at this point.
        host.tap("recy_selector", 1).tap("text_bar_right");

        // The head on the left is marked: the picture is zoomed in 2x and moved under the frame.
        host.tap("iv_origin_img").current(ReplaceHeadActivity.class);
        press("bt_zoom", 70);
        press("bt_left", 20);
        host.tap("tv_save").current(FragmentsActivity.class);

        // No earlier crops: the new head is picked and cut square.
        picture("Camera/head.png", newHead()).setLastModified(now);
        host.tap("iv_origin_head").current(PhotoSelectorActivity.class);
        // the picker lists the oldest first
        host.tap("recy_selector", 2).tap("text_bar_right");
        host.current(ClipImageActivity.class);
        host.tap("tv_confirm").current(FragmentsActivity.class);
        // The crop is saved under the picked file's name. A square result that is green at two
        // opposite corners shows the crop was taken from the centre.
        Bitmap clipped = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "DCIM/ExampleStudio/cliped/head.png").getPath());
        assertEquals(clipped.getWidth(), clipped.getHeight());
        assertTrue(green(clipped.getPixel(0, 0)) && green(clipped.getPixel(clipped.getWidth() - 1, clipped.getHeight() - 1)));

        // Moving the clock 2 s lets the swap finish and the success screen open.
        host.tap("tv_start").waitFor(2000);
        String saved = host.current(ReplaceHeadSuccessActivity.class).getIntent().getStringExtra("path_img");
        // The path is the assertion's message, so a failure shows the actual path. The file name
        // must be all digits.
        assertTrue(saved, saved.matches(".*/Pictures/微商换图/\\d+\\.png"));
        Bitmap result = BitmapFactory.decodeFile(saved);
        // Both heads get the new head (as big as the marked frame, a bit over a head); nothing else does.
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 320; x++) {
                // head is an 80x80 square inside each drawn face (x 55..134 or 215..294, y
                // 110..189) that must be green. near is a margin around both faces where either
                // colour is allowed, so only head pixels and pixels outside near are checked.
                boolean head = y >= 110 && y < 190 && (x >= 55 && x < 135 || x >= 215 && x < 295);
                boolean near = y >= 80 && y < 220 && (x >= 24 && x < 162 || x >= 184);
                if (head || !near) assertEquals(x + "," + y, head, green(result.getPixel(x, y)));
            }
        }
        // Not VIP: the app's name is written across the picture.
        int marked = 0;
        for (int x = 0; x < 320; x++) {
            // The group photo's top 60 rows are plain blue, so more than 100 non-blue pixels there
            // show that the watermark was drawn.
            for (int y = 0; y < 60; y++) if (result.getPixel(x, y) != BACKGROUND) marked++;
        }
        assertTrue(marked > 100);

        // Going on with the result, the new head can be the earlier crop the dialog offers.
        host.tap("tv_continue_replace").tap("iv_origin_img");
        press("bt_zoom", 70);
        press("bt_left", 20);
        // Here tv_confirm takes the earlier crop the dialog offers, instead of picking and cutting
        // a picture again.
        host.tap("tv_save").tap("iv_origin_head").tap("tv_confirm");
        host.tap("tv_start").waitFor(2000);
        // The second result must be saved to a different path than the first.
        assertNotEquals(saved, host.current(ReplaceHeadSuccessActivity.class).getIntent().getStringExtra("path_img"));
    }

    @Test
    public void copywritingOfACategoryIsCopiedSavedAndShared() throws IOException {
        loggedIn("13800000802");
        host.tap("ll3");
        // The categories come from the server: their tabs are tapped once they are drawn.
        for (int i = 0; i < 40 && !host.texts().contains("产品推广"); i++) host.waitFor(250);
        host.waitFor(250).tap("产品推广").waitFor(1000);
        // The category's texts come from the server.
        for (int i = 0; i < 40 && !host.texts().contains("老客户回购送小样，欢迎私信咨询。"); i++) host.waitFor(250);
        assertTrue(host.screen(), host.texts().contains("老客户回购送小样，欢迎私信咨询。"));
        // A text from another category must not be listed, which shows the list follows the tapped
        // tab.
        assertFalse(host.texts().contains("早安！新的一天，从一杯温水和一个微笑开始。"));
        String text = "新品到货，限时八折，先到先得！";
        // The text's parent is its list item, so the item's own buttons are found through it.
        View item = (View) host.find(text).getParent();

        item.findViewById(R.id.tv_writing_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        item.findViewById(R.id.tv_writing_image).performClick();
        host.waitFor(2000);
        assertEquals("已保存图文", toast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "微商换图").listFiles();
        assertEquals(1, saved.length);
        assertEquals(600, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // The share button is hidden by the list; its listener hands the picture and the text on.
        item.findViewById(R.id.tv_template_edit).performClick();
        host.waitFor(2000);
        // The most recent intent handed to other apps has to be the share chooser.
        Intent chooser = host.otherApps.get(host.otherApps.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must open through the content resolver and decode to the same
        // 600-pixel-wide picture.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertNotNull(shared);
            assertEquals(600, shared.getWidth());
        }
    }
}
