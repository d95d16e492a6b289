/*
 * Keeps each chat's messages as a doubly linked list persisted in KeyValueStore. Per-chat head and
 * tail ids sit under fixed keys in a shared namespace. Each message keeps two JSON records in its
 * chat's namespace: a base record with links, type and provider, and a message record with
 * type-specific fields. The protected single-argument constructor appends a new id at the tail and
 * relinks the old tail, while removeMessage unlinks one message and deletes both its records.
 * Nested subclasses add typed fields and a preview string, and toString picks one by the stored
 * type.
 */
package app.chat;

import androidx.annotation.NonNull;

import app.support.StringUtils;

import json.JsonObject;

import storage.KeyValueStore;

import settings.AppSettings;

public class ChatMessage {
    /**
     * Static, so removals in every chat are serialized by this single lock, not by one lock per
     * chat.
     */
    private static final Object chatLock = new Object();
    private static final Object cacheLock = new Object();

    /**
     * Joins the provider code and the type ordinal as decimal text and parses the result. For
     * example, Opponent (2) with Image (ordinal 1) gives "21", which is 21, and Common (3) with
     * CommonText (ordinal 7) gives 37. Every ordinal is below 10, so each code has exactly two
     * digits.
     */
    public static int getMessageCode(MessageProvider provider, MessageType messageType){
        return Integer.parseInt(provider.code+""+messageType.ordinal());
    }
    /**
     * Ordinals feed getMessageCode and names are stored as text and read back with valueOf.
     * Reordering constants changes derived codes, and renaming one breaks records already stored
     * under the old name.
     */
    public enum MessageType {
        Text,
        Image,
        Voice,
        TransMoney,
        RedPackage,
        //以下为通用消息
        CommonTimeStamp,
        CommonRedPackageRecieved,
        CommonText
    }

    public enum MessageProvider {
        Myself(1),
        Opponent(2),
        //common为通用消息
        Common(3);
        public final int code;
        MessageProvider(int code) {
            this.code = code;
        }
        /**
         * Inverse of code for the three providers; any other value returns null, so callers must
         * check for it.
         */
        public static MessageProvider fromCode(int code) {
            switch (code) {
                case 1:return Myself;
                case 2:return Opponent;
                case 3:return Common;
                default: return null;
            }
        }
    }

    /**
     * Its chatId selects the storage namespace of both records, so it must be set before either
     * record is read or written.
     */
    ChatListItem chatList;
    public long messageId;
    /**
     * Cached copies of pNext and pPrev; they are only refreshed by the matching getters and
     * setters and can be stale otherwise.
     */
    protected long nextId, prevId;
    protected long chatId;
    protected long messageProviderId;
    protected MessageType messageType;
    protected MessageProvider messageProvider;
    /**
     * Lazily parsed copies of the two records. Once loaded they are reused, so writes made through
     * another instance with the same id are not seen here.
     */
    JsonObject baseInfoStore;
    JsonObject messageInfoStore;

    /**
     * Parses the stored base record on first use, with an empty JSON object when nothing is stored
     * for this id.
     */
    private JsonObject getBaseInfoStore() {
        if (baseInfoStore == null) {
            baseInfoStore = new JsonObject(KeyValueStore.get(String.format("AliPay_Message_BaseInfo_%d", messageId), "{}", String.format("AliPay_ChatList_%d", chatList.chatId)));
        }
        return baseInfoStore;
    }

    private <V> V getBaseField(String key, V defaultValue) {
        return getBaseInfoStore().get(key, defaultValue);
    }

    /**
     * A result of 0 means the chat has no messages, the same sentinel the link fields use for a
     * missing neighbor.
     */
    public static long getHeadMessageId(long chatId) {
        return KeyValueStore.get(String.format("headMessage_%d", chatId), 0L, "AliPay");
    }

    /**
     * Same lazy load as getBaseInfoStore, but for the type-specific record.
     */
    private JsonObject getMessageInfoStore() {
        if (messageInfoStore == null) {
            messageInfoStore = new JsonObject(KeyValueStore.get(String.format("AliPay_Message_MessageInfo_%d", messageId), "{}", String.format("AliPay_ChatList_%d", chatList.chatId)));
            String.format("\nmessageInfo->%s\nid->%d\nchatid->%d", messageInfoStore, messageId, chatList.chatId);
        }
        return messageInfoStore;
    }

    public static long getTailMessageId(long chatId) {
        return KeyValueStore.get(String.format("tailMessage_%d", chatId), 0L, "AliPay");
    }

