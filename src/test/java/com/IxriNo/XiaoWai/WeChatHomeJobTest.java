/*
 * Drives the app's mock chat hub and its home under Robolectric. Each test logs in with its own
 * mobile number and first seeds friends, chats, groups or pictures. The helpers read state back
 * from views: page() gives the home's pager index, row() and names() search a list's child views
 * by their tv_name text, and viewIn() reaches into one tab fragment because the tabs reuse ids.
 * Tests tap views by id name or visible text through the inherited host, check which activity is
 * current, and compare texts and stored chat, friend and message records. closeApp runs after
 * every test, so no activity outlives it.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendStateActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddressBookDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChangeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.CreateRedPackageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.CreateTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.GroupMemberActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.InformActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.StatisticsBillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.VoluntarilyReplyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatBulkMessageAssistantActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatGroupDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatPayActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WechatReplaceActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.CookieWebViewActivity;
import com.IxriNo.XiaoWai.MVP_View.FragmentsActivity;
import com.IxriNo.XiaoWai.Widget.SideBar;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.media.SpUtils;
import json.EmptyValue;

/** The mock WeChat's hub (小微), its home, chat settings, contacts and official accounts, on data each test makes. */
public class WeChatHomeJobTest extends JobTest {

    /** Dark mode recreates every live activity, so none of an earlier test may stay. */
    @After
    public void closeApp() {
        host.close();
    }

    /**
     * Every seeded friend gets this head image URL. It is built at class load from the
     * xiaowai.baseUrl system property, so that property must be set before the class loads.
     */
    private static final String HEAD = System.getProperty("xiaowai.baseUrl") + "/img/avatar-01.png";

    /** Logged in, a moment on the main screen, then the hub. */
    private XiaoWeiActivity hub(String mobile) {
        // The one-second wait on the main screen comes before the hub is started on top of it; the
        // hub is then the current activity handed back.
        loggedIn(mobile).waitFor(1000);
        host.start(new Intent(RuntimeEnvironment.getApplication(), XiaoWeiActivity.class));
        return host.current(XiaoWeiActivity.class);
    }

    private WeChatFragmentsActivity home() {
        return host.current(WeChatFragmentsActivity.class);
    }

