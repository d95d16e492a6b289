/*
 * Builds mock WeChat chats directly in the app.chat2 store, drives ChatDetailActivity on them, and
 * checks both the screen and the stored messages. Each chat's messages form a chain reached from
 * getHeadMessage through getNext, or from getTailMessage through getPrev, and a message id of 0
 * ends it. stored() walks that chain oldest first, while shown() reads the activity's own list,
 * newest first, by reflection. more() opens the plus panel and swipes to the page holding an item.
 * The UI tests log in first; the last ordering test uses the store alone.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.GroupVoiceCallActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MagnifyPictureActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.RedPackageDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.TransMoneyDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.VirtualVideoActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.mitenia.medialib.MultiSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.chat2.Message2.MessageProvider;
import json.EmptyValue;

/** Composing a mock WeChat single or group chat (ChatDetailActivity and what it opens), on chats each test makes. */
public class WeChatChatJobTest extends JobTest {

    /** A friend and a chat with them, as 生成单聊 makes them. */
    private static ChatItem singleChat(String name) {
        Friend2 friend = Friend2.create("", name, true);
        // The chat refers to the friend by recordId and takes the friend's head image.
        ChatItem chat = ChatItem.FriendChat.newFriendChat(false, friend.getHeadImageUrl(), (short) 0, friend.recordId);
        // Every chat begins with a time stamp message whose id the chat keeps; it is the chain's
        // head until something is moved before it.
        chat.setTimeStampId(Message2.TimestampMessage.create(chat, MessageProvider.Common, System.currentTimeMillis(), true).messageId);
        return chat;
    }

    /** A group of new friends, as 生成群聊 makes it. */
    private static ChatItem groupChat(String... names) {
        EmptyValue members = new EmptyValue();
        for (String name : names) members.add(Friend2.create("", name, true).recordId);
        // The group's title joins the names with 、, so two names a and b give a、b.
        ChatItem chat = ChatItem.GroupChat.newGroupChat(members, String.join("、", names));
        chat.setTimeStampId(Message2.TimestampMessage.create(chat, MessageProvider.Common, System.currentTimeMillis(), true).messageId);
        return chat;
    }

    private ChatDetailActivity open(ChatItem chat) {
        // The chat is opened by id, and the 300 ms wait lets the screen load its messages.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chat_id", chat.chatId));
        host.waitFor(300);
        return host.current(ChatDetailActivity.class);
    }

    /** The chat's stored messages, oldest first, without the time stamps: type, side and preview. */
    private static List<String> stored(ChatItem chat) {
        List<String> list = new ArrayList<>();
        // Each node is built from an id and gives its next id; the loop stops at id 0. Entries
        // read type/provider/preview.
        for (Message2 m = new Message2(chat, Message2.getHeadMessage(chat.chatId)); m.messageId != 0; m = new Message2(chat, m.getNext())) {
            if (m.getType() != Message2.MessageType.CommonTimeStamp) list.add(m.getType() + "/" + m.getProvider() + "/" + m);
        }
        return list;
    }

    /** The chat's messages as the screen holds them, newest first (the list shows the newest at the bottom). */
    private static List<Message2> shown(ChatDetailActivity screen) throws ReflectiveOperationException {
        // lstMessages is private; reading the field returns the screen's live list, not a copy.
        Field field = ChatDetailActivity.class.getDeclaredField("lstMessages");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Message2> list = (List<Message2>) field.get(screen);
        return list;
    }

    private String screen() {
        return String.join(" | ", host.texts());
    }

    private void more(String item) {
        host.tap("img_more");
        // Items named here live on the panel's second page, reached by swiping left; all others
        // are on the first page, reached by swiping right.
        boolean second = Arrays.asList("个人名片", "消息撤回", "发送文件", "系统消息", "链接", "快捷转账", "发送时间", "虚拟视频", "多人回复").contains(item);
        host.swipe("viewpager", second ? "left" : "right").tap(item);
    }