    /**
     * Used by the typed subclasses. this(chatList) first appends a fresh message at the tail; then
     * chat id, type and provider are each assigned and persisted through their setters into the
     * new message's base record.
     */
    protected ChatMessage(ChatListItem chatList, long chatId, MessageType messageType, MessageProvider messageProvider) {
        this(chatList);

        setChatId(this.chatId = chatId);
        this.messageType = messageType;

        setMessageType(messageType);

        this.messageProvider = messageProvider;
        setMessageProvider(messageProvider);
    }

    /**
     * Loads only the base record (links, type, provider), which is all that list relinking needs.
     */
    public ChatMessage(ChatListItem chatList, long messageId, boolean isTail) {
        this.chatList = chatList;
        chatId = chatList.chatId;
        this.messageId = messageId;
        getBaseInfoStore();
    }

    /**
     * Opens an existing message by id and loads both records.
     */
    public ChatMessage(ChatListItem chatList, long messageId) {
        this.chatList = chatList;
        chatId = chatList.chatId;
        this.messageId = messageId;
        getBaseInfoStore();
        getMessageInfoStore();
    }

    /**
     * Unlinks a message and deletes its records. With 5 ↔ 8 ↔ 12, removing 8 gives 5 a pNext of 12
     * and 12 a pPrev of 5. Removing head 5 moves the head to 8, and removing the only message sets
     * head and tail to 0. Id 0 returns at once.
     */
    public static void removeMessage(ChatListItem chatList, long messageId){
        if (messageId == 0) return;
        synchronized (chatLock) {
            boolean hasPrev, hasNext;
            ChatMessage message = new ChatMessage(chatList, messageId, true);
            hasPrev = message.getPrevId() != 0;
            hasNext = message.getNextId() != 0;
            ChatMessage prevMessage = hasPrev ? new ChatMessage(chatList, message.getPrevId(), true) : null,
                    nextMessage = hasNext ? new ChatMessage(chatList, message.getNextId(), true) : null;
            if (hasPrev) prevMessage.setNextId(message.getNextId());
            if (hasNext) nextMessage.setPrevId(message.getPrevId());
            // Head and tail are checked after the neighbors are relinked but before the records
            // are deleted, while this message's own links are still in its loaded record.
            if (getHeadMessageId(chatList.chatId) == messageId)
                setHeadMessageId(chatList.chatId, hasNext ? message.getNextId() : 0);
            if (getTailMessageId(chatList.chatId) == messageId)
                setTailMessageId(chatList.chatId, hasPrev ? message.getPrevId() : 0);
            //清理目标信息
            KeyValueStore.remove(String.format("AliPay_Message_BaseInfo_%d", messageId), String.format("AliPay_ChatList_%d", chatList.chatId));
            KeyValueStore.remove(String.format("AliPay_Message_MessageInfo_%d", messageId), String.format("AliPay_ChatList_%d", chatList.chatId));
        }
    }

    //region get..
    public MessageProvider getMessageProvider() {
        // Each getter reads the cached base record and refreshes its field. Missing keys give
        // Myself, -1, Text and 0, and valueOf throws if a stored name matches no constant.
        return messageProvider = MessageProvider.valueOf(getBaseField("messageProvider", MessageProvider.Myself.toString()));
    }

    public long getMessageProviderId() {
        return messageProviderId = getBaseField("messageProviderId", -1L);
    }

    public MessageType getMessageType() {
        return messageType = MessageType.valueOf(getBaseField("messageType", MessageType.Text.toString()));
    }

    public long getNextId() {
        return nextId = getBaseField("pNext", 0L);
    }

    public long getPrevId() {
        return prevId = getBaseField("pPrev", 0L);
    }

    @Override
    public String toString() {
        // Load the typed message for this id and use its text
        switch (getMessageType()) {
            // Each branch reopens the same id as its subclass. That reloads both records and
            // writes the type into the base record again before the subclass toString runs.
            case Text:
                return new TextMessage(chatList, messageId).toString();
            case Image:
                return new ImageMessage(chatList, messageId).toString();
            case Voice:
                return new VoiceMessage(chatList, messageId).toString();
            case TransMoney:
                return new TransferMessage(chatList, messageId).toString();
            case RedPackage:
                return new RedPackageMessage(chatList, messageId).toString();
            // The three common types end here and give an empty string.
            default:
                return "";
        }
    }
    //endregion

    //region set..
    public <T extends ChatMessage> T setChatId(long chatId) {
        this.chatId = chatId;
        return setBaseField("affiliateChatId", chatId);
    }