    private int page() {
        // Index 0 is the chat list, 1 contacts, 2 discover and 3 the user's own page, as the tests
        // show: tapping 通讯录, 发现 and 我 yields 1, 2 and 3.
        return ((ViewPager) home().findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The home's "+" (the chat list's title bar; the contacts tab has one of its own). */
    private Host homeMenu() {
        // Returns the host so the caller can chain the menu entry's tap, as in
        // homeMenu().tap("生成群聊").
        return host.tap("img_add");
    }

    /** A view of one of the home's tabs (the pager keeps all four, whose views share ids). */
    private View viewIn(Class<? extends Fragment> tab, int id) {
        // Looks for the first fragment of the given class and searches that fragment's own view,
        // because an activity-wide lookup would return whichever tab first carries the id. When no
        // fragment matches, the error carries host.screen() to show what was displayed.
        for (Fragment fragment : home().getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(id);
        }
        throw new AssertionError("no " + tab.getSimpleName() + "\n" + host.screen());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows this name. */
    private static View row(ViewGroup list, String name) {
        // Only the list's current child views are checked, and the whole tv_name text must match.
        // Children without a tv_name are passed over.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** The names a list shows, row by row. */
    private static String names(ViewGroup list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Unlike row(), every child here must have a tv_name. Names are joined by single
            // spaces and the trailing one is trimmed, giving "阿明 小红" for two members.
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /** A friend with a chat, its last message the given text, as the composer leaves them. */
    private static ChatItem chatWith(String name, String text, long time) {
        // Order matters. The friend record exists first so its id and head URL can seed the chat.
        // Then the timestamp message carries the given time, which the home's time column shows.
        // Last, the text message becomes the latest one, whose text the row previews. A time one
        // day back is expected to show as 昨天.
        Friend2 friend = Friend2.create(HEAD, name);
        ChatItem chat = ChatItem.FriendChat.newFriendChat(false, friend.getHeadImageUrl(), (short) 0, friend.recordId);
        chat.setTimeStampId(Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, time, true).messageId);
        chat.setLatestMessageId(Message2.TextMessage.create(chat, Message2.MessageProvider.Opponent, text).messageId);
        return chat;
    }

    /** The green of the hub's background (its rows lie in a scroll view on it). */
    private static int brightness(XiaoWeiActivity hub) {
        // The third ancestor of cl_xiaowei is taken as the hub's root, and its background must be
        // a ColorDrawable. Only the green channel is read; the tests split dark from light at
        // 0x80, that is 128 of 255.
        View root = (View) hub.findViewById(R.id.cl_xiaowei).getParent().getParent().getParent();
        return Color.green(((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void hubRowsOpenTheirScreensAndDarkModeRedrawsTheHub() {
        hub("13900000101");
        // Each entry pairs a view id name with the activity its tap must open. ll_wechat_change
        // and ll_change_detail both lead to ChangeDetailActivity.
        Object[][] rows = {
                {"ll_mass", WeChatBulkMessageAssistantActivity.class},
                {"ll_auto_response", VoluntarilyReplyActivity.class},
                {"ll_new_friends", AddFriendActivity.class},
                {"ll_inform", InformActivity.class},
                {"ll_wechat_replace", WechatReplaceActivity.class},
                {"ll_wechat_change", ChangeDetailActivity.class},
                {"ll_wechat_pay", WeChatPayActivity.class},
                {"ll_wallet", ChangeActivity.class},
                {"ll_change_detail", ChangeDetailActivity.class},
                {"ll_year_bill", StatisticsBillActivity.class},
                {"ll_withdrawal", ChangeDrawActivity.class},
                {"ll_template", BillDetailActivity.class},
                {"ll_tools_title", CookieWebViewActivity.class},
        };
        // After every screen, back must return to the hub itself, so a row that finished the hub
        // or stacked a second screen fails here.
        for (Object[] row : rows) {
            host.tap((String) row[0]).current((Class<? extends Activity>) row[1]);
            host.back().current(XiaoWeiActivity.class);
        }
        // This row opens no screen: it only shows the toast, and the hub stays current.
        host.tap("ll_transfer_assistant");
        assertEquals("开发中", toast());
        host.current(XiaoWeiActivity.class);

        // Dark mode is stored and the hub comes back drawn dark; off again, light.
        XiaoWeiActivity before = host.current(XiaoWeiActivity.class);
        // Switching the mode recreates the hub, so a fresh instance is fetched after the wait. The
        // old instance is kept only to prove it was replaced.
        host.tap("sb_dark_mode").waitFor(1000);
        XiaoWeiActivity dark = host.current(XiaoWeiActivity.class);
        assertTrue(dark != before);
        assertEquals("1", SpUtils.getValue(dark, "darkMode", ""));
        assertTrue(((SwitchButton) dark.findViewById(R.id.sb_dark_mode)).isChecked());
        // Not only the stored flag but also the configuration's night bits must report night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(brightness(dark) < 0x80);
        host.tap("sb_dark_mode").waitFor(1000);
        XiaoWeiActivity light = host.current(XiaoWeiActivity.class);
        assertEquals("0", SpUtils.getValue(light, "darkMode", ""));
        assertFalse(((SwitchButton) light.findViewById(R.id.sb_dark_mode)).isChecked());
        assertTrue(brightness(light) > 0x80);

        // 进入微信: the home takes the hub's place.
        host.tap("cl_xiaowei");
        home();
        // Back from the home lands on FragmentsActivity rather than the hub, showing the hub is
        // not left below the home.
        host.back().current(FragmentsActivity.class);
    }

    @Test
    public void homeListsTheChatsWithLastMessageTimeAndUnreadCount() {
        // The chat is seeded before the hub opens, so it exists when the home first loads its
        // list. A timestamp one day back should render as 昨天, and the count 3 as its own badge.
        ChatItem chat = chatWith("阿明", "晚上见", System.currentTimeMillis() - 24 * 3600 * 1000L);
        chat.setUnreadCount(3);
        hub("13900000102");
        host.tap("cl_xiaowei");
        ViewGroup list = (ViewGroup) home().findViewById(R.id.recy_chat);
        View item = row(list, "阿明");
        assertEquals("晚上见", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("昨天", ((TextView) item.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("3", ((TextView) item.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(item.findViewById(R.id.tv_num).isShown());
        assertTrue(host.texts().contains("小微-小微")); // the watermark of a user who is not VIP

        // Tab labels are tapped by text, and each must move the pager to its index, ending on the
        // chat list at 0.
        host.tap("通讯录");
        assertEquals(1, page());
        host.tap("发现");
        assertEquals(2, page());
        host.tap("我");
        assertEquals(3, page());
        host.tap("微信");
        assertEquals(0, page());
    }

    @Test
    public void hubFlagsAndFunctionsOpenTheTabOrScreenTheyName() {
        Friend2.create(HEAD, "阿明");
        hub("13900000103");
        // The contacts and discover rows open the home straight on pages 1 and 2; one back returns
        // to the hub.
        host.tap("ll_address_book");
        assertEquals(1, page());
        host.back().tap("ll_find");
        assertEquals(2, page());
        host.back();
        Object[][] functions = {
                {"ll_group_chat", SelectAddressBookActivity.class},
                {"ll_transfer", CreateTransMoneyActivity.class},
                {"ll_red_package", CreateRedPackageActivity.class},
                {"ll_pay_success", SuccessfulPayActivity.class},
                {"ll_pay_success_no_img", SuccessfulPayNoImgActivity.class},
        };
        // Each function opens its screen above the home, which stays on page 0. One back shows the
        // home; a second reaches the hub.
        for (Object[] row : functions) {
            host.tap((String) row[0]).current((Class<? extends Activity>) row[1]);
            host.back();
            assertEquals(0, page());
            host.back().current(XiaoWeiActivity.class);
        }
        // 单聊: the home's dialog makes a friend (here a random user from the server) and opens the chat.
        host.tap("ll_single_chat");
        home();
        // img_net fills edt_group_name from the server after half a second. The name must be
        // non-empty and becomes the new chat's title.
        host.tap("img_net").waitFor(500);
        String name = host.text("edt_group_name");
        assertFalse(name.isEmpty());
        host.tap("tv_confirm");
        assertEquals(name, text(host.current(ChatDetailActivity.class), R.id.tv_left));
    }

    @Test
    public void aTransferAndARedPacketSentFromTheHubBecomeTheChatsPreview() {
        Friend2.create(HEAD, "阿明");
        hub("13900000110");
        // Each entry holds the hub row, the amount typed, and the preview the chat row must show
        // afterwards. The amount itself does not appear in the preview.
        String[][] sends = {{"ll_transfer", "88", "[转账]请收款"}, {"ll_red_package", "6.66", "[微信红包]恭喜发财，大吉大利"}};
        for (String[] send : sends) {
            // The friend is picked through the dialog's contact selector. The amount is then typed
            // and sent, which must leave ChatDetailActivity current.
            host.tap(send[0]).tap("img_dialog_other").tap("阿明").tap("选择");
            host.type("edt_money", send[1]).tap("img_rightSend").current(ChatDetailActivity.class);
            host.back();
            TextView preview = row((ViewGroup) home().findViewById(R.id.recy_chat), "阿明").findViewById(R.id.tv_content);
            assertEquals(send[2], preview.getText().toString());
            host.back().current(XiaoWeiActivity.class);
        }
    }

    @Test
    public void chatSettingsChangeTheChatAndItsHeader() throws IOException {
        // 阿明 starts with one chat holding 你好; 小红 exists only to be the group's second member
        // later.
        ChatItem chat = chatWith("阿明", "你好", System.currentTimeMillis());
        Friend2.create(HEAD, "小红");
        // bg.png is the only picture made here, so it is the one picked as the group background
        // below.
        File picture = picture("bg.png", 60, 90, Color.TRANSPARENT);
        hub("13900000104");
        host.tap("cl_xiaowei").tap("阿明");

        // A single chat takes a random user's name and picture from the server.
        host.tap("ll_point").current(WeChatDetailActivity.class);
        host.tap("cl_clear_chat");
        // After clearing, the chat's tail message id is 0, meaning no messages remain.
        assertEquals(0, Message2.getTailMessage(chat.chatId));
        host.tap("img_net").waitFor(500);
        String name = host.text("edt_group_name");
        // The random name must differ from 阿明, proving the chat's friend was renamed. The home
        // then lists the chat under the new name.
        assertFalse(name.isEmpty() || "阿明".equals(name));
        host.tap("img_right_we_chat_detail");
        assertEquals(name, text(host.current(ChatDetailActivity.class), R.id.tv_left));
        host.back();
        row((ViewGroup) home().findViewById(R.id.recy_chat), name);

        // A group of both: its name, members and a picked background.
        homeMenu().tap("生成群聊");
        ViewGroup friends = host.current(SelectAddressBookActivity.class).findViewById(R.id.recy_address_book);
        row(friends, name).performClick();
        row(friends, "小红").performClick();
        host.tap("选择");
        // The header joins the two members with 、 and counts three: the two friends plus the user.
        assertEquals(name + "、小红(3)", text(host.current(ChatDetailActivity.class), R.id.tv_left));
        // The group is the newest chat right after it is made, so its id must be read before any
        // other chat is created.
        long groupId = ChatItem.getTailChat();
        host.tap("ll_point").current(WeChatGroupDetailActivity.class);
        host.type("edt_name", "周末爬山群").tap("tv_all_member");
        assertEquals(name + " 小红", names(host.current(GroupMemberActivity.class).findViewById(R.id.rl_group_member)));
        host.back().tap("cl_set_background");
        // Item 1 of the selector is taken as bg.png, the one picture on the device, and
        // text_bar_right confirms it.
        host.tap("recy_selector", 1).tap("text_bar_right");
        host.tap("img_right_we_chat_detail");
        assertEquals("周末爬山群(3)", text(host.current(ChatDetailActivity.class), R.id.tv_left));
        // The group's stored background path must equal bg.png's own path.
        assertEquals(picture.getPath(), new ChatItem.GroupChat(groupId).getBackgroundImagePath());
    }

    @Test
    public void contactsAreMadeIndexedEditedAndChattedWith() {
        Friend2.create(HEAD, "小红");
        hub("13900000105");
        host.tap("ll_address_book");

        // One friend from a random user, then a batch of ten (more than the screen shows).
        host.tap("img_add").tap("cl_create_single_chat").tap("img_net").waitFor(500);
        String made = host.text("edt_group_name");
        host.tap("tv_confirm").waitFor(500);
        // A batch of ten follows, and the one-second wait lets all of them be made before the list
        // is read.
        host.tap("img_add").tap("cl_batch_create_friend").type("edt_text", "10").tap("tv_confirm").waitFor(1000);
        ViewGroup rows = (ViewGroup) viewIn(AddressBookFragment.class, R.id.recy_address_book);
        // Twelve rows: 小红, the single friend and the ten from the batch. The header must count the
        // same 12.
        assertEquals(12, rows.getChildCount());
        assertEquals("12位联系人", ((TextView) viewIn(AddressBookFragment.class, R.id.tv_friends)).getText().toString());
        row(rows, made);
        // 小红 heads the X section, and the side index scrolls the list to it.
        TextView label = row(rows, "小红").findViewById(R.id.tv_label);
        assertTrue(label.isShown());
        assertEquals("X", label.getText().toString());
        SideBar bar = (SideBar) viewIn(AddressBookFragment.class, R.id.side_bar);
        // The touch lands at ('X' - 'A' + 2.5) / 29 of the bar's height, that is 25.5 / 29. This
        // treats the bar as 29 equal cells with A in the third, so the point is the centre of X's
        // cell. The x value of 2 stays inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, ('X' - 'A' + 2.5f) * bar.getHeight() / 29, 0));
        host.waitFor(500);
        View scroll = viewIn(AddressBookFragment.class, R.id.sv_main);
        scroll.computeScroll(); // as the next frame draws
        // Any positive offset counts, since the exact scroll depends on row heights.
        assertTrue(scroll.getScrollY() > 0);

        // The profile: a remark, then a status.
        row(rows, "小红").performClick();
        host.settle().current(AddressBookDetailActivity.class);
        // The remark replaces the name shown, while the nickname line keeps 小红.
        host.tap("img_addressbook_detail").type("edt_group_short_name", "老同学").tap("tv_confirm");
        assertEquals("老同学", host.text("tv_name"));
        assertEquals("昵称：小红", host.text("tv_short_name"));
        host.tap("img_right").tap("设置状态").current(AddFriendStateActivity.class);
        // A preset state is chosen and its text overwritten; ll_right saves it and returns to the
        // profile.
        host.tap("发呆").type("edt_content", "发呆中").tap("ll_right");
        assertEquals("发呆中", text(host.current(AddressBookDetailActivity.class), R.id.tv_state_content));

        // 发消息 opens a chat with the friend under the remark.
        host.tap("ll_message_address_book");
        // The chat title uses the remark, not the nickname.
        assertEquals("老同学", text(host.current(ChatDetailActivity.class), R.id.tv_left));
    }

    @Test
    public void newFriendRequestsAreMadeAndAccepted() {
        hub("13900000107");
        host.tap("ll_address_book");
        // cl_add_friend is clicked through the contacts fragment's own view.
        viewIn(AddressBookFragment.class, R.id.cl_add_friend).performClick();
        host.settle().current(AddFriendActivity.class);
        // cl_00 with img_net makes a request from a random server user. The request's greeting
        // reads 我是 followed by that user's name.
        host.tap("添加朋友").tap("cl_00").tap("img_net").waitFor(500);
        String name = host.text("edt_group_name");
        host.tap("tv_confirm").waitFor(500);
        assertTrue(host.texts().contains("我是" + name));
        // Accepting turns the entry's button into 已添加. Back on the contacts tab, the new friend
        // must appear as a row.
        host.tap("接受");
        assertTrue(host.texts().contains("已添加"));
        host.back();
        row((ViewGroup) viewIn(AddressBookFragment.class, R.id.recy_address_book), name);
    }

    @Test
    public void officialAccountChatJoinsTheList() {
        // The picture is written under Camera as team.png. It is later picked and cropped, and the
        // crop keeps its file name.
        picture("Camera/team.png", 60, 90, Color.GREEN);
        hub("13900000106");
        host.tap("cl_xiaowei");
        // img_net opens the preset icon screen, where tapping 微信团队 returns and fills in the name.
        homeMenu().tap("生成公众号").tap("img_net");
        host.current(OfficialIconActivity.class);
        host.tap("微信团队");
        assertEquals("微信团队", host.text("edt_group_name"));
        // its own picture instead, picked (after the camera cell) and cropped
        host.tap("img_local").tap("grid", 2).tap("btn_commit").current(ClipImageActivity.class);
        host.tap("tv_confirm").current(WeChatFragmentsActivity.class);
        // slideButton_top is switched before confirming, and the new chat must then report
        // isFrontChat.
        host.type("edt_content", "您的账号已登录").tap("slideButton_top").tap("tv_confirm");
        assertTrue(new ChatItem.OfficialChat(ChatItem.getTailChat()).isFrontChat());
        View item = row((ViewGroup) home().findViewById(R.id.recy_chat), "微信团队");
        assertEquals("您的账号已登录", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        File icon = new File(new ChatItem.OfficialChat(ChatItem.getTailChat()).getOfficialUrl());
        // The icon file keeps the source's name team.png inside a folder named cliped, and it must
        // exist on disk.
        assertEquals("cliped/team.png", icon.getParentFile().getName() + "/" + icon.getName());
        assertTrue(icon.exists());
    }

    @Test
    public void unreadCountsShowUpToNinetyNineAndClearWhenTheChatOpens() {
        // 150 unread is past the badge's limit, so the row shows 99+.
        chatWith("阿明", "在吗", System.currentTimeMillis()).setUnreadCount(150);
        hub("13900000109");
        host.tap("cl_xiaowei");
        TextView count = row((ViewGroup) home().findViewById(R.id.recy_chat), "阿明").findViewById(R.id.tv_num);
        assertEquals("99+", count.getText().toString());

        // The home's own count: shown after the title and on the 微信 tab, which caps it too.
        homeMenu().tap("红点数量").type("edt_text", "120").tap("tv_confirm");
        assertEquals("(120)", host.text("tv_left_num"));
        ViewGroup tabs = home().findViewById(R.id.recy_appbar);
        assertEquals("99+", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        // A non-number is refused with a toast and the dialog stays open, so the next input goes
        // to the same edt_text. Entering 0 then hides the title count.
        homeMenu().tap("红点数量").type("edt_text", "x").tap("tv_confirm");
        assertEquals("请输入合法的数量~", toast());
        host.type("edt_text", "0").tap("tv_confirm");
        assertFalse(home().findViewById(R.id.tv_left_num).isShown());

        // Opening the chat and coming back must clear its badge; the row is looked up again after
        // returning.
        host.tap("阿明").back();
        count = row((ViewGroup) home().findViewById(R.id.recy_chat), "阿明").findViewById(R.id.tv_num);
        assertFalse(count.isShown());
    }

    @Test
    public void aGroupsMembersAreRemovedAndAdded() {
        Friend2 a = Friend2.create(HEAD, "阿明");
        Friend2 b = Friend2.create(HEAD, "小红");
        Friend2.create(HEAD, "老王");
        // 老王 is made but kept out of the group, so the add picker has someone to offer.
        ChatItem.GroupChat group = ChatItem.GroupChat.newGroupChat(new EmptyValue().add(a.recordId).add(b.recordId), "爬山群");
        // Like chatWith's chats, the group is given a timestamp message with the current time.
        group.setTimeStampId(Message2.TimestampMessage.create(group, Message2.MessageProvider.Common, System.currentTimeMillis(), true).messageId);
        hub("13900000108");
        host.tap("cl_xiaowei").tap("爬山群").tap("ll_point").tap("tv_all_member");
        GroupMemberActivity members = host.current(GroupMemberActivity.class);
        assertEquals("阿明 小红", names(members.findViewById(R.id.rl_group_member)));

        // Removing offers the members only; adding, the friends not in the group.
        host.tap("img_del");
        // The remove picker lists exactly the two members.
        assertEquals("阿明 小红", names(host.current(SelectAddressBookActivity.class).findViewById(R.id.recy_address_book)));
        host.tap("阿明").tap("选择");
        assertEquals("小红", names(members.findViewById(R.id.rl_group_member)));
        host.tap("img_add");
        // The add picker lists the friends outside the group: 阿明, just removed, and 老王.
        assertEquals("阿明 老王", names(host.current(SelectAddressBookActivity.class).findViewById(R.id.recy_address_book)));
        host.tap("老王").tap("选择");
        assertEquals("小红 老王", names(members.findViewById(R.id.rl_group_member)));
        assertEquals(3, new ChatItem.GroupChat(group.chatId).getGroupMembers().size()); // and the user
    }
}
