/*
 * Checks the chat data model without the server. A friend chat's messages form a linked list that
 * starts at Message2's head and ends where a next link is 0. The test edits and deletes messages
 * in that list, then reads it back after re-initialising KeyValueStore, as a restart would. A
 * second test pins the formats of DateUtil's time strings.
 */
package com.IxriNo.XiaoWai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.media.DateUtil;
import storage.KeyValueStore;

/** The data model's rules the jobs rest on, through KeyValueStore as the app uses it; and dates. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Walks from the chat's head message along getNext until 0, the end mark, so an empty chat
     * gives an empty list.
     */
    private static List<String> texts(ChatItem chat) {
        List<String> texts = new ArrayList<>();
        for (long id = Message2.getHeadMessage(chat.chatId); id != 0; ) {
            Message2.TextMessage message = new Message2.TextMessage(chat, id);
            texts.add(message.getText());
            id = message.getNext();
        }
        return texts;
    }

    @Test
    public void aChatItsMessagesAndItsFriendAreKeptInOrderChangedDeletedAndReadBackAfterARestart() {
        Friend2 friend = Friend2.create("", "张三");
        ChatItem.FriendChat chat = ChatItem.FriendChat.newFriendChat(true, "", (short) 0, friend.recordId);
        Message2.TextMessage.create(chat, Message2.MessageProvider.Myself, "一");
        Message2.TextMessage second = Message2.TextMessage.create(chat, Message2.MessageProvider.Opponent, "二");
        Message2.TextMessage.create(chat, Message2.MessageProvider.Myself, "三");
        // Editing the text keeps the message in its place in the list.
        second.setText("二改");
        assertEquals(List.of("一", "二改", "三"), texts(chat));

        // Deleting the middle message links the list around it.
        Message2.deleteMessage(chat, second.messageId);
        friend.setName("李四");
        // Re-reading the store from the application stands in for a restart, so everything checked
        // after this comes from what was saved.
        KeyValueStore.init(RuntimeEnvironment.getApplication());

        // Reopened from its id alone.
        ChatItem.FriendChat reopened = new ChatItem.FriendChat(chat.chatId);
        assertEquals(List.of("一", "三"), texts(reopened));
        assertEquals(friend.recordId, reopened.getMsgHolderId());
        assertEquals("李四", new Friend2(friend.recordId).getName());

        Friend2 other = Friend2.create("", "王五");
        Friend2.deleteFriend(friend.recordId);
        // With the first friend gone, the other friend becomes the head of the friend list.
        assertEquals(other.recordId, Friend2.getHeadFriendId());
        ChatItem.removeChat(chat.chatId);
        // Removing the chat moves the head of the chat list off it.
        assertNotEquals(chat.chatId, ChatItem.getHeadChat());
    }

    @Test
    public void timesShowWithTheirPeriodAndOlderDaysAsDates() {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 5, 13, 5);
        // Hour 13 shows as 1 in the afternoon period, and hour 0 below shows as 12 in the
        // early-morning one: a 12-hour clock with the period in front.
        assertEquals("下午 1:05", DateUtil.formatTimeWithPeriod(time.getTime(), true));
        time.set(Calendar.HOUR_OF_DAY, 0);
        assertEquals("凌晨12:05", DateUtil.formatTimeWithPeriod(time.getTime(), false));
        // The short form leaves the month unpadded and pads the day to two digits.
        assertEquals("2024/3/05", DateUtil.formatShortTime(time.getTimeInMillis()));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // On the first of January yesterday belongs to another year, which shows in full.
        assertEquals(yesterday.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "昨天"
                        : new java.text.SimpleDateFormat("yyyy年M月dd日").format(yesterday.getTime()),
                DateUtil.formatSmartDate(yesterday.getTimeInMillis()));
        // Zero milliseconds yields empty text rather than a date.
        assertEquals("", DateUtil.formatShortTime(0));
    }
}
