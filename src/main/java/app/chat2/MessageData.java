/*
 * Holds one scripted chat message parsed from JSON and turns it into a stored chat message of the
 * matching kind. parse2 fills the fields, then appendTo picks a Message2 factory by the numeric
 * type, moves the message to the opponent side when the isOther flag is 1, and marks it as the
 * chat's latest. Money and duration stay strings until appendTo converts them, so bad numbers
 * surface only there.
 */
package app.chat2;

import org.json.JSONObject;
import org.json.JSONException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MessageData {

    private String content;
    private int other;
    private int type;
    private String money;
    private String duration;
    private String fileType;

    /**
     * Uses strict getters, so money, duration and fileType must be present even for message types
     * that never use them.
     */
    public static MessageData parse2(JSONObject o) throws JSONException {
        MessageData chat = new MessageData();
        chat.setOther(o.getInt("isOther"));
        chat.setContent(o.getString("content"));
        chat.setType(o.getInt("type"));
        chat.setMoney(o.getString("money"));
        chat.setDuration(o.getString("duration"));
        chat.setFileType(o.getString("fileType"));
        return chat;
    }

    /**
     * Parsed on each call; an empty or non-numeric duration throws NumberFormatException.
     */
    public int getDuration() {
        return Integer.parseInt(duration);
    }

    public int getOther() {
        return other;
    }

    // Amount in yuan converted to fen
    public long getMoney() {
        // Rounds after scaling so a fractional result lands on the nearest fen, e.g. "12.34"
        // scales to about 1234 and rounds to 1234; a non-numeric string throws
        // NumberFormatException.
        return Math.round(Double.parseDouble(money) * 100);
    }

    public void appendTo(ChatItem chat, Friend2 friend) throws ParseException {
        Message2 message = null;
        // Types 1 to 10 select a message kind; any other type leaves message null, so nothing is
        // re-attributed or marked latest.
        switch (type) {
            case 1:
                message = Message2.TextMessage.create(chat, Message2.MessageProvider.Myself, content);
                break;
            case 2:
                message = Message2.ImageMessage.create(chat, Message2.MessageProvider.Myself, content);
                break;
            case 3:
                message = Message2.RedPackageMessage.create(chat, Message2.MessageProvider.Myself, getMoney(), false, content, "", "", 0L);
                break;
            case 4:
                message = Message2.TransMoneyMessage.create(chat, Message2.MessageProvider.Myself, getMoney(), false, false, content, false);
                break;
            case 5:
                message = Message2.SystemMessage.create(chat, Message2.MessageProvider.Common, content);
                break;
            case 6:
                // Content must be a local date-time in yyyy-MM-dd HH:mm:ss form, otherwise parse
                // throws ParseException out of this method.
                message = Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(content).getTime(), true);
                break;
            case 7:
                message = Message2.VoiceMessage.create(chat, Message2.MessageProvider.Myself, getDuration(), false);
                break;
            case 8:
                message = Message2.VideoCallMessage.create(chat, Message2.MessageProvider.Myself, getDuration(), true, "已接听");
                break;
            case 9:
                message = Message2.VoiceCallMessage.create(chat, Message2.MessageProvider.Myself, getDuration(), true, "已接听");
                break;
            case 10:
                // File messages pass the duration field as the numeric argument, so it must parse
                // as an integer here too.
                message = Message2.FileMessage.create(chat, Message2.MessageProvider.Myself, getDuration(), content,
                        fileType, "");
                break;
        }
        if (message != null) {
            // Messages marked as from the other side are attributed to the friend
            if (getOther() == 1 && message.getProvider() == Message2.MessageProvider.Myself) {
                message.setProviderId(friend.recordId);
                message.setProvider(Message2.MessageProvider.Opponent);
            }
            chat.setLatestMessageId(message.messageId);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(int type) {
        this.type = type;
    }
}