    /**
     * Returns the default when the key is absent from the message record.
     */
    protected <V> V getMessageField(String key, V defaultValue) {
        return getMessageInfoStore().get(key, defaultValue);
    }

    /**
     * Puts the value into the cached message record and writes the whole record back as one
     * string. Each call is a full write, so a create chain of three setters writes the record
     * three times.
     */
    protected <T extends ChatMessage, V> T setMessageField(String key, V content) {
        messageInfoStore = getMessageInfoStore().put(key, content);
        String.format("\n%s->%s\nmessageInfo->%s\nid->%d\nchatid->%d", key, content, messageInfoStore, messageId, chatList.chatId);
        KeyValueStore.put(String.format("AliPay_Message_MessageInfo_%d", messageId), messageInfoStore.toString(), String.format("AliPay_ChatList_%d", chatList.chatId));
        return (T) this;
    }

    /**
     * Only moves the chat's head pointer; no message's pNext or pPrev is changed.
     */
    public static void setHeadMessageId(long chatId, long messageId) {
        KeyValueStore.put(String.format("headMessage_%d", chatId), messageId, "AliPay");
    }

    /**
     * Same full write-back pattern for the base record; it loads the record first if needed, so a
     * setter works on a fresh instance.
     */
    private <T extends ChatMessage, V> T setBaseField(String key, V content) {
        KeyValueStore.put(String.format("AliPay_Message_BaseInfo_%d", messageId), getBaseInfoStore().put(key, content).toString(), String.format("AliPay_ChatList_%d", chatList.chatId));
        return (T) this;
    }

    public <T extends ChatMessage> T setMessageProvider(MessageProvider messageProvider) {
        this.messageProvider = messageProvider;
        return setBaseField("messageProvider", messageProvider.toString());
    }

    public <T extends ChatMessage> T setMessageProviderId(long messageProviderId) {
        this.messageProviderId = messageProviderId;
        return setBaseField("messageProviderId", messageProviderId);
    }

    public <T extends ChatMessage> T setMessageType(MessageType messageType) {
        this.messageType = messageType;
        return setBaseField("messageType", messageType.toString());
    }

    public static void setTailMessageId(long chatId, long messageId) {
        KeyValueStore.put(String.format("tailMessage_%d", chatId), messageId, "AliPay");
    }

    public <T extends ChatMessage> T setNextId(long nextId) {
        this.nextId = nextId;
        return setBaseField("pNext", nextId);
    }

    public <T extends ChatMessage> T setPrevId(long prevId) {
        this.prevId = prevId;
        return setBaseField("pPrev", prevId);
    }

    //endregion

    protected ChatMessage(ChatListItem chatList) {
        this.chatList = chatList;
        setChatId(chatId = chatList.chatId);
        // A fresh id comes from AppSettings and is appended after the current tail. With 5 ↔ 8 and
        // new id 12, message 8 gets pNext 12, this message gets pPrev 8, and the tail becomes 12.
        // On an empty list the tail is 0, so no neighbor is touched.
        messageId = AppSettings.getInstance().generateId(AppSettings.IdType.AliPay_ChatMessage);
        long currTail = getTailMessageId(chatId);
        prevId = currTail;
        if (prevId != 0) {
            new ChatMessage(this.chatList, currTail, true).setNextId(messageId);
            setPrevId(prevId);
        }

        // Set only when the chat has no head, so the first message appended to an empty chat
        // becomes both head and tail.
        if (getHeadMessageId(chatId) == 0) setHeadMessageId(chatId, messageId);

        // Must run last, after the old tail was read and linked, or the new message would link to
        // itself.
        setTailMessageId(chatId, messageId);
    }

    /**
     * Common entry that stores a red package message id and a receiver id; the private constructor
     * appends it with Common as provider.
     */
    public static class RedPackageReceivedMessage extends ChatMessage {
        private RedPackageReceivedMessage(ChatListItem chatList) {
            super(chatList);
            setMessageType(messageType = MessageType.CommonRedPackageRecieved);
            setMessageProvider(MessageProvider.Common);
        }

        public static RedPackageReceivedMessage create(ChatListItem chatList, long getRedPackageProviderMessageId, long receivePeopleId) {
            // Appends a new entry, then writes both ids, each with its own full record write.
            return new RedPackageReceivedMessage(chatList).setRedPackageProviderMessageId(getRedPackageProviderMessageId).setReceivePeopleId(receivePeopleId);
        }