    @Test
    public void singleChatTakesEachKindFromEitherSideAndShowsItAgainWhenReopened() throws Exception {
        loggedIn("13900030001").waitFor(1000);
        ChatItem chat = singleChat("小明");
        open(chat);

        // text with an emoji from the keyboard, as myself
        host.tap("img_faces");
        RecyclerView emojis = (RecyclerView) host.find("recy_emoji");
        // The keyboard offers 90 emoji.
        assertEquals(90, emojis.getAdapter().getItemCount());
        host.tap("recy_emoji", 1).tap("recy_emoji", 2);
        host.tap("img_delete");
        // Two emoji were picked, and one delete removed the whole second name, leaving only the
        // first.
        assertEquals("[微笑]", host.text("edt_input"));
        host.type("edt_input", host.text("edt_input") + "早").tap("tv_send").waitFor(300);
        CharSequence bubble = ((TextView) host.find("[微笑]早")).getText();
        // The stored text keeps the emoji's name, but the bubble draws it as exactly one
        // ImageSpan.
        assertEquals(1, ((Spanned) bubble).getSpans(0, bubble.length(), ImageSpan.class).length);
        // as the friend: the title switches the side
        host.tap("tv_left");
        assertTrue(screen(), screen().contains("当前发送消息的角色是\"小明\""));
        host.type("edt_input", "我是小明").tap("tv_send").waitFor(300);
        more("语音输入");
        host.type("edt_lenth", "12").tap("tv_confirm").waitFor(300);
        // A 12-second voice message shows as 12''.
        assertTrue(screen(), screen().contains("12''"));
        host.tap("tv_left");
        // voice and video calls
        more("视频通话");
        host.tap("语音通话").waitFor(2000).tap("img_hang_up").waitFor(300);
        more("视频通话");
        host.tap("视频通话").tap("tv_time");
        roll(3);
        roll(4);
        // substring(11) drops the date part of the rolled time, leaving hh:mm:ss to split.
        String[] set = roll(5).substring(11).split(":");
        // Converted to seconds, e.g. 00:01:05 gives 65.
        int length = Integer.parseInt(set[0]) * 3600 + Integer.parseInt(set[1]) * 60 + Integer.parseInt(set[2]);
        host.tap("tv_send1").tap("img_hang_up").waitFor(300);
        // The shown length may be one tick later, so mm:ss of length or length+1 is accepted; 65
        // matches 01:05 or 01:06. The 00:0 prefix requires under ten minutes.
        assertTrue(screen(), screen().contains("聊天时长 00:0")
                && screen().matches("(?s).*聊天时长 (" + String.format("%02d:%02d|%02d:%02d", length / 60, length % 60, (length + 1) / 60, (length + 1) % 60) + ").*"));
        // file, time stamp, a recall line (system message) and a picture
        more("发送文件");
        host.type("edt_name", "报告").type("edt_size", "2.5").tap("tv_confirm").waitFor(300);
        // A file with no extension given is shown as .txt, and its size with MB.
        assertTrue(screen(), screen().contains("报告.txt") && screen().contains("2.5MB"));
        // a time with a rolled day, hour and minute
        more("发送时间");
        // One upward swipe each on the day, hour and minute wheels.
        host.swipe("fl_2", "up").swipe("fl_3", "up").swipe("fl_4", "up");
        String time = host.text("tv_time");
        host.tap("tv_send1").waitFor(300);
        // tv_time holds the day at characters 8–9, the hour at 11–12 and the minute at 14–15.
        int day = Integer.parseInt(time.substring(8, 10)), hour = Integer.parseInt(time.substring(11, 13));
        // the wheels end at a month's last day, which shows as today's time alone
        assertTrue(time + " " + screen(), (day == java.time.LocalDate.now().getDayOfMonth() || screen().contains(day + "日"))
                && screen().contains((hour + 11) % 12 + 1 + ":" + time.substring(14, 16)));
        more("系统消息");
        host.tap("“用户名”撤回一条消息").tap("tv_sel_user1").waitFor(300).tap("小明").tap("选择").waitFor(300);
        host.tap("img_right_we_chat_detail").waitFor(300);
        assertTrue(screen(), screen().contains("“小明”撤回一条消息"));
        // a photo taken with the picker's camera
        more("照片");
        host.tap("图片").waitFor(300);
        host.tap("grid", 1).waitFor(300);
        host.tap("img_chattings_image").waitFor(300);
        host.current(MagnifyPictureActivity.class);
        host.back();
        // a virtual video from a cropped picture, 75 seconds long
        more("虚拟视频");
        host.tap("ll_choose_virtual_video").waitFor(300);
        ((MultiSelectorActivity) host.current()).onSingleImageChosen(picture("face.png", 40, 30, Color.BLUE).getPath());
        host.waitFor(300).tap("确定").waitFor(300);
        host.current(VirtualVideoActivity.class);
        host.type("edt_time", "75").tap("tv_add").waitFor(300);
        // 75 seconds shows as 1:15.
        assertTrue(screen(), screen().contains("1:15"));

        // The voice message is the friend's because the side was still switched; the calls after
        // the second tv_left tap are mine.
        List<String> expected = Arrays.asList(
                "Text/Myself/[微笑]早", "Text/Opponent/我是小明", "Voice/Opponent/[语音]", "VoiceCall/Myself/[语音通话]",
                "VideoCall/Myself/[视频通话]", "File/Myself/[文件]", "SystemMessage/Common/“小明”撤回一条消息",
                "Image/Myself/[图片]", "VirtualVideo/Myself/[视频]");
        assertEquals(expected, stored(chat));
        int timesShown = 0;
        for (Message2 m = new Message2(chat, Message2.getHeadMessage(chat.chatId)); m.messageId != 0; m = new Message2(chat, m.getNext())) {
            // Only time stamps marked to show their time are counted.
            if (m.getType() == Message2.MessageType.CommonTimeStamp && new Message2.TimestampMessage(chat, m.messageId).isShowTime()) timesShown++;
        }
        // the chat's first time and the one sent
        assertEquals(2, timesShown);
        host.back();
        ChatDetailActivity again = open(chat);
        List<String> reopened = new ArrayList<>();
        for (Message2 m : shown(again)) {
            // add(0, …) reverses the newest-first list so it compares with the oldest-first stored
            // order.
            if (m.getType() != Message2.MessageType.CommonTimeStamp) reopened.add(0, m.getType() + "/" + m.getProvider() + "/" + m);
        }
        assertEquals(expected, reopened);
        assertTrue(screen(), screen().contains("1:15"));
    }

