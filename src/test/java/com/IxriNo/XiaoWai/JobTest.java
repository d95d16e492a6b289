/*
 * Base class for the app-level job tests. A static block starts one server replacement for the
 * whole run and points the app at it, and each test gets its own Host, which every helper drives.
 * loggedIn goes through the app's own login API calls and polls until the server has issued a code
 * and the user store holds a token, so subclasses start on the main screen. The picture helpers
 * put images where the app's pickers find them, roll moves one wheel of a time dialog, and toast
 * reads back the latest message.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;

import appserver.AppServer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppConfig;
import storage.KeyValueStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The jobs' tests: the app runs in its host against the server replacement, which is started
 * once on this machine and set as the app's server address. Drawing is real (text measures, as
 * the watermark needs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceMedia.VideoRetriever.class, DeviceMedia.VideoPlayer.class})
public abstract class JobTest {
    // Static, so every subclass and test shares one server and any state set on it; a test that
    // changes that state must put it back afterwards, as the update check does.
    protected static final AppServer server = new AppServer();

    static {
        try {
            // Runs once, when the class is initialised; a failure here fails class initialisation,
            // so every test in the run errors rather than just one.
            AppHost.serve(server);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected final Host host = new Host();

    /** Past the policy and logged in through the server replacement (not VIP), on the main screen. */
    protected Host loggedIn(String mobile) {
        KeyValueStore.putBoolean("agreePolicy", true);
        host.launch();
        // The answers are ignored because progress is read from the server replacement and the
        // user store instead.
        EasyListener quiet = new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
            }

            @Override
            public void onFailure(int code, Object response) {
            }
        };
        ApiProvider.getInstance().sendSmsCode(quiet, mobile);
        // The requests go to the server replacement on other threads: wait for their answers (the
        // first ones of a run load many classes, which takes seconds).
        long deadline = System.nanoTime() + 60_000_000_000L;
        while (server.smsCode(mobile) == null && System.nanoTime() < deadline) host.settle();
        // Sends the code the server replacement recorded for this number; if the first wait ran
        // out, this is null, the login wait runs out too, and the test ends at the assertion
        // below.
        ApiProvider.getInstance().loginBySms(quiet, mobile, server.smsCode(mobile));
        while (AppConfig.UserStore.getToken() == null && System.nanoTime() < deadline) host.settle();
        assertNotNull("logged in", AppConfig.UserStore.getToken());
        return host.waitFor(3000);
    }

    /** Writes a bitmap as a PNG at this path in the device's camera folder (DCIM), which the pickers list. */
    protected static File picture(String path, Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
        // Creates nested folders such as Camera for a path like Camera/me.png; without them the
        // stream cannot be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wrapped in an unchecked exception so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** A picture of one colour. */
    protected static File picture(String path, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return picture(path, bitmap);
    }

    /**
     * Rolls wheel fl_N of a time dialog (0 year … 5 second) away from its value, up below 12 and
     * down from 12, and returns the dialog's time ("yyyy-MM-dd HH:mm:ss") after checking it moved.
     */
    protected String roll(int wheel) {
        // Offset of the field's two digits in yyyy-MM-dd HH:mm:ss: wheel 1 gives 5 (month), 2
        // gives 8 (day), 3 gives 11, 4 gives 14 and 5 gives 17; wheel 0 reads offset 0, the year's
        // first two digits.
        int at = wheel == 0 ? 0 : 2 + 3 * wheel;
        String before = host.text("tv_time");
        // The direction keeps the move inside the wheel's range: values under 12 roll up, and 12
        // or more, such as month 12 or hour 23, roll down.
        host.swipe("fl_" + wheel, Integer.parseInt(before.substring(at, at + 2)) < 12 ? "up" : "down");
        String after = host.text("tv_time");
        // Only the two digits of the rolled field are compared, so a change in another field would
        // not satisfy this check.
        assertNotEquals(before.substring(at, at + 2), after.substring(at, at + 2));
        return after;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
