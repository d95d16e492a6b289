/*
 * Drives the simulated payment app end to end through the shared test host. Each test logs in a
 * fresh number, opens the hub screen, taps views by id name or text, and checks both what the
 * screens show and what the stores keep (AliPayStore, the chat message chain, MMKV). Private
 * helpers do four jobs: find views inside one of the home's pager fragments, tap tagged keypad
 * keys in any window, walk a chat's stored messages, and read rows of the bill and balance lists
 * after scrolling them into view. The tests below the divider seed data straight into the stores
 * and check the ordering and sum rules that the screens depend on.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager.widget.ViewPager;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliRedPackageDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.BeingProcessedActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliRedPackageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.NewCreateAliTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.NewAliRedPackageDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.NotarizeInfoActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.SelectAliAddressBookActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.YuEBaoActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.ZhiFuBaoBillDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliTransMoneyActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments.BazaarFundFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments.HoldFundFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments.OptionalFundFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._0_IndexFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._1_TreasureFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._2_ReputationFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._4_MineFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.chat.ChatListItem;
import bill.BillRecord;
import com.tencent.mmkv.MMKV;
import json.JsonObject;
import org.json.JSONArray;
import org.json.JSONObject;
import app.chat.ChatMessage;
import app.chat.Friend;

import app.prefs.AppConfig.AliPayStore;

/** The mock Alipay: the hub (小支) and what it opens, on data each test makes. */
public class AliPayJobTest extends JobTest {

    /**
     * The app keeps one instance of each tab; the last test's screens are never closed, so their
     * tabs are let go. And a picture in the device's library (the host's media store lists the
     * external storage).
     */
    @Before
    public void freshTabsAndADevicePicture() throws IOException {
        // The list covers every tab class that viewIn and tapIn search later, including the three
        // fund tabs.
        for (Class<?> tab : List.of(_0_IndexFragment.class, _1_TreasureFragment.class, _2_ReputationFragment.class,
                _3_FriendFragment.class, _4_MineFragment.class, BazaarFundFragment.class, OptionalFundFragment.class,
                HoldFundFragment.class)) {
            BaseFragment.releaseInstance(tab);
        }
        // pickPicture depends on this picture being in the photo selector's list.
        picture("shot.png", 300, 600, Color.RED);
    }

    /**
     * The login comes before the hub starts, so every screen the test opens reads that account's
     * stores.
     */
    private AliActivity hub(String mobile) {
        loggedIn(mobile);
        host.start(new Intent(RuntimeEnvironment.getApplication(), AliActivity.class));
        return host.current(AliActivity.class);
    }