    @Test
    public void redPacketFromTheFriendIsOpenedAndShowsItsDetail() {
        loggedIn("13900030002").waitFor(1000);
        ChatItem chat = singleChat("小红");
        open(chat);
        more("红包");
        host.tap("对方发出").type("edt_money", "8.88").type("edt_title", "生日快乐").tap("img_rightSend").waitFor(300);
        assertTrue(screen(), screen().contains("生日快乐"));
        host.tap("ll_msg_red_package_bg").waitFor(300);
        host.tap("img_wechat_red_package").waitFor(1500);
        host.current(RedPackageDetailActivity.class);
        host.back();
        assertTrue(screen(), screen().contains("你领取了小红的"));
        Message2.RedPackageMessage packet = null;
        // Walks from the tail back to the head; the chat holds one red packet, so the loop finds
        // that one.
        for (Message2 m = new Message2(chat, Message2.getTailMessage(chat.chatId)); m.messageId != 0; m = new Message2(chat, m.getPrev())) {
            if (m.getType() == Message2.MessageType.RedPackage) packet = new Message2.RedPackageMessage(chat, m.messageId);
        }
        assertTrue(packet.isRedPackageStatus());
        assertEquals(-1, packet.getReceivePeopleId());
    }

    @Test
    public void transfersAreSentWithThePasswordAndReceivedInTheirDetail() {
        loggedIn("13900030003").waitFor(1000);
        ChatItem chat = singleChat("小刚");
        open(chat);
        more("转账");
        // The keypad enters 52, which shows as ¥52.00; the six taps of 1 then enter the payment
        // password.
        host.tap("5").tap("2").tap("完成");
        for (int i = 0; i < 6; i++) host.tap("1");
        host.waitFor(1500);
        host.tap("完成").waitFor(300);
        assertTrue(screen(), screen().contains("你发起了一笔转账") && screen().contains("¥52.00"));
        more("快捷转账");
        host.tap("对方发出").type("edt_money", "10").tap("img_rightSend").waitFor(300);
        assertTrue(screen(), screen().contains("请收款"));
        host.tap("请收款").waitFor(300);
        host.current(TransMoneyDetailActivity.class);
        host.tap("tv_rev").waitFor(1500);
        host.back();
        // My first transfer, the friend's quick transfer now received, and a received record of
        // mine added when tv_rev was tapped.
        assertEquals(Arrays.asList("TransMoney/Myself/[转账]你发起了一笔转账", "TransMoney/Opponent/[转账]已收款", "TransMoney/Myself/[转账]已收款"),
                stored(chat));
        assertTrue(screen(), screen().contains("已收款"));
    }