        public long getRedPackageProviderMessageId() {
            return getMessageField("getRedPackageProviderMessageId", -1L);
        }

        public RedPackageReceivedMessage setReceivePeopleId(long receivePeopleId) {
            return (RedPackageReceivedMessage) setMessageField("receivePeopleId", receivePeopleId);
        }

        public RedPackageReceivedMessage setRedPackageProviderMessageId(long redPackageProviderMessageId) {
            return (RedPackageReceivedMessage) setMessageField("getRedPackageProviderMessageId", redPackageProviderMessageId);
        }

        public long getReceivePeopleId() {
            return getMessageField("receivePeopleId", -1L);
        }

        public String getRedPackageGetTime() {
            return getMessageField("RedPackageGetTime", "");
        }

        @NonNull
        @Override
        public String toString() {
            return null;
        }

        /**
         * As in every subclass below, opening by id writes this class's type into the base record,
         * so the class used to open an id decides its stored type.
         */
        public RedPackageReceivedMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.CommonRedPackageRecieved);
        }
    }

    public static class CommonTextMessage extends ChatMessage {
        private CommonTextMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.CommonText, messageProvider);
        }

        /**
         * Appends a new entry and stores both texts; missing keys read back as empty strings.
         */
        public static CommonTextMessage create(ChatListItem chatList, MessageProvider messageProvider, String textAll, String textBlue) {
            return new CommonTextMessage(chatList, messageProvider).setTextAll(textAll).setTextBlue(textBlue);
        }

        public CommonTextMessage setTextAll(String textAll) {
            return (CommonTextMessage) setMessageField("TextAll", textAll);
        }

        public CommonTextMessage setTextBlue(String textBlue) {
            return (CommonTextMessage) setMessageField("TextBlue", textBlue);
        }

        public String getTextAll() {
            return getMessageField("TextAll", "");
        }

        public String getTextBlue() {
            return getMessageField("TextBlue", "");
        }

        @NonNull
        @Override
        public String toString() {
            return "";
        }

        public CommonTextMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.CommonText);
        }
    }

    public static class TimestampMessage extends ChatMessage {
        private TimestampMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.CommonTimeStamp, messageProvider);
        }

        /**
         * Appends a new entry and stores the timestamp; a missing value reads back as 0.
         */
        public static TimestampMessage create(ChatListItem chatList, MessageProvider messageProvider, long timestamp) {
            return new TimestampMessage(chatList, messageProvider).setTimestamp(timestamp);
        }

        public long getTimestamp() {
            return getMessageField("Timestamp", 0L);
        }

        public TimestampMessage setTimestamp(long timestamp) {
            return (TimestampMessage) setMessageField("Timestamp", timestamp);
        }

        @NonNull
        @Override
        public String toString() {
            return "";
        }

        public TimestampMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.CommonTimeStamp);
        }
    }

    public static class RedPackageMessage extends ChatMessage {
        private RedPackageMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.RedPackage, messageProvider);
        }

        public static RedPackageMessage create(ChatListItem chatList, MessageProvider messageProvider, long redPackageAmount, boolean redPackageStatus, String redPackageTitle) {
            // Appends a new entry, then writes amount, status and title in that order.
            return new RedPackageMessage(chatList, messageProvider).setRedPackageAmount(redPackageAmount).setRedPackageStatus(redPackageStatus).setRedPackageTitle(redPackageTitle);
        }

        public String getRedPackageTitle() {
            return getMessageField("RedPackageTitle", "");
        }

        public RedPackageMessage setRedPackageAmount(long redPackageAmount) {
            return (RedPackageMessage) setMessageField("RedPackageAmount", redPackageAmount);
        }

        public RedPackageMessage setRedPackageStatus(boolean redPackageStatus) {
            return (RedPackageMessage) setMessageField("RedPackageStatus", redPackageStatus);
        }

        public RedPackageMessage setRedPackageTitle(String redPackageTitle) {
            return (RedPackageMessage) setMessageField("RedPackageTitle", redPackageTitle);
        }

        @NonNull
        @Override
        public String toString() {
            // A fixed prefix followed by the stored title, or the prefix alone when no title is
            // stored.
            return "[红包]" + getRedPackageTitle();
        }

        public long getRedPackageAmount() {
            return getMessageField("RedPackageAmount", 0L);
        }

        public boolean isRedPackageStatus() {
            return getMessageField("RedPackageStatus", false);
        }

        public RedPackageMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.RedPackage);
        }
    }

    public static class TransferMessage extends ChatMessage {
        private TransferMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.TransMoney, messageProvider);
        }

        public static TransferMessage create(ChatListItem chatList, MessageProvider messageProvider, long transAmount, boolean transStatus, String transHint, boolean integralStatus) {
            // Appends a new entry, then writes amount, status, hint and integral flag in that
            // order.
            return new TransferMessage(chatList, messageProvider).setTransAmount(transAmount).setTransStatus(transStatus).setTransHint(transHint).setIntegralStatus(integralStatus);
        }

        public String getTransHint() {
            return getMessageField("TransHint", "");
        }

        public boolean isTransStatus() {
            return getMessageField("TransStatus", false);
        }

        public TransferMessage setIntegralStatus(boolean integralStatus) {
            return (TransferMessage) setMessageField("integralStatus", integralStatus);
        }

        public TransferMessage setTransAmount(long transAmount) {
            return (TransferMessage) setMessageField("TransAmount", transAmount);
        }

        public TransferMessage setTransHint(String transHint) {
            return (TransferMessage) setMessageField("TransHint", transHint);
        }

        public TransferMessage setTransStatus(boolean transStatus) {
            return (TransferMessage) setMessageField("TransStatus", transStatus);
        }

        @Override
        public String toString() {
            // The amount is stored in hundredths, so 12345 prints as 123.45 and 7 as 0.07, because
            // %02d pads the remainder to two digits.
            return String.format("[转账]转账%d.%02d元", getTransAmount() / 100, getTransAmount() % 100);
        }

        public boolean isIntegralStatus() {
            return getMessageField("integralStatus", false);
        }

        public long getTransAmount() {
            return getMessageField("TransAmount", 0L);
        }

        public TransferMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.TransMoney);
        }
    }

    public static class VoiceMessage extends ChatMessage {
        private VoiceMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.Voice, messageProvider);
        }

        public static VoiceMessage create(ChatListItem chatList, MessageProvider messageProvider, int voiceLength, boolean readStatus) {
            // Appends a new entry and stores the length as an int and the read flag.
            return new VoiceMessage(chatList, messageProvider).setVoiceLength(voiceLength).setReadStatus(readStatus);
        }

        public VoiceMessage setReadStatus(boolean readStatus) {
            return (VoiceMessage) setMessageField("ReadStatus", readStatus);
        }

        public VoiceMessage setVoiceLength(int voiceLength) {
            return (VoiceMessage) setMessageField("VoiceLength", voiceLength);
        }

        public boolean isReadStatus() {
            return getMessageField("ReadStatus", false);
        }

        public int getVoiceLength() {
            return getMessageField("VoiceLength", 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "[语音]";
        }

        public VoiceMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.Voice);
        }
    }

    public static class ImageMessage extends ChatMessage {
        private ImageMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.Image, messageProvider);
        }

        public static ImageMessage create(ChatListItem chatList, MessageProvider messageProvider, String path) {
            // Appends a new entry and stores only the path string.
            return new ImageMessage(chatList, messageProvider).setImagePath(path);
        }

        public String getImagePath() {
            return getMessageField("ImagePath", "");
        }

        public ImageMessage setImagePath(String imagePath) {
            return (ImageMessage) setMessageField("ImagePath", imagePath);
        }

        @NonNull
        @Override
        public String toString() {
            return "[图片]";
        }

        public ImageMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.Image);
        }
    }

    public static class TextMessage extends ChatMessage {
        private TextMessage(ChatListItem chatList, MessageProvider messageProvider) {
            super(chatList, chatList.chatId, MessageType.Text, messageProvider);
        }

        public static TextMessage create(ChatListItem chatList, MessageProvider messageProvider, String text) {
            return new TextMessage(chatList, messageProvider).setText(text);
        }

        public String getText() {
            return getMessageField("Text", "");
        }

        public TextMessage setText(String text) {
            return (TextMessage) setMessageField("Text", text);
        }

        @Override
        public String toString() {
            // When the chat list's type is 1, it must be a ChatListItem.ChatHolderItem. The holder
            // friend's hint, or their name when the hint is empty, is put before a colon and the
            // text; otherwise the text alone is returned.
            if (chatList.type == 1) {
                Friend user = new Friend(((ChatListItem.ChatHolderItem) chatList).getMsgHolderId());
                return (StringUtils.isEmpty(user.getHint()) ? user.getName() : user.getHint()) + ":" + getText();
            } else return getText();
        }

        public TextMessage(ChatListItem chatList, long messageId) {
            super(chatList, messageId);
            setMessageType(messageType = MessageType.Text);
        }
    }
}
