/*
 * Tests the main screen's Tools tab and each tool it opens, from the banner and hidden title area
 * to watermarking, material voice-overs, the nine-part splitter, chat templates and feedback.
 * tools() logs in, checks the status bar while switching tabs, and returns the ToolsFragment's
 * view. until() polls background work for a bounded time and fails with a screen dump if it is not
 * done. Results are checked on screen and in the clipboard, and in the public DCIM directory where
 * the app writes pictures and videos.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import android.media.MediaFormat;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.MaterialActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.MaterialDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.MoreMaterialActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.VideoWatermarkActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.H5XActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.FeedbackActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.FuliActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadHomeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SudokuActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatTemplateActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.XiaoWai.MVP_View.FragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Fragments.ToolsFragment;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowMediaExtractor;

import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.support.ClipboardUtil;

/** The Tools tab (ll0 on the main screen) and the tools it opens. */
public class ToolsJobTest extends JobTest {

    /** Logged in, on the main screen's Tools tab; its page. */
    private View tools(String mobile) {
        // loggedIn comes from JobTest and leaves the main screen current for this number.
        FragmentsActivity main = loggedIn(mobile).current(FragmentsActivity.class);
        View statusBar = main.findViewById(R.id.v_status_bar);
        // Visiting ll2 first, where the bar is hidden, makes the later VISIBLE check prove that
        // returning to ll0 restores it.
        host.tap("ll2");
        assertEquals(View.GONE, statusBar.getVisibility());
        host.tap("ll0");
        // ll0 is the fourth page, index 3.
        assertEquals(3, ((FixedViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // only the Mine page hides the status bar
        assertEquals(View.VISIBLE, statusBar.getVisibility());
        // The fragment is found by type; get() throws if no ToolsFragment is attached, which fails
        // the test.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsFragment).findFirst().get().getView();
    }

    /** Lets the app's background work (requests, downloads, timers) finish. */
    private void until(String what, BooleanSupplier done) {
        // At most 100 waits of 100 ms, about 10 s, ending early once done. The condition is
        // checked once more so a late success still passes, and a failure message carries
        // host.screen().
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.waitFor(100);
        assertTrue(what + "\n" + host.screen(), done.getAsBoolean());
    }

    private static File dcim() {
        // Assertions filter this directory's listing by extension or name prefix to find what the
        // app saved.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    @Test
    public void bannerPagesOpenByKindAndSixTitleTapsShowTheHiddenArea() {
        View page = tools("13900000901");
        // The XBanner's first child is its inner pager, and each of its children is one banner
        // page clicked in turn.
        ViewGroup pager = (ViewGroup) ((XBanner) page.findViewById(R.id.xbanner)).getChildAt(0);
        Map<Class<?>, Activity> opened = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // settle lets any started activity come up before current() is read.
            host.settle();
            // Keyed by class, so each kind of page is recorded once; a later page of the same
            // class replaces the earlier one.
            opened.put(host.current().getClass(), host.current());
            // The welfare page's WeChat number is copied and its QR picture saved.
            if (host.current() instanceof FuliActivity) host.tap("复制微信号").tap("保存二维码");
            // A banner that opens nothing leaves the main screen current, and backing out there
            // would leave it, so back is pressed only when a new page opened.
            if (!(host.current() instanceof FragmentsActivity)) host.back();
        }
        assertEquals("xiaowai_fuli", ClipboardUtil.getClipboardText());
        assertTrue(dcim().listFiles((dir, name) -> name.endsWith(".jpg")).length > 0);
        // The H5 banner's URL is built from the test server's base URL.
        assertEquals(server.baseUrl() + "/files/guide.html", opened.get(H5XActivity.class).getIntent().getStringExtra("url"));
        assertTrue(opened.keySet().toString(), opened.containsKey(VipCenterActivity.class));
        assertTrue(opened.keySet().toString(), opened.containsKey(FuliActivity.class));

        View hidden = page.findViewById(R.id.ll_top);
        View title = page.findViewById(R.id.tv_center);
        // Five taps on the title leave the area hidden; the sixth shows it.
        for (int i = 0; i < 5; i++) title.performClick();
        assertEquals(View.GONE, hidden.getVisibility());
        title.performClick();
        assertEquals(View.VISIBLE, hidden.getVisibility());
    }

    @Test
    public void theFeatureGridOpensTheMockAlipay() {
        tools("13900000909");
        // current() fails unless tapping the 小支 grid item left AliPayFragmentsActivity on top.
        host.waitFor(1000).tap("小支").current(com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity.class);
    }

    @Test
    public void videoWatermarkShowsTheParsedVideoWhichSavesAndCopies() {
        tools("13900000902");
        host.tap("ll_go_watermark");
        VideoWatermarkActivity screen = host.current(VideoWatermarkActivity.class);

        // The link is buried in surrounding share text; this one cannot be parsed, so the refusal
        // toast appears and the result row stays GONE.
        ClipboardUtil.setClipboardText("看看这个 https://v.example/share/abc 复制此链接");
        host.tap("edt_input_video").tap("tv_confirm").tap("tv_save_video");
        until("refused", () -> "无法解析该链接".equals(toast()));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_button).getVisibility());

        // A link to the test server's sample file parses, which shows ll_button and the video
        // view.
        String video = server.baseUrl() + "/files/sample.mp4";
        ClipboardUtil.setClipboardText("看看这个 " + video + " 复制此链接");
        host.tap("edt_input_video").tap("tv_confirm").tap("tv_save_video");
        until("parsed", () -> screen.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_video).getVisibility());

        host.tap("tv_copy_link");
        assertEquals(video, ClipboardUtil.getClipboardText());
        host.tap("tv_save");
        until("saved", () -> "视频已保存".equals(toast()));
        File[] saved = dcim().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        // Exactly one .mp4 lands in DCIM, and its byte length equals the server's sample, so the
        // whole file was written.
        assertEquals(new File("stubs/appserver/data/files/sample.mp4").length(), saved[0].length());
    }