    @Test
    public void messagesAreEditedReorderedAndDeletedAndStaySo() throws Exception {
        loggedIn("13900030004").waitFor(1000);
        ChatItem chat = singleChat("小丽");
        ChatDetailActivity screen = open(chat);
        for (String text : new String[]{"一", "二", "三"}) host.type("edt_input", text).tap("tv_send").waitFor(300);
        // A long press opens the message menu with 编辑, 排序, 删除 and 多选.
        host.hold("三");
        host.tap("编辑").type("edt_text", "叁").tap("tv_confirm").waitFor(300);
        // 排序: a drag moves 叁 above 二
        host.hold("叁");
        host.tap("排序");
        // The drag is simulated by calling the private ItemTouchHelper callback's onMove with the
        // holders at the two positions.
        Field callback = ChatDetailActivity.class.getDeclaredField("mItemTouchCallBack");
        callback.setAccessible(true);
        RecyclerView list = (RecyclerView) host.find("recy_wechat");
        List<Message2> shown = shown(screen);
        // Positions in the newest-first list equal adapter positions, so they pick the view
        // holders directly.
        int from = 0, to = 0;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).toString().equals("叁")) from = i;
            if (shown.get(i).toString().equals("二")) to = i;
        }
        ((ItemTouchHelper.Callback) callback.get(screen)).onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        host.tap("完成");
        host.hold("一");
        host.tap("删除").waitFor(300);
        // 多选: the picked messages go at once
        host.hold("二");
        host.tap("多选");
        View row = host.find("二");
        while (row.findViewById(R.id.img_selector) == null) row = (View) row.getParent();
        row.findViewById(R.id.img_selector).performClick();
        host.tap("ll_wechat_delete").waitFor(300);
        // 一 was deleted from the menu and 二 by multi-select, so only the edited 叁 remains.
        List<String> expected = Arrays.asList("Text/Myself/叁");
        assertEquals(expected, stored(chat));
        host.back();
        open(chat);
        assertTrue(screen(), screen().contains("叁") && !screen().contains("二"));
    }

    @Test
    public void groupChatTakesMessagesFromItsMembersRedPacketsCallsAndCards() {
        loggedIn("13900030005").waitFor(1000);
        ChatItem chat = groupChat("阿强", "阿珍");
        // the WeChat home, whose contacts tab loads the friends the member pickers show
        host.start(new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        open(chat);
        // The count 3 includes me as well as the two members.
        assertTrue(screen(), screen().contains("阿强、阿珍(3)"));
        // the title picks the member who speaks
        host.tap("tv_left").waitFor(300).tap("阿珍").tap("选择").waitFor(300);
        host.type("edt_input", "大家好").tap("tv_send").waitFor(300);
        more("多人回复");
        // 多人回复 with a count of 2 adds two 收到 messages from members.
        host.type("edt_text", "收到").type("edt_number", "2").tap("tv_confirm").waitFor(300);
        // a red packet of three shares, one each: mine is among them
        more("红包");
        host.tap("对方发出").waitFor(300).tap("阿珍").tap("选择").waitFor(300);
        host.type("edt_money", "3").type("edt_red_package_num", "3").tap("img_rightSend").waitFor(300);
        host.tap("ll_msg_red_package_bg").waitFor(300);
        host.type("edt_text", "3").tap("tv_confirm").waitFor(300);
        assertTrue(screen(), screen().contains("你领取了阿珍的"));
        // a group voice call with a member
        more("视频通话");
        host.tap("阿强").tap("选择").waitFor(1500);
        host.current(GroupVoiceCallActivity.class);
        host.tap("img_hang_up").waitFor(300);
        assertTrue(screen(), screen().contains("语音通话已经结束"));
        // a card
        more("个人名片");
        host.tap("阿强").tap("选择").waitFor(300);
        assertTrue(screen(), screen().contains("阿强"));
        // My nickname is replaced with 我 so the expected previews do not depend on the account;
        // the received record's preview reads null.
        assertEquals("[Text/Opponent/大家好, Text/Opponent/收到, Text/Opponent/收到, RedPackage/Opponent/[微信红包]恭喜发财，大吉大利, "
                        + "CommonRedPackageRecieved/Common/null, SystemMessage/Common/我发起了语音通话, SystemMessage/Common/[视频通话], "
                        + "BusinessCard/Opponent/你向阿强、阿珍推荐了阿强]",
                stored(chat).toString().replace(app.prefs.AppConfig.WeChatStore.getNickname(), "我"));
    }

    @Test
    public void messagesKeepTheirOrderWhenOneIsMovedOrDeletedAtEitherEnd() {
        ChatItem chat = singleChat("小周");
        // first is the chat's time stamp, the head before any text is added.
        long first = Message2.getHeadMessage(chat.chatId);
        long a = Message2.TextMessage.create(chat, MessageProvider.Myself, "A").messageId;
        long b = Message2.TextMessage.create(chat, MessageProvider.Opponent, "B").messageId;
        long c = Message2.TextMessage.create(chat, MessageProvider.Myself, "C").messageId;
        assertEquals(Arrays.asList("Text/Myself/A", "Text/Opponent/B", "Text/Myself/C"), stored(chat));
        // to the tail, to the head, and into the middle
        Message2.moveMessage(chat, a, 0L);
        assertEquals(Arrays.asList("Text/Opponent/B", "Text/Myself/C", "Text/Myself/A"), stored(chat));
        assertEquals(a, Message2.getTailMessage(chat.chatId));
        Message2.moveMessage(chat, c, first);
        assertEquals(c, Message2.getHeadMessage(chat.chatId));
        Message2.moveMessage(chat, b, a);
        assertEquals(Arrays.asList("Text/Myself/C", "Text/Opponent/B", "Text/Myself/A"), stored(chat));
        // deleting the head, the middle and the tail relinks the rest
        Message2.deleteMessage(chat, c);
        assertEquals(first, Message2.getHeadMessage(chat.chatId));
        Message2.deleteMessage(chat, a);
        assertEquals(b, Message2.getTailMessage(chat.chatId));
        Message2.deleteMessage(chat, first);
        assertEquals(Arrays.asList("Text/Opponent/B"), stored(chat));
        assertEquals(b, Message2.getHeadMessage(chat.chatId));
        Message2.deleteMessage(chat, b);
        // An empty chain has head and tail both 0.
        assertEquals(0, Message2.getHeadMessage(chat.chatId));
        assertEquals(0, Message2.getTailMessage(chat.chatId));
    }

    @Test
    public void myRedPacketIsTakenByTheFriendOnlyOnce() {
        loggedIn("13900030006").waitFor(1000);
        ChatItem chat = singleChat("小芳");
        open(chat);
        more("红包");
        host.type("edt_money", "2").tap("img_rightSend").waitFor(300);
        // Tapping my own packet and opening it has the friend take it, adding a received record.
        host.tap("ll_msg_red_package_bg").waitFor(300).tap("img_wechat_red_package").waitFor(1500);
        host.current(RedPackageDetailActivity.class);
        host.back();
        assertTrue(screen(), screen().contains("小芳领取了你的"));
        assertEquals("已领取", host.text("tv_get_title"));
        List<String> received = stored(chat);
        assertEquals(Arrays.asList("RedPackage/Myself/[微信红包]恭喜发财，大吉大利", "CommonRedPackageRecieved/Common/null"), received);
        // an opened packet only shows its detail again
        host.tap("ll_msg_red_package_bg").waitFor(1500);
        host.current(RedPackageDetailActivity.class);
        host.back();
        assertEquals(received, stored(chat));
    }

    @Test
    public void aTransferIsReceivedOnceOrReturned() {
        loggedIn("13900030007").waitFor(1000);
        ChatItem chat = singleChat("小林");
        open(chat);
        // my own transfer: a tap has the friend take it; a second tap only shows the detail
        more("快捷转账");
        host.type("edt_money", "6").tap("img_rightSend").waitFor(300);
        assertTrue(screen(), screen().contains("你发起了一笔转账"));
        // Tapping my own transfer has the friend accept it: mine turns to 已收款 and the friend's 已收款
        // follows.
        host.tap("cl_msg_trans_money_top_bg").waitFor(1500);
        assertEquals(Arrays.asList("TransMoney/Myself/[转账]已收款", "TransMoney/Opponent/[转账]已收款"), stored(chat));
        assertTrue(screen(), screen().contains("已收款"));
        // its detail, without a note, shows its status
        host.tap("已被接收").current(TransMoneyDetailActivity.class);
        assertTrue(screen(), host.texts().contains("小林已收款"));
        host.back();
        // the friend's transfer, returned from its detail
        more("快捷转账");
        host.tap("对方发出").type("edt_money", "9").tap("img_rightSend").waitFor(300);
        host.tap("请收款").waitFor(300);
        host.current(TransMoneyDetailActivity.class);
        host.tap("tv_return").waitFor(300);
        host.back();
        // Two messages from the first transfer plus two from the friend's returned one.
        assertEquals(4, stored(chat).size());
        assertTrue(screen(), screen().contains("已退还"));
    }
}