    private int page() {
        // Returns the page index shown by the home activity's pager, starting at 0. The tests
        // compare it with the page a flag or entry should open.
        return ((ViewPager) host.current(AliPayFragmentsActivity.class).findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** A text of the mine tab's header (its rows have views of the same ids). */
    private String header(String id) {
        // The search only covers the parent of the header picture, so a lower row holding a view
        // with the same id is never matched.
        android.view.View head = host.find("img_head");
        android.view.ViewGroup group = (android.view.ViewGroup) head.getParent();
        // The id is resolved from its name at run time, so callers pass names such as "tv_name".
        int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        return ((TextView) group.findViewById(res)).getText().toString();
    }

    /** A view of one of the home's tabs (the pager keeps all five, whose views share ids). */
    private View viewIn(Class<? extends Fragment> tab, int id) {
        // Returns the first fragment of the class that the current activity's fragment manager
        // knows. Only that fragment's own view is searched.
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(id);
        }
        // If the tab is missing, the error carries the screen dump so the failing layout can be
        // seen.
        throw new AssertionError("no " + tab.getSimpleName() + "\n" + host.screen());
    }

    private String textIn(Class<? extends Fragment> tab, int id) {
        return ((TextView) viewIn(tab, id)).getText().toString();
    }

    private void tapIn(Class<? extends Fragment> tab, int id) {
        // The click goes straight to the view. Settling afterwards lets whatever it opens come up
        // before the next step.
        viewIn(tab, id).performClick();
        host.settle();
    }

    /** Picks the library's picture in the photo selector that is open. */
    private void pickPicture() {
        // Taps the second entry of the selector list, then the bar's right-hand button, which
        // confirms the choice.
        host.tap("recy_selector", 1).tap("text_bar_right");
    }

    /**
     * Each flag on the hub opens the tab activity on its own page. Back returns to the hub before
     * the next flag is tried.
     */
    @Test
    public void hubFlagsOpenTheirTabOrScreenAndTheBadgeOpensTheVipCentre() {
        hub("13900001201");
        // Each pair is a flag view id and the pager index it must land on.
        int[][] tabs = {{R.id.ll_ali_change, 1}, {R.id.ll_word_of_mouth, 2}, {R.id.ll_friends_ali, 3}, {R.id.ll_mine_ali, 4}};
        for (int[] tab : tabs) {
            host.current(AliActivity.class).findViewById(tab[0]).performClick();
            host.settle();
            assertEquals(tab[1], page());
            host.back();
        }
        host.tap("ll_transfer_ali").current(CreateAliTransMoneyActivity.class);
        host.back().back();
        host.tap("ll_bill_ali").current(AliBillActivity.class);
        host.back().back();

        // The single chat entry opens the friends tab and then the dialog that makes a chat.
        host.tap("ll_single_chat_ali").waitFor(1500);
        assertEquals(3, page());
        // The name typed in the dialog becomes the new chat's friend, and the chat screen shows it
        // as its left title.
        host.tap("img_net").type("edt_group_name", "老周").tap("tv_confirm");
        ChatDetailActivity chat = host.current(ChatDetailActivity.class);
        assertEquals("老周", ((TextView) chat.findViewById(R.id.tv_left)).getText().toString());
        host.back().back();

        // The home itself; the hub closes behind it. Not VIP: the badge opens the VIP centre.
        host.current(AliActivity.class);
        host.tap("cl_ali");
        assertEquals(0, page());
        host.tap("img_water_mark_float").current(VipCenterActivity.class);
        host.back().back();
        // The hub closed when the home opened, so after leaving the VIP centre and the home, the
        // hub must not be what remains.
        assertTrue(host.current() == null || !(host.current() instanceof AliActivity));
    }

    @Test
    public void mineTabShowsARandomUserThenTheEditedNamePhoneAndNumbersAndPickedPictures() {
        // Opening the mine tab for a new account shows a random user whose picture address starts
        // with the test server's base URL. The assertion message shows the address if it fails.
        hub("13900001202");
        host.tap("ll_mine_ali");
        assertTrue(AliPayStore.getUserImage(), AliPayStore.getUserImage().startsWith(server.baseUrl()));
        assertEquals(AliPayStore.getUserName(), header("tv_name"));

        host.tap("img_head").type("edt_group_name", "阿支").type("edt_phone", "13812345678").tap("tv_confirm");
        assertEquals("阿支", header("tv_name"));
        // The phone is masked down to its first three and last two digits: 13812345678 becomes
        // 138******78. The store keeps the masked form as well.
        assertEquals("138******78", header("tv_phone"));
        assertEquals("138******78", AliPayStore.getUserPhone());

        // The treasure tab: its two numbers are edited, and a picture is picked and cropped.
        host.tap("fl_1").waitFor(1000);
        tapIn(_1_TreasureFragment.class, R.id.tv_money);
        // The amount is typed with a grouping comma and kept exactly as typed, both on screen and
        // in the store.
        host.type("edt_text", "12,345.67").tap("tv_confirm");
        assertEquals("12,345.67", textIn(_1_TreasureFragment.class, R.id.tv_money));
        assertEquals("12,345.67", AliPayStore.getAllCapital());
        // The add button opens the photo selector. After picking, the confirm button accepts the
        // crop.
        tapIn(_1_TreasureFragment.class, R.id.img_add);
        pickPicture();
        host.tap("tv_confirm");
        String cropped = AliPayStore.getTreasureImage();
        // The store keeps the cropped picture's path, and that path must lead to an existing file.
        assertTrue(cropped, new File(cropped).isFile());
        // Once a picture is set, it takes the place of the add button.
        assertEquals(View.VISIBLE, viewIn(_1_TreasureFragment.class, R.id.img).getVisibility());
        assertEquals(View.GONE, viewIn(_1_TreasureFragment.class, R.id.img_add).getVisibility());
    }

    /** Taps a key of the keyboard on the screen (its keys carry their text as tag). */
    private void key(String... keys) {
        // Every window is searched because the keypad may sit outside the activity's own window.
        // Each key is settled before the next one, so the keys arrive in order.
        for (String k : keys) {
            List<View> found = new ArrayList<>();
            for (View root : host.windows()) withTag(root, k, found);
            if (found.isEmpty()) throw new AssertionError("no key " + k + "\n" + host.screen());
            // When more than one visible view carries the tag, the one visited last is tapped.
            found.get(found.size() - 1).performClick();
            host.settle();
        }
    }

    private static void withTag(View view, String tag, List<View> found) {
        // isShown is false when this view or any ancestor is not visible, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) return;
        if (tag.equals(view.getTag())) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                withTag(((android.view.ViewGroup) view).getChildAt(i), tag, found);
            }
        }
    }

    /** The kinds of a chat's stored messages, oldest first. */
    private static List<String> kinds(long chatId) {
        // Messages form a chain that starts at the chat's head id and follows each message's next
        // id, and 0 ends it. Each entry joins the provider and the type with a space, as in
        // "Myself Text".
        List<String> kinds = new ArrayList<>();
        ChatListItem chat = new ChatListItem(chatId);
        for (long id = ChatMessage.getHeadMessageId(chatId); id != 0; ) {
            ChatMessage message = new ChatMessage(chat, id);
            kinds.add(message.getMessageProvider() + " " + message.getMessageType());
            id = message.getNextId();
        }
        return kinds;
    }

    /** Scrolls the chat to a row, counted from the newest. */
    private Host row(int position) {
        // Placing the position at the top with offset 0 makes the list lay that row out, so a tap
        // by its text can find it. Position 0 is the newest message.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.find("recy_chatting");
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Returns the settled host so a tap can be chained.
        return host.settle();
    }

    /** Opens the chat's more board on its first or second page and taps an entry. */
    private void more(int page, String entry) {
        // A left swipe always reaches the second page and a right swipe the first, whatever page
        // the board showed last.
        host.tap("img_more").swipe("viewpager", page == 1 ? "left" : "right").tap(entry);
    }

    @Test
    public void chatMessagesOfEachKindAreAddedKeptAndOpenTheirDetailPages() {
        hub("13900001203");
        // Another friend exists before the chat is made, so the holder check below shows the chat
        // belongs to the friend named in the dialog.
        Friend.create("", "路人");
        host.tap("ll_single_chat_ali").waitFor(1500);
        host.tap("img_net").type("edt_group_name", "老周").tap("tv_confirm");
        ChatDetailActivity screen = host.current(ChatDetailActivity.class);
        long chatId = screen.getIntent().getLongExtra("chat_id", 0);
        // The chat's friend is found through the holder id stored for the chat id that the screen
        // was started with.
        Friend friend = new Friend(new ChatListItem.ChatHolderItem(chatId).getMsgHolderId());
        assertEquals("老周", friend.getName());

        host.type("edt_input", "你好").tap("tv_send");
        // A transfer: the keypad, the pay sheet, the loading and the success page.
        more(0, "转账");
        assertEquals("老周", host.text("tv_name"));
        host.tap("tv_0");
        // The keys 1, 2, point, 3, 4 and the finish key give 12.34, which the pay sheet then
        // shows.
        key("1", "2", ".", "3", "4", "完成");
        // The wait covers the loading step between the pay sheet and the success page.
        host.tap("tv_pay").waitFor(1500);
        assertEquals("12.34", host.text("tv_money"));
        host.tap("tv_finish");
        // The remark chip's text is the transfer's remark.
        assertTrue(host.texts().toString(), host.texts().contains("还钱"));
        // Red packets, one own and one from the friend.
        more(0, "红包");
        host.type("edt_money", "8.88").type("edt_title", "恭喜").tap("img_rightSend");
        more(0, "红包");
        // The radio button makes this second red packet come from the friend, so the chain holds
        // Myself and then Opponent RedPackage.
        host.tap("radio_btn_other").type("edt_money", "6.66").type("edt_title", "给你").tap("img_rightSend");
        more(1, "语音");
        // A length of 75 is typed, but the chat below shows 60", so a voice message shows a length
        // of at most 60.
        host.type("edt_lenth", "75").tap("tv_confirm");
        more(1, "系统消息");
        host.type("edt_text", "对方已收钱").type("edt_blue", "查看").tap("tv_confirm");
        more(1, "时间");
        host.tap("tv_send1");
        // Oldest first: two time stamps open the chat, then come the text, the transfer and a
        // common text after it, the two red packets, the voice, the system message and the closing
        // time stamp.
        List<String> expected = List.of("Common CommonTimeStamp", "Common CommonTimeStamp", "Myself Text",
                "Myself TransMoney", "Common CommonText", "Myself RedPackage", "Opponent RedPackage",
                "Myself Voice", "Common CommonText", "Common CommonTimeStamp");
        assertEquals(expected, kinds(chatId));
        host.back();
        String shown = String.join(" ", host.texts());
        // These are the chat's own texts. The system message shows its plain and blue parts run
        // together as one text.
        assertTrue(shown, shown.contains("给你") && shown.contains("60\"") && shown.contains("对方已收钱查看"));

        // Kept: the chat opens again from the friends tab with the same messages.
        host.back();
        host.current(AliPayFragmentsActivity.class);
        host.tap("fl_3").waitFor(1000);
        host.tap("老周");
        assertEquals(chatId, host.current(ChatDetailActivity.class).getIntent().getLongExtra("chat_id", 0));
        assertEquals(expected, kinds(chatId));

        // Detail pages: the transfer's bill, the own red packet, the friend's red packet.
        row(6).tap("12.34元");
        host.current(AliBillDetailActivity.class);
        assertEquals("-12.34", host.text("tv_num"));
        assertEquals("老周", host.text("tv_name"));
        host.back();
        row(4).tap("恭喜");
        host.current(AliRedPackageDetailActivity.class);
        assertEquals("8.88", host.text("tv_money"));
        // An own red packet's detail page names the account's user, not the friend.
        assertEquals(AliPayStore.getUserName(), host.text("tv_name"));
        host.back();
        row(3).tap("给你");
        // The friend's packet opens a dialog first, and the detail page only appears after the
        // packet there is opened.
        host.tap("img_wechat_red_package").waitFor(1500);
        host.current(AliRedPackageDetailActivity.class);
        assertEquals("6.66", host.text("tv_money"));
        assertEquals("老周", host.text("tv_name"));
        host.back();
        // Opening the friend's packet adds a claim notice as the newest message, which pushes
        // every earlier row down by one.
        assertTrue(host.texts().toString(), row(0).texts().contains("你领取了老周的"));
        // The friend's packet is now at 4, and since it was already opened it leads to the other
        // detail page.
        row(4).tap("给你");
        host.current(NewAliRedPackageDetailActivity.class);
        assertEquals("老周送你的红包", host.text("tv_name"));
        host.back();

        // The chat's settings rename the friend.
        host.tap("img_ali_right").type("edt_group_name", "周先生").tap("img_right_we_chat_detail");
        assertEquals("周先生", host.text("tv_left"));
    }

    /** The address book scrolled to its end. */
    private Host bottom() {
        android.widget.ScrollView page = (android.widget.ScrollView) host.find("sv_main");
        // Scrolling by the content child's full height reaches the end, because ScrollView clamps
        // the offset to its range.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        return host.settle();
    }

    @Test
    public void addressBookOpensAFriendsChatAndATransferToAPickedFriendLandsInThatChat() {
        hub("13900001204");
        Friend.create("", "老周");
        Friend.create("", "阿明");
        host.tap("ll_address_book_ali").waitFor(500);
        // Two friends were made, so the friend count reads 2个朋友.
        assertEquals("2个朋友", host.text("tv_friends"));
        bottom().tap("老周");
        long chatId = host.current(ChatDetailActivity.class).getIntent().getLongExtra("chat_id", 0);
        host.back();
        bottom().tap("老周");
        // Opening the same friend twice gives the same chat id, so the address book reuses the
        // existing chat instead of making a second one.
        assertEquals(chatId, host.current(ChatDetailActivity.class).getIntent().getLongExtra("chat_id", 0));
        host.back().back();

        // The hub's transfer: a friend is picked from the address book, and the transfer lands
        // in the chat with them, which opens.
        host.tap("ll_transfer_ali").tap("img_dialog_other");
        host.current(SelectAliAddressBookActivity.class);
        host.tap("老周").tap("选择");
        host.type("edt_money", "5").type("edt_hint", "饭钱").tap("img_rightSend");
        assertEquals(chatId, host.current(ChatDetailActivity.class).getIntent().getLongExtra("chat_id", 0));
        // A transfer started from the hub is stored as the friend's (Opponent) and becomes the
        // newest message in that chat.
        assertEquals("Opponent TransMoney", kinds(chatId).get(kinds(chatId).size() - 1));
        // The typed 5 shows with two decimals, as 5.00元, next to its remark.
        assertTrue(host.texts().toString(), host.texts().contains("5.00元") && host.texts().contains("饭钱"));
    }

    @Test
    public void billsAreCreatedListedByMonthWithTotalsAndATransferOpensItsDetail() {
        hub("13900001205");
        Friend.create("", "老周");
        host.tap("ll_bill_ali").current(AliBillActivity.class);
        // The bill is built step by step: category, direction, a time, the amount 88.5, a friend
        // as counterpart, and a remark.
        host.tap("img_right_ali_bill");
        host.tap("ll_choose_type0").tap("转账");
        host.tap("ll_choose_type1").tap("支出");
        host.tap("ll_choose_time").tap("tv_send1");
        host.tap("ll_choose_money").type("edt_text", "88.5").tap("tv_confirm");
        host.tap("ll_choose_title").tap("老周").tap("选择");
        host.type("et_b_remark", "午饭").tap("tv_create");
        host.current(AliBillActivity.class);
        // This month's header totals 88.50 of spending, and the row shows the expense with a minus
        // sign.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("本月", "¥88.50", "-88.50")));
        // The row title joins the remark and the counterpart with a dash.
        assertEquals("午饭-老周", host.text("tv_title"));

        host.tap("tv_title").current(ZhiFuBaoBillDetailActivity.class);
        assertEquals("-88.50", host.text("tv_num"));
        assertEquals("老周", host.text("tv_name"));
    }

    @Test
    public void financePagesShowTheValuesEntered() throws java.text.ParseException {
        hub("13900001206");
        host.tap("ll_balance_ali").tap("tv_money");
        // Keying 1234.5 shows 1,234.50 on screen, and the store keeps the same text followed by 元.
        key("1", "2", "3", "4", ".", "5", "完成");
        assertEquals("1,234.50", host.text("tv_money"));
        assertEquals("1,234.50元", AliPayStore.getBalance());
        host.back();

        host.tap("ll_total_assets").tap("tv_total").type("edt_number", "5000").tap("tv_confirm");
        assertEquals("5,000.00", host.text("tv_total"));
        host.back();

        // Huabei: the quota, the amount used, what is left, and the time of a spending.
        host.tap("ll_ant_credit_pay").tap("ll_mine_quota");
        // A quota of 5000 with 1200 used leaves 3,800.00 in the limit text.
        key("5", "0", "0", "0", "完成");
        host.tap("tv_money");
        key("1", "2", "0", "0", "完成");
        assertEquals("1,200.00", host.text("tv_money"));
        assertTrue(host.text("tv_ant_credit_pay_limit"), host.text("tv_ant_credit_pay_limit").contains("3,800.00"));
        host.tap("tv_spend_time");
        // roll returns the picked time as text. It is parsed with the pattern below and must come
        // back in the short time format.
        String time = roll(3);
        host.tap("tv_send1");
        assertEquals(app.media.DateUtil.formatShortTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()), host.text("tv_spend_time"));
        host.back();

        host.tap("ll_borrow_bai").tap("tv_money");
        // A lone point is not an amount, so the finish key shows a prompt instead of saving
        // anything.
        key(".", "完成");
        assertEquals("请输入金额", toast());
        // The field is cleared so the point typed earlier does not stay in front of the real
        // amount.
        host.type("edt_save_money", "");
        key("2", "0", "0", "0", "0", "完成");
        assertEquals("20,000.00", host.text("tv_money"));
        host.back();

        host.tap("ll_credit").tap("rl_progress_bar").type("edt_text", "700").tap("tv_confirm");
        // A score of 700 shows the band label 信用优秀 beside it.
        assertEquals("700", host.text("tv_zhi_ma_credit"));
        assertEquals("信用优秀", host.text("tv_credit"));
        host.back();

        host.tap("ll_mine_ali");
        host.tap("ll_alipay_vip").type("edt_content", "1888").tap("ll_choose_type_3");
        assertEquals("1888", header("tv_hint_0"));
        // Choosing type 3 stores the grade as the text "3".
        assertEquals("3", AliPayStore.getVipGrade());
        // Each VIP level is picked in its dialog.
        String[] levels = {"大众会员", "黄金会员", "铂金会员", "钻石会员"};
        // The levels are walked from the last back to the first, so each pick must store its own
        // array position, 3 down to 0, rather than the one picked before.
        for (int i = 3; i >= 0; i--) {
            host.tap("img_vip_level").tap(levels[i]);
            assertEquals(i, AliPayStore.getVipLevelResIndex());
        }

        // 余额宝 opens from the tab's list below the header (its fourth row), brought up by a swipe.
        host.swipe("tv_hint_0", "up");
        assertTrue(host.screen(), host.texts().contains("总资产"));
        host.tap("recy_items", 4).current(YuEBaoActivity.class);
        // 0.5 becomes 0.50, a rate of 2.5 shows four decimals as 2.5000, and a zero last income
        // shows 暂无收益 instead of a number.
        host.tap("tv_total").type("edt_text", "0.5").tap("tv_confirm");
        assertEquals("0.50", host.text("tv_total"));
        host.tap("tv_rate").type("edt_text", "2.5").tap("tv_confirm");
        assertEquals("2.5000", host.text("tv_rate"));
        host.tap("tv_last_income").type("edt_text", "0").tap("tv_confirm");
        assertEquals("暂无收益", host.text("tv_last_income"));
    }

    @Test
    public void heldFundsAreAddedEditedAndSummed() {
        hub("13900001207");
        // fl_2 is the fund tabs' third page, the held funds.
        host.tap("ll_ali_fund").tap("fl_2").waitFor(1000);
        // Earnings given as words stand as typed, and the page still loads after each fund change.
        tapIn(HoldFundFragment.class, R.id.ll_fund_earnings);
        host.type("edt_text", "暂无").tap("tv_confirm");
        tapIn(HoldFundFragment.class, R.id.ll_add_fund);
        host.tap("tv_add");
        fund("000001", "稳健一号", "1000", "10", "1.5");
        // The second fund is added from the page that the list's first row opens.
        tapIn(HoldFundFragment.class, R.id.rl_fund);
        View first = ((androidx.recyclerview.widget.RecyclerView) viewIn(HoldFundFragment.class, R.id.rl_fund)).getChildAt(0);
        first.performClick();
        host.settle().tap("tv_add");
        fund("000002", "成长二号", "500.5", "-2", "0.5");
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) viewIn(HoldFundFragment.class, R.id.rl_fund)).getAdapter().getItemCount());
        // The total is 1000 + 500.5 = 1,500.50, and yesterday's earnings are 1.5 + 0.5 = 2.00.
        assertEquals("1,500.50", textIn(HoldFundFragment.class, R.id.tv_total));
        assertEquals("2.00", textIn(HoldFundFragment.class, R.id.tv_fund_earnings_yesterday));
        // Held earnings: total x yield% less a day's 1.75% a year: 99.95 and -10.03.
        assertEquals("89.92", textIn(HoldFundFragment.class, R.id.tv_fund_earnings_hold));

        // Edited: the first fund's total changes, and the sums follow.
        ((androidx.recyclerview.widget.RecyclerView) viewIn(HoldFundFragment.class, R.id.rl_fund)).getChildAt(0).performClick();
        host.settle().tap("tv_compile");
        host.type("edt_marketPrice", "2000").tap("tv_finish");
        // Raising the first fund to 2000 gives 2000 + 500.5 = 2,500.50.
        assertEquals("2,500.50", textIn(HoldFundFragment.class, R.id.tv_total));
    }

    /**
     * Fills the fund form in the order code, name, total, yield in percent and yesterday's
     * earnings, then saves.
     */
    private void fund(String code, String name, String total, String yield, String earnings) {
        host.type("edt_fund_code", code).type("edt_fund_name", name).type("edt_marketPrice", total)
                .type("edt_subtitle", yield).type("edt_product_describe", earnings).tap("tv_finish");
    }

    @Test
    public void aTransferToABankCardIsConfirmedThenProcessingAndThePayAssistantShowsItsEdits() {
        hub("13900001208");
        host.tap("ll_bank").type("edt_name", "王五").tap("ll_bank");
        host.tap("ll_choose_back").tap("中国工商银行").tap("ll_bank_num");
        key("6", "2", "2", "2", "1", "2", "3", "4", "完成");
        // The card number shows every keyed digit, unmasked.
        assertEquals("62221234", host.text("tv_card_num"));
        host.tap("ll_time").tap("次日到账");
        assertEquals("次日到账", host.text("tv_time"));
        host.type("edt_money", "500").tap("tv_next");
        host.current(NotarizeInfoActivity.class);
        assertEquals("500元", host.text("tv_money"));
        // The confirm page shows the amount followed by 元, and the card only by its last four
        // digits: 62221234 gives (1234).
        assertEquals("(1234)", host.text("tv_bank_num"));
        host.tap("tv_confirm").current(BeingProcessedActivity.class);
        assertEquals("￥500", host.text("tv_money"));
        // The processing page shows ￥500 and the picked bank followed by those same four digits.
        assertEquals("中国工商银行(1234)", host.text("tv_bank"));
        // The button labelled 完成 returns to the hub.
        host.tap("完成").current(AliActivity.class);

        host.tap("ll_pay_assistant").tap("ll_successful_money").type("edt_text", "99.9").tap("tv_confirm");
        // 99.9 becomes 99.90 in the row and ￥99.90 in the title.
        assertEquals("99.90", host.text("tv_money"));
        assertEquals("￥99.90", host.text("tv_title_money"));
        host.tap("ll_pay_title").type("edt_text", "便利店").tap("tv_confirm");
        assertEquals("便利店", host.text("tv_title"));
    }

    @Test
    public void theLauncherIconIsSwappedAndRestored() {
        hub("13900001209");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The waits give the component swap time to finish before the package manager is asked.
        host.tap("ll_ali_replace").tap("tv_replace").waitFor(3500);
        assertEquals("替换成功", toast());
        // Replacing the icon enables the NewActivity2 component and disables the splash activity.
        // Restoring turns both back.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".NewActivity2")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".MVP_View.SplashActivity")));
        host.tap("tv_restore").waitFor(3500);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".MVP_View.SplashActivity")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".NewActivity2")));
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void chatsListPinnedFirstThenNewestFirstAlsoWhenManyShareATime() {
        // Minutes after a start, in the order the chats are made; the last one is pinned.
        int[] minutes = {2, 2, 2, 0, 1, 1, 3, 2, 2, 2, 1, 3, 0, 1, 3, 2, 0, 2, 3, 0, 2, 0, 3, 2, 2, 2, 1, 2, 1, 2,
                1, 2, 3, 2, 0, 2, 1, 3, 3, 2};
        // The start is an hour back, so 0 to 3 minutes after it are all in the past. The minutes
        // above include many ties.
        long start = System.currentTimeMillis() - 3600000L;
        for (int i = 0; i < minutes.length; i++) {
            // Only the last chat made is created pinned.
            ChatListItem chat = ChatListItem.ChatHolderItem.createChatItem(i == minutes.length - 1, "", (short) 0,
                    Friend.create("", "友" + i).friendId);
            chat.setTimeStampId(ChatMessage.TimestampMessage.create(chat, ChatMessage.MessageProvider.Common,
                    start + minutes[i] * 60000L).messageId);
        }
        // Rebuilds the chat list from the stores into the static lstChat that the friends tab
        // shows.
        _3_FriendFragment.initChatList();
        List<ChatListItem> chats = _3_FriendFragment.lstChat;
        assertEquals(minutes.length, chats.size());
        assertTrue(chats.get(0).isFrontChat());
        // Pairs are checked from index 2 on, so the pinned chat at 0 is never compared. Its time
        // of 2 minutes can be older than the chats after it.
        for (int i = 2; i < chats.size(); i++) {
            long newer = new ChatMessage.TimestampMessage(chats.get(i - 1), chats.get(i - 1).getTimeStampId()).getTimestamp();
            long older = new ChatMessage.TimestampMessage(chats.get(i), chats.get(i).getTimeStampId()).getTimestamp();
            // Equal times are allowed, so ties may come in any order.
            assertTrue("row " + i, newer >= older);
        }
    }

    /**
     * money is given in cents: 5000 shows as 50.00 in the lists.
     */
    private static void bill(String category, String direction, String title, long cents, long time) {
        new BillRecord(new JsonObject().put("type0", category).put("type1", direction).put("title", title)
                .put("money", cents).put("time", time).put("billRemark", ""));
    }

    /** The bill list's row at this position: its month header (or "") and its amount. */
    private String billRow(int position) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.find("recy");
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        host.settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // Only a month's first row shows its header. The header then reads the month, the spending
        // and the income.
        String header = row.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.tv_time)).getText() + " " + ((TextView) row.findViewById(R.id.tv_zhichu)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_shouru)).getText() : "";
        return header + " | " + ((TextView) row.findViewById(R.id.tv_money)).getText();
    }

    @Test
    public void billsListNewestFirstWithEachMonthsSpendingAndIncome() {
        hub("13900001210");
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        long now = System.currentTimeMillis();
        // Seeded in cents and out of order: income of 50.00 two hours ago, income of 20.00 last
        // month, spending of 100.00 one hour ago and spending of 12.50 ninety minutes ago.
        bill("红包", "收入", "阿明", 5000, now - 7200000L);
        bill("转账", "收入", "老周", 2000, lastMonth.getTimeInMillis());
        bill("转账", "支出", "老周", 10000, now - 3600000L);
        bill("二维码收款", "支出", "小店", 1250, now - 5400000L);
        host.tap("ll_bill_ali").current(AliBillActivity.class);
        // Newest first, -100.00 heads this month, whose spending is 100 + 12.50 = 112.50 and whose
        // income is 50.00.
        assertEquals("本月 ¥112.50 ¥50.00 | -100.00", billRow(0));
        assertEquals(" | -12.50", billRow(1));
        assertEquals(" | +50.00", billRow(2));
        // Last month's only bill, 20.00 of income, heads its own month, which is labelled by year
        // and month and has 0.00 of spending.
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月").format(lastMonth.getTime()) + " ¥0.00 ¥20.00 | +20.00", billRow(3));
    }

    @Test
    public void redPacketsAndTransfersKeepToTheirLimits() {
        // No hub is opened here. The screens are started directly with the chat id of a chat made
        // in the store.
        loggedIn("13900001211");
        ChatListItem chat = ChatListItem.ChatHolderItem.createChatItem(false, "", (short) 0, Friend.create("", "老周").friendId);
        Intent packet = new Intent(RuntimeEnvironment.getApplication(), CreateAliRedPackageActivity.class).putExtra("chat_id", chat.chatId);
        host.start(packet).type("edt_money", "1000.01").tap("img_rightSend");
        // 1000.01 is over the limit and brings the toast, while 1000 itself is accepted and the
        // screen closes.
        assertEquals("红包金额不能大于1000！", toast());
        host.type("edt_money", "1000").tap("img_rightSend");
        assertNotEquals(CreateAliRedPackageActivity.class, host.current() == null ? null : host.current().getClass());

        Intent transfer = new Intent(RuntimeEnvironment.getApplication(), CreateAliTransMoneyActivity.class).putExtra("chat_id", chat.chatId);
        host.start(transfer).type("edt_money", "1.5").type("edt_hint", "这是一段超过十个字的备注").tap("img_rightSend");
        // The remark has 12 characters, more than the 10 allowed, so the toast shows and the
        // screen stays.
        assertEquals("转账备注不能大于10个字！", toast());
        host.current(CreateAliTransMoneyActivity.class);

        // The transfer keypad keeps two decimals and one point.
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewCreateAliTransMoneyActivity.class).putExtra("chat_id", chat.chatId));
        key("1", ".", ".", "2", "3", "4");
        // Keys 1 . . 2 3 4: the second point is ignored and the third decimal dropped, leaving
        // 1.23.
        assertEquals("1.23", host.text("edt_input"));
    }

    @Test
    public void balanceDetailsShowTheBalanceAfterEachAndKeepTheNewestThree() {
        hub("13900001212");
        Friend.create("", "老周");
        AliPayStore.setBalance("1,000.00元");
        long now = System.currentTimeMillis();
        JSONArray detail = new JSONArray();
        detail.put(entry("红包", "收入", "阿明", 20000, now - 3000000L));
        detail.put(entry("转账", "支出", "老周", 5000, now - 2000000L));
        detail.put(entry("转账", "支出", "小店", 3000, now - 1000000L));
        // The details are seeded straight into MMKV under balanceDetail, oldest first.
        MMKV.defaultMMKV().putString("balanceDetail", detail.toString());

        host.tap("ll_balance_ali");
        // Newest first, each row shows the balance right after it, found by undoing the newer rows
        // from 1,000.00: after -30 it is 1,000.00, after -50 it is 1,000 + 30 = 1,030.00, and
        // after +200 it is 1,030 + 50 = 1,080.00.
        assertEquals(List.of("转账-小店 -30.00 余额 1,000.00", "转账-老周 -50.00 余额 1,030.00", "收到普通红包 +200.00 余额 1,080.00"),
                balanceRows());

        // A fourth, made on the page: the oldest goes.
        ((androidx.recyclerview.widget.RecyclerView) host.find("rv_balance")).getChildAt(0).performClick();
        host.settle();
        host.tap("ll_choose_type0").tap("转账");
        host.tap("ll_choose_type1").tap("收入");
        host.tap("ll_choose_time").tap("tv_send1");
        host.tap("ll_choose_money").type("edt_text", "10").tap("tv_confirm");
        host.tap("ll_choose_title").tap("老周").tap("选择");
        host.tap("tv_create").current(BanlanceActivity.class);
        // The new +10 still shows 1,000.00, so the earlier balances are worked out again (1,000 -
        // 10 = 990, then 990 + 30 = 1,020). The +200 entry is dropped to keep three.
        assertEquals(List.of("转账-老周 +10.00 余额 1,000.00", "转账-小店 -30.00 余额 990.00", "转账-老周 -50.00 余额 1,020.00"),
                balanceRows());
    }

    /**
     * Has the same fields as bill, built with org.json. Its put declares JSONException, which is
     * wrapped as unchecked.
     */
    private static JSONObject entry(String category, String direction, String title, long cents, long time) {
        try {
            return new JSONObject().put("type0", category).put("type1", direction).put("title", title)
                    .put("money", cents).put("time", time).put("billRemark", "");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<String> balanceRows() {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.find("rv_balance");
        List<String> rows = new ArrayList<>();
        // Position 0 is not read, so rows start at 1. Each row is scrolled to the top so it is
        // laid out before its views are read.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            host.settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_bill_detail)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_balance)).getText());
        }
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        host.settle();
        return rows;
    }
}
