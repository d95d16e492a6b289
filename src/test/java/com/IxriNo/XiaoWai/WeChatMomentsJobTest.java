/*
 * Exercises the moments timeline under Robolectric: posts with pictures, a link or a video, made
 * as a friend or as the user, then likes, comments, detail screens, the background, the new-posts
 * banner and clearing. Pictures are made on the device with rising modification times, so the
 * pickers can be driven by position, and roll() drags a time wheel to choose a date. timeline()
 * reduces each row to a pipe-separated string, so tests compare whole rows. openFromDiscover()
 * reaches the timeline through the home's discover tab, and storage permission is granted before
 * each test.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddressBookDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MomentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MomentsItemDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.mitenia.medialib.MultiSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.chat2.Friend2;
import app.chat2.Moment;
import app.prefs.AppConfig.WeChatStore;
import json.EmptyValue;

public class WeChatMomentsJobTest extends JobTest {

    /**
     * Counts the pictures made in this JVM and is shared by all tests, so each new picture gets a
     * later modification time than any before it.
     */
    private static int pictures;

    /** A picture on the device (in the gallery), newer than those before it. */
    private static File picture(String name) {
        File file = picture(name, 40, 30, Color.RED);
        // Each picture is dated now plus one more second than the last; the third so far gets now
        // + 3000 ms, so it sorts as the newest.
        file.setLastModified(System.currentTimeMillis() + 1000L * ++pictures);
        return file;
    }

    /** In the media picker: picks this file and confirms. */
    private void pickMedia(String path) {
        ((MultiSelectorActivity) host.current()).onImageSelected(path);
        host.tap("btn_commit");
    }

    /** Drags a time wheel by this many items (negative: to earlier values), slowly. */
    private void roll(View wheel, int items) {
        // step is a fifth of the wheel's height, taken as one item's height with five items
        // showing. With items = -1 the finger moves down one step, toward the earlier value.
        float step = wheel.getHeight() / 5f, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger reaches its end point after a second and holds there another second before
        // lifting, so the gesture ends at rest instead of flinging past the target.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - items * step, 0));
        host.settle();
    }

    /**
     * The timeline's rows, top first: name | text | time | address | likes | comments | shown
     * pictures, link title or "视频".
     */
    private List<String> timeline() {
        ViewGroup list = host.current(MomentsActivity.class).findViewById(R.id.recy_moments);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            // Hidden fields contribute an empty string, which is why the expected rows contain
            // runs like " |  |  |  | ".
            for (int id : new int[]{R.id.tv_name, R.id.tv_single_line, R.id.tv_timestamp, R.id.tv_address, R.id.tv_like, R.id.tv_comment}) {
                TextView view = row.findViewById(id);
                text.append(view.getVisibility() == View.VISIBLE ? view.getText() : "").append(" | ");
            }
            ViewGroup images = row.findViewById(R.id.ll_images);
            int shown = 0;
            // Only visible cells of a visible picture grid are counted.
            for (int r = 0; images.getVisibility() == View.VISIBLE && r < images.getChildCount(); r++) {
                ViewGroup cells = (ViewGroup) images.getChildAt(r);
                for (int c = 0; c < cells.getChildCount(); c++) {
                    if (cells.getChildAt(c).getVisibility() == View.VISIBLE) shown++;
                }
            }
            // The last column is the link title when the link block shows, else 视频 for a visible
            // video, else the picture count, which is 0 for a text post.
            if (row.findViewById(R.id.ll_moments_link).getVisibility() == View.VISIBLE) {
                text.append(((TextView) row.findViewById(R.id.tv_multi_link_line)).getText());
            } else {
                text.append(row.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE ? "视频" : String.valueOf(shown));
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** The WeChat home on its Discover tab (its contacts loaded; no red point, no placeholder words), then 朋友圈. */
    private void openFromDiscover() {
        // The extra flag 2 opens the home on its discover tab, index 2 of its pager.
        host.start(new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("flag", 2));
        // After a second, no text may be the placeholder 返回 or start with 发现红点. On failure the
        // message prints all texts on screen.
        assertTrue(host.texts().toString(), host.waitFor(1000).texts().stream().noneMatch(t -> t.startsWith("发现红点") || t.equals("返回")));
        host.tap("朋友圈");
    }

    @Before
    public void grantStorage() {
        // Robolectric's application starts without this runtime permission, so it is granted
        // before each test opens any screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void postsPicturesALinkAndAVideoAsAFriendAtAChosenTimeAndPlace() throws IOException {
        loggedIn("13900011001");
        Friend2 friend = Friend2.create("", "小红", true);
        openFromDiscover();

        // Text with nine pictures, posted by a friend, last year, at a place.
        host.tap("img_title_right").tap("发布图文");
        host.type("edt_content", "今天天气好").type("edt_address_before", "北京").type("edt_address_after", "朝阳");
        host.tap("img_0").tap("小红").tap("选择");
        host.tap("ll_time");
        // The first wheel in fl_0 is rolled back one item; the year check below shows that this
        // wheel sets the year.
        roll(((ViewGroup) host.find("fl_0")).getChildAt(0), -1);
        host.tap("tv_send1");
        assertTrue(host.text("tv_time").startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)));
        ViewGroup photos = (ViewGroup) host.find("ll_photos");
        // Cells are filled in turn at row i/3 and column i%3; for example, i = 7 is row 2, column
        // 1. Each picture is made just before its pick, so item 1 of the selector is taken as that
        // newest picture.
        for (int i = 0; i < 9; i++) {
            picture("p" + i + ".png");
            ((ViewGroup) photos.getChildAt(i / 3)).getChildAt(i % 3).performClick();
            host.settle().tap("recy_selector", 1).tap("text_bar_right");
        }
        for (int i = 0; i < 9; i++) {
            // nine pictures and no more room to add one
            assertTrue(((ViewGroup) photos.getChildAt(i / 3)).getChildAt(i % 3).isLongClickable());
        }
        host.tap("发表");

        // A link, then a video, by oneself now.
        host.tap("img_title_right").tap("发布链接").tap("img_link");
        pickMedia(picture("link.png").getPath());
        host.type("edt_title", "好文章").type("edt_content", "看看这个").tap("发表").waitFor(1100);
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Movies/v.mp4");
        video.getParentFile().mkdirs();
        // The sample video is copied under DCIM/Movies, so the picker's Movies category lists it
        // as grid item 1.
        Files.copy(new File("stubs/appserver/data/files/sample.mp4").toPath(), video.toPath());
        host.tap("img_title_right").tap("发布视频").tap("imageView4").tap("category_btn").tap("Movies").waitFor(200);
        host.tap("grid", 1).tap("btn_commit");
        host.type("edt_content", "小视频").tap("发表");

        List<String> rows = timeline();
        String me = WeChatStore.getNickname();
        assertEquals(me + " | 小视频 | 1分钟前 |  |  |  | 视频", rows.get(0));
        assertEquals(me + " | 看看这个 | 1分钟前 |  |  |  | 好文章", rows.get(1));
        // The friend's post is dated one year back, so its age reads 365 or 366 days, depending on
        // whether a leap day falls in the span. The address joins its two parts with ・.
        assertTrue(rows.get(2), rows.get(2).matches("小红 \\| 今天天气好 \\| 36[56]天前 \\| 北京・朝阳 \\|  \\|  \\| 9"));
        // The moment returned by getHeadMoment() must be the friend's post, as the owner and year
        // checks show.
        Moment posted = new Moment(Moment.getHeadMoment());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(posted.getTimestamp());
        assertEquals(friend.recordId, posted.getOwnerId());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, at.get(Calendar.YEAR));
    }

    @Test
    public void likesCommentsDetailsCoverNewPostsBannerAndClearing() {
        loggedIn("13900011002");
        Friend2.create(picture("hong.png").getPath(), "小红", true);
        File sea = picture("sea.png");
        // An owner of Long.MAX_VALUE makes this the user's own post, as the timeline's first
        // column confirms. It holds sea.png and the description 海边.
        long posted = Moment.PictureMoment.create("", System.currentTimeMillis(), "", Long.MAX_VALUE, new EmptyValue().add(sea.getPath()).toString())
                .setLinkDesc("海边").momentId;
        openFromDiscover();

        // 小红 is picked twice before confirming, yet the row must show a single like from her.
        host.tap("ll_operations").tap("tv_edit_likes").tap("tv_choose_member").tap("小红").tap("选择");
        host.tap("tv_choose_member").tap("小红").tap("选择").tap("tv_confirm");
        host.tap("ll_operations").tap("tv_edit_comments").tap("tv_choose_member_0").tap("小红").tap("选择");
        host.type("edt_2", "真好看").tap("发表");
        String me = WeChatStore.getNickname();
        assertEquals(me + " | 海边 | 1分钟前 |  | ♡小红 | 小红：真好看 | 1", timeline().get(0));

        // The title bar's height is saved so it can be compared after the picture viewer and
        // detail screen are closed.
        int bar = host.find("fl_title_bar").getLayoutParams().height;
        host.tap("ll_images");
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("1分钟前", "海边", "1")));
        // The viewer must show the description, one like and one comment.
        assertEquals("海边 1 1", host.text("tv_moments_comment") + " " + host.text("tv_moment_praise_num") + " " + host.text("tv_moments_comment_num"));
        host.tap("ll_moments_bottom");
        host.current(MomentsItemDetailActivity.class);
        assertTrue(host.texts().containsAll(Arrays.asList(me, "海边", "1分钟前", "真好看")));
        host.back().back();
        assertEquals(bar, host.find("fl_title_bar").getLayoutParams().height);
        // Two one-key batches of one like each add to the moment's likes.
        for (int i = 0; i < 2; i++) {
            host.tap("ll_operations").tap("tv_edit_one_key_likes").type("edt_number", "1").tap("tv_confirm").waitFor(500);
        }
        // The one picked like plus two batches of one gives 3 names split by 、 and 3 head entries.
        assertEquals(3, new Moment(posted).getLikesInfo().split("、").length);
        assertEquals(3, new EmptyValue(new Moment(posted).getLikesHeadInfo()).size());

        host.tap("img_bg");
        pickMedia(sea.getPath());
        assertEquals(sea.getPath(), WeChatStore.getMomentBackgroundImagePath());

        host.tap("img_title_right").tap("显示朋友的新动态");
        // Three new posts from 小红 show as 3条新消息 on the timeline, and as 3 on the discover tab's
        // red point after back.
        host.type("edt_group_name", "3").tap("img_local").tap("小红").tap("选择").tap("tv_confirm");
        assertEquals("3条新消息", host.text("tv_msg"));
        host.back();
        assertEquals("3", host.text("tv_find_red_point"));
        // Re-entering through cl_1 and choosing to hide the new posts removes the banner.
        host.tap("cl_1").tap("img_title_right").tap("隐藏朋友的新动态");
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_msg).getVisibility());

        host.tap("img_title_right").tap("清空朋友圈");
        assertEquals(0, timeline().size());
    }

    @Test
    public void theTimelineShowsTheNewestFirstWithTheirAgeAndAFriendsOwnFromTheirProfile() {
        loggedIn("13900011003");
        Friend2 friend = Friend2.create("", "小红", true);
        long now = System.currentTimeMillis(), day = 24 * 60 * 60 * 1000L;
        // The posts are created out of order (three days back, now, 400 days back) to show the
        // list sorts by time, not by creation.
        Moment.TextMoment.create("", now - 3 * day, "", friend.recordId, "三天前");
        Moment.TextMoment.create("", now, "", Long.MAX_VALUE, "刚刚");
        Moment.TextMoment.create("", now - 400 * day, "", friend.recordId, "去年");
        host.start(new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class));
        String me = WeChatStore.getNickname();
        // Ages past a year still read in days, as in 400天前, and the newest post reads 1分钟前.
        assertEquals(Arrays.asList(
                me + " | 刚刚 | 1分钟前 |  |  |  | 0",
                "小红 | 三天前 | 3天前 |  |  |  | 0",
                "小红 | 去年 | 400天前 |  |  |  | 0"), timeline());

        host.back().start(new Intent(RuntimeEnvironment.getApplication(), AddressBookDetailActivity.class)
                .putExtra("friendId", friend.recordId).putExtra("friendName", "小红"));
        // The profile's moments entry lists only the friend's two posts, newest first.
        host.tap("v_address_book");
        assertEquals(2, timeline().size());
        assertTrue(timeline().get(0).startsWith("小红 | 三天前"));
    }
}