    /** A material's voice-over page, its video downloaded. */
    private MaterialDetailActivity material(String mobile) {
        tools(mobile);
        host.tap("ll_material");
        RecyclerView tags = host.current(MaterialActivity.class).findViewById(R.id.rl_material);
        // The server's material list has two tags.
        until("tags", () -> tags.getAdapter().getItemCount() == 2);
        assertTrue(host.texts().contains("美妆护肤"));
        // a row's fourth picture opens its tag's list
        host.tap("img_material_4");
        RecyclerView items = host.current(MoreMaterialActivity.class).findViewById(R.id.rl_material_more);
        // Waits on the rows laid out (child count), not the adapter's count, so the first row can
        // be clicked.
        until("materials", () -> items.getChildCount() == 4);
        items.getChildAt(0).findViewById(R.id.img_material_more).performClick();
        host.settle();
        File video = new File(dcim(), "sample.mp4");
        // The detail page writes the video to DCIM as sample.mp4; matching the sample's length
        // marks the download as complete.
        until("downloaded", () -> video.length() == new File("stubs/appserver/data/files/sample.mp4").length());
        return host.current(MaterialDetailActivity.class);
    }

    @Test
    public void materialVideoDownloadsAndAVoiceOverIsRecordedAndSaved() {
        MaterialDetailActivity detail = material("13900000903");
        File video = new File(dcim(), "sample.mp4");
        // The device's microphone records and its media framework reads the tracks (Robolectric's
        // shadows stand in for them); the player knows the video's length from its header.
        VideoView player = detail.findViewById(R.id.video_view);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        // One track is registered for the downloaded video and one for the recorder's output under
        // 微商换头像, so extracting either path succeeds.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getAbsolutePath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[]{0, 0, 0, 1, 9, 16});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(storage + "/微商换头像/recorder.aac"),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[]{-1, -15, 80, -128});

        // Two taps on the record button start and end the recording; only then is 1.mp4 written
        // beside recorder.aac.
        host.tap("img_material_btn");
        host.tap("img_material_btn");
        File dubbed = new File(storage + "/微商换头像/1.mp4");
        until("dubbed", () -> dubbed.length() > 0);
        host.waitFor(500).tap("ll_material_listen");
        // Listening plays the dubbed file, not the downloaded original.
        assertEquals(dubbed.getAbsolutePath(), shadowOf(player).getVideoPath());
        host.tap("保存");
        assertEquals("已保存", toast());
        // Saving closes the detail page and returns to the material list.
        host.current(MoreMaterialActivity.class);
    }

    @Test
    public void aVoiceOverCountsDownTheWholeOfAVideoOverAMinute() {
        // The player reports 75000 ms, longer than a minute.
        shadowOf((VideoView) material("13900000908").findViewById(R.id.video_view)).setDuration(75000);
        host.tap("img_material_btn").tap("img_material_btn").waitFor(500);
        // 75 s from the first tick, a second a tick (the timer runs in real time)
        int left = Integer.parseInt(host.text("tv_num"));
        // A count above 60 shows the countdown started from the full 75 s, not from a one-minute
        // cap.
        assertTrue(String.valueOf(left), left > 60 && left < 75);
        ((java.util.Timer) org.robolectric.util.ReflectionHelpers.getField(host.current(), "timer")).cancel();
    }

    @Test
    public void aPickedPictureIsCroppedAndCutIntoNineSavedParts() throws IOException {
        // picture() from JobTest writes a 300×450 blue image under Camera, which the selector
        // lists at position 1.
        picture("Camera/photo.png", 300, 450, Color.BLUE);
        tools("13900000904");
        host.tap("ll_sudoku");
        host.current(SudokuActivity.class);
        host.tap("tv_photo_album");
        host.current(PhotoSelectorActivity.class);
        host.tap("recy_selector", 1).tap("选择");
        ClipImageActivity clip = host.current(ClipImageActivity.class);
        // The crop's output path comes from the clip screen's intent, so the test can size the
        // expected parts from the cropped file.
        String cropped = clip.getIntent().getStringExtra(ClipImageActivity.OUTPUT_PATH);
        host.tap("tv_confirm");
        host.current(SudokuActivity.class);
        assertEquals("已保存到相册", toast());

        // Each part is side/3 square with integer division; for example a 300-wide crop gives nine
        // 100×100 parts.
        int side = BitmapFactory.decodeFile(cropped).getWidth();
        File[] parts = dcim().listFiles((dir, name) -> name.startsWith("SPLIT_"));
        assertEquals(9, parts.length);
        for (File part : parts) {
            Bitmap bitmap = BitmapFactory.decodeFile(part.getAbsolutePath());
            assertEquals(side / 3, bitmap.getWidth());
            assertEquals(side / 3, bitmap.getHeight());
        }
    }

    @Test
    public void aServerTemplateBecomesANewWeChatChat() {
        tools("13900000905");
        host.tap("ll_simulator");
        host.current(WeChatTemplateActivity.class);
        until("templates", () -> host.texts().contains("周末约饭"));
        ((View) host.find("周末约饭").getParent()).findViewById(R.id.tv_template_edit).performClick();
        // settle runs on each poll because the chat opens only after background work.
        until("chat", () -> host.settle().current() instanceof ChatDetailActivity);
        host.waitFor(500);
        // the template's six messages after the chat's timestamp, the newest on screen
        RecyclerView messages = host.current(ChatDetailActivity.class).findViewById(R.id.recy_wechat);
        assertEquals(7, messages.getAdapter().getItemCount());
        assertTrue(host.screen(), host.texts().contains("就这家，我订位子"));
        // A file message takes its extension from the template's file type.
        host.back().back().tap("转账红包");
        until("templates", () -> host.texts().contains("货款转账"));
        ((View) host.find("货款转账").getParent()).findViewById(R.id.tv_template_edit).performClick();
        until("chat", () -> host.settle().current() instanceof ChatDetailActivity);
        host.waitFor(500);
        assertTrue(host.screen(), host.texts().contains("发货单.pdf"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextCannotBe() {
        tools("13900000906");
        host.tap("ll_customer_service");
        FeedbackActivity screen = host.current(FeedbackActivity.class);
        View commit = screen.findViewById(R.id.tv_commit);
        // Commit stays disabled while the text is empty; clearing the text disables it again, so
        // the tap after that keeps the screen open.
        assertFalse(commit.isEnabled());
        host.type("edt_content", "希望能多一些模板");
        assertTrue(commit.isEnabled());
        host.type("edt_content", "").tap("tv_commit").waitFor(500);
        assertFalse(commit.isEnabled());
        host.current(FeedbackActivity.class);
        host.type("edt_content", "希望能多一些模板").tap("tv_commit");
        until("sent", () -> "反馈成功~".equals(toast()));
        // A sent feedback closes the screen and returns to the main screen.
        host.current(FragmentsActivity.class);
    }

    @Test
    public void theRowsOpenTheWeChatAndAlipayHubsAndTheHeadSwap() {
        tools("13900000907");
        host.tap("ll_xiaowei").current(XiaoWeiActivity.class);
        host.back().tap("ll_ali").current(AliActivity.class);
        host.back().tap("ll_replace_head").current(ReplaceHeadHomeActivity.class);
        // host.back() returns the host, so the main screen being current is checked in one chain.
        assertNotNull(host.back().current(FragmentsActivity.class));
    }
}
