/*
 * Stores chat messages in a key-value store as two JSON records per message. The base record holds
 * the type, the provider, the chat id and the pPrev/pNext links. The info record holds the fields
 * of the concrete kind, and both sit in the chat's own namespace. The messages of a chat form a
 * doubly linked list whose head and tail ids are kept per chat, and id 0 means no message. A new
 * message takes the next id from AppSettings and is appended at the tail in the constructor,
 * deleteMessage and moveMessage relink neighbours under one lock, and each setter writes its whole
 * record back at once. The nested subclasses add typed accessors over the info record and a
 * preview string, and the base toString picks the subclass by the stored type.
 */
package app.chat2;

import androidx.annotation.NonNull;
import json.EmptyValue;
import json.JsonObject;
import storage.KeyValueStore;
import settings.AppSettings;

/**
 * Instances are views on stored records, not owners of them. Building one from an id only loads
 * data, and several views of the same id may exist at the same time.
 */
public class Message2 {
    private static final Object headLock = new Object();
    /**
     * Static, so deleteMessage and moveMessage calls on any chat run one at a time, each reading
     * links, rewriting them and updating head and tail as one step.
     */
    private static final Object batchLock = new Object();
    /**
     * Cached copies of stored values, refreshed by the matching getters and setters. prevId and
     * nextId are 0 when there is no neighbour, and providerId reads -1 when never set.
     */
    protected long chatId, nextId, prevId, providerId;
    /**
     * Key of both records. A new message gets it from AppSettings.nextId, and an existing one gets
     * it from the caller.
     */
    public long messageId;
    protected MessageType messageType;
    protected MessageProvider provider;
    /**
     * Parsed records, loaded on first use and then kept. Setters change these objects and write
     * them out whole, so a view that loaded its record before another view wrote will overwrite
     * that write on its next set. This is why the relinking code builds a fresh view of each
     * neighbour right before changing it.
     */
    JsonObject baseInfo, messageInfo;
    /**
     * Owning chat. Its chatId names the store namespace of both records, so a view built with
     * another chat reads empty records ("{}") and writes into that chat's namespace.
     */
    ChatItem chatList;

    /**
     * Creates a new message and appends it at the tail. Example: a chat 5 <-> 8 (head 5, tail 8)
     * and new id 12. Tail 8 is loaded with base info only and its pNext set to 12, this message's
     * pPrev is set to 8, the head stays 5 and the tail becomes 12. In an empty chat the tail is 0,
     * so no neighbour is touched and 12 becomes both head and tail.
     */
    protected Message2(ChatItem chatList) {
        this.chatList = chatList;
        setChatId(this.chatId = chatList.chatId);
        messageId = AppSettings.getInstance().nextId(AppSettings.IdType.WeChat_ChatMessage);
        long tailMessage = getTailMessage(chatId);
        prevId = tailMessage;
        if (prevId != 0) {
            new Message2(this.chatList, prevId, true).setNext(messageId);
            setPrev(prevId);
        }
        // The head is written only when the chat has none, so appending never moves the head of a
        // non-empty list.
        if (getHeadMessage(chatId) == 0) saveHeadMessage(chatId, messageId);
        saveTailMessage(chatId, messageId);
        // A freshly allocated id normally has no info record yet, so Timestamp reads 0 here and
        // the send time becomes the current milliseconds. TimestampMessage.setTimestamp only runs
        // after the constructor returns.
        if (getTimestamp() == 0) setSendTime(System.currentTimeMillis());
    }

    /**
     * Used by the subclasses' private constructors. It appends the message through the constructor
     * above, then stores the chat id, type and provider in the base record. The chatId argument
     * replaces the one taken from chatList, and every subclass here passes chatList.chatId, so
     * both agree.
     */
    protected Message2(ChatItem chatList, long chatId, MessageType type, MessageProvider provider) {
        this(chatList);
        this.chatId = chatId;
        setChatId(this.chatId);
        messageType = type;
        setType(messageType);
        this.provider = provider;
        setProvider(this.provider);
    }

    /**
     * Head and tail pointers live in one shared namespace keyed by chat id, apart from the
     * per-chat namespaces that hold message records.
     */
    public static void saveTailMessage(long chatId, long messageId) {
        KeyValueStore.put(String.format("tailMessage_%d", chatId), messageId, "WeChat");
    }

    /**
     * Concatenates the provider's one-digit code with the type's ordinal as decimal text and
     * parses the result. Example: Opponent (2) with Image (ordinal 1) gives "21", i.e. 21, and
     * Myself (1) with VirtualVideo (ordinal 19) gives 119. The codes are single digits, so the
     * first digit names the provider. The key depends on enum order, so inserting a MessageType
     * constant before others changes their keys.
     */
    public static int makeMessageKey(MessageProvider provider, Message2.MessageType type) {
        return Integer.parseInt("" + provider.code + type.ordinal());
    }

    /**
     * Returns defaultValue when the base record lacks the field. V is inferred from defaultValue,
     * so the long fields pass 0L or -1L and call longValue on the result.
     */
    private <V> V getBaseField(String field, V defaultValue) {
        return getBaseInfo().get(field, defaultValue);
    }

    /**
     * Returns 0 when the chat has no messages or no head was ever stored.
     */
    public static long getHeadMessage(long chatId) {
        return KeyValueStore.getLong(String.format("headMessage_%d", chatId), 0, "WeChat").longValue();
    }

    /**
     * Loaded lazily, so views built with baseInfoOnly load the info record only when an info field
     * is read or written. A missing record falls back to "{}" and parses as an empty object.
     */
    private JsonObject getMessageInfo() {
        if (messageInfo == null) {
            messageInfo = new JsonObject(KeyValueStore.getString(String.format("WeChat_Message_MessageInfo_%d", messageId), "{}", String.format("WeChat_ChatList_%d", chatList.chatId)));
            // debug text, result unused
            String.format("\nmessageInfo->%s\nid->%d\nchatid->%d", messageInfo, messageId, chatList.chatId);
        }
        return messageInfo;
    }

    /**
     * 0 means the chat is empty. The constructor appends after this id.
     */
    public static long getTailMessage(long chatId) {
        return KeyValueStore.getLong(String.format("tailMessage_%d", chatId), 0, "WeChat").longValue();
    }

    /**
     * Unlinks a message and removes both its records. Example: in 5 <-> 8 <-> 12, deleting 8 sets
     * 5's pNext to 12 and 12's pPrev to 5. Deleting head 5 instead makes 8 the head, and deleting
     * the only message sets head and tail to 0. Id 0 is ignored because it marks "no message".
     */
    public static void deleteMessage(ChatItem chatItem, long messageId) {
        if (messageId == 0) return;
        synchronized (batchLock) {
            Message2 message = new Message2(chatItem, messageId, true);
            boolean hasPrev = message.getPrev() != 0, hasNext = message.getNext() != 0;
            // Neighbour views are built only when the link exists, so the null views are never
            // dereferenced: each use below is guarded by the same flag.
            Message2 prev = hasPrev ? new Message2(chatItem, message.getPrev(), true) : null, next = hasNext ? new Message2(chatItem, message.getNext(), true) : null;
            if (hasPrev) prev.setNext(message.getNext());
            if (hasNext) next.setPrev(message.getPrev());
            // Head and tail are checked against the stored pointers, so when the message is the
            // only one both are reset to 0.
            if (getHeadMessage(chatItem.chatId) == messageId) saveHeadMessage(chatItem.chatId, hasNext ? message.getNext() : 0);
            if (getTailMessage(chatItem.chatId) == messageId) saveTailMessage(chatItem.chatId, hasPrev ? message.getPrev() : 0);
            KeyValueStore.remove(String.format("WeChat_Message_BaseInfo_%d", messageId), String.format("WeChat_ChatList_%d", chatItem.chatId));
            KeyValueStore.remove(String.format("WeChat_Message_MessageInfo_%d", messageId), String.format("WeChat_ChatList_%d", chatItem.chatId));
        }
    }

    /**
     * Moves a message to just before another one (nextId 0: to the tail), as the chat shows it
     * after a drag. The message is unlinked as in deleteMessage and linked in again at its new
     * place; its records stay.
     */
    public static void moveMessage(ChatItem chatItem, long messageId, long nextId) {
        // Returns on id 0, and on a move before itself, which would link the message to itself.
        if (messageId == 0 || messageId == nextId) return;
        synchronized (batchLock) {
            Message2 message = new Message2(chatItem, messageId, true);
            // The message is unlinked first, the same way deleteMessage does it, so the lookups
            // below see the list without it.
            long prevId = message.getPrev(), oldNextId = message.getNext();
            if (prevId != 0) new Message2(chatItem, prevId, true).setNext(oldNextId);
            if (oldNextId != 0) new Message2(chatItem, oldNextId, true).setPrev(prevId);
            if (getHeadMessage(chatItem.chatId) == messageId) saveHeadMessage(chatItem.chatId, oldNextId);
            if (getTailMessage(chatItem.chatId) == messageId) saveTailMessage(chatItem.chatId, prevId);
            // The new neighbours: nextId and the message before it (or the tail when nextId is 0).
            long newPrevId = nextId != 0 ? new Message2(chatItem, nextId, true).getPrev() : getTailMessage(chatItem.chatId);
            message.setPrev(newPrevId);
            message.setNext(nextId);
            // No new predecessor means the message is now first, so it becomes the head.
            if (newPrevId != 0) new Message2(chatItem, newPrevId, true).setNext(messageId);
            else saveHeadMessage(chatItem.chatId, messageId);
            // No successor means it is now last, so it becomes the tail. nextId must be a message
            // of this chat, since its view is built with chatItem and reads that chat's namespace.
            if (nextId != 0) new Message2(chatItem, nextId, true).setPrev(messageId);
            else saveTailMessage(chatItem.chatId, messageId);
        }
    }

    /**
     * Puts the field into the cached base record and writes the whole record back under this
     * message's key. The return is an unchecked cast to whatever V the caller expects, which lets
     * subclass setters chain. Assigning the result to a subclass the object does not belong to
     * throws ClassCastException at the call site.
     */
    private <V extends Message2, T> V setBaseField(String field, T value) {
        KeyValueStore.put(String.format("WeChat_Message_BaseInfo_%d", messageId), getBaseInfo().put(field, value).toString(), String.format("WeChat_ChatList_%d", chatList.chatId));
        return (V) this;
    }

    public static void saveHeadMessage(long chatId, long messageId) {
        KeyValueStore.put(String.format("headMessage_%d", chatId), messageId, "WeChat");
    }

    /**
     * Send time is an info field, unlike the type and link fields, which are base fields.
     */
    public Message2 setSendTime(long time) {
        return setInfoField("sendTime", time);
    }

    protected JsonObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new JsonObject(KeyValueStore.getString(String.format("WeChat_Message_BaseInfo_%d", messageId), "{}", String.format("WeChat_ChatList_%d", chatList.chatId)));
        }
        return baseInfo;
    }

    /**
     * Same default rule as getBaseField, but reads the info record, where every subclass keeps its
     * own fields.
     */
    protected <V> V getInfoField(String field, V defaultValue) {
        return getMessageInfo().get(field, defaultValue);
    }

    /**
     * Timestamp entries report Common whatever was stored. Other types parse the stored name with
     * valueOf, defaulting to Myself when it is absent. A stored name that is not a constant makes
     * valueOf throw IllegalArgumentException. The result is cached in provider.
     */
    public MessageProvider getProvider() {
        if (getType() == MessageType.CommonTimeStamp) return MessageProvider.Common;
        return provider = MessageProvider.valueOf(getBaseField("messageProvider", MessageProvider.Myself.toString()));
    }

    /**
     * -1 when no provider id was ever stored.
     */
    public long getProviderId() {
        return providerId = getBaseField("messageProviderId", -1L).longValue();
    }

    /**
     * Stored in its own base field but cached in the same provider field that getProvider and
     * setProvider use, so the cache holds whichever was read or set last.
     */
    public MessageProvider getTransMoneyProvider() {
        return provider = MessageProvider.valueOf(getBaseField("messageTransMoneyProvider", MessageProvider.Myself.toString()));
    }

    /**
     * Types are stored by enum name, so renaming a constant makes older records fail in valueOf.
     * An absent field reads as Text.
     */
    public MessageType getType() {
        return messageType = MessageType.valueOf(getBaseField("messageType", MessageType.Text.toString()));
    }

    /**
     * 0 means this is the last message. The cached nextId is refreshed on each call.
     */
    public long getNext() {
        return nextId = getBaseField("pNext", 0L).longValue();
    }

    /**
     * 0 means this is the first message.
     */
    public long getPrev() {
        return prevId = getBaseField("pPrev", 0L).longValue();
    }

    public long getSendTime() {
        return getInfoField("sendTime", 0L).longValue();
    }

    /**
     * The constructor tests this to decide whether to stamp a send time. It reads 0 when absent.
     */
    public long getTimestamp() {
        return getInfoField("Timestamp", 0L).longValue();
    }

    public <V extends Message2> V setChatId(long chatId) {
        this.chatId = chatId;
        return setBaseField("affiliateChatId", chatId);
    }

    /**
     * The same write pattern as setBaseField, for the info record. The put happens inside the
     * argument list of the format call, which assigns the updated object to messageInfo.
     */
    protected <V extends Message2, T> V setInfoField(String field, T value) {
        // debug text, result unused
        String.format("\n%s->%s\nmessageInfo->%s\nid->%d\nchatid->%d", field, value, messageInfo = getMessageInfo().put(field, value), messageId, chatList.chatId);
        // Writes the messageInfo assigned on the line above, so the put there must stay before
        // this write.
        KeyValueStore.put(String.format("WeChat_Message_MessageInfo_%d", messageId), messageInfo.toString(), String.format("WeChat_ChatList_%d", chatList.chatId));
        return (V) this;
    }

    @Override
    public @NonNull String toString() {
        // Builds a view of the stored kind for the same id and returns its preview, so a plain
        // Message2 or a RecipientMessage still shows kind-specific text. Each case reloads both
        // records, and the id constructor also rewrites the type field with the value just read.
        switch (getType()) {
            case Text:
                TextMessage t = new TextMessage(chatList, messageId);
                return t.toString();
            case Image:
                ImageMessage img = new ImageMessage(chatList, messageId);
                return img.toString();
            case Voice:
                VoiceMessage voice = new VoiceMessage(chatList, messageId);
                return voice.toString();
            case VoiceCall:
                VoiceCallMessage voiceCall = new VoiceCallMessage(chatList, messageId);
                return voiceCall.toString();
            case Video:
                VideoMessage video = new VideoMessage(chatList, messageId);
                return video.toString();
            case VideoCall:
                VideoCallMessage videoCall = new VideoCallMessage(chatList, messageId);
                return videoCall.toString();
            case TransMoney:
                TransMoneyMessage transMoney = new TransMoneyMessage(chatList, messageId);
                return transMoney.toString();
            case RedPackage:
                RedPackageMessage redPackage = new RedPackageMessage(chatList, messageId);
                return redPackage.toString();
            case CommonTimeStamp:
                TimestampMessage timestamp = new TimestampMessage(chatList, messageId);
                return timestamp.toString();
            case CommonRedPackageRecieved:
                CommonRedPackageReceivedMessage commonRecieved = new CommonRedPackageReceivedMessage(chatList, messageId);
                return commonRecieved.toString();
            case File:
                FileMessage file = new FileMessage(chatList, messageId);
                return file.toString();
            case BusinessCard:
                BusinessCardMessage businessCard = new BusinessCardMessage(chatList, messageId);
                return businessCard.toString();
            case EmojiImage:
                EmojiImageMessage emojiImage = new EmojiImageMessage(chatList, messageId);
                return emojiImage.toString();
            case SystemMessage:
                SystemMessage system = new SystemMessage(chatList, messageId);
                return system.toString();
            // Four types share one record class and therefore one preview.
            case WITHDRAW:
            case Evidence:
            case Arriva:
            case Receipt:
                WithdrawRecord withdraw = new WithdrawRecord(chatList, messageId);
                return withdraw.toString();
            case Location:
                LocationMessage location = new LocationMessage(chatList, messageId);
                return location.toString();
            case VirtualVideo:
                VirtualVideoMessage virtualVideo = new VirtualVideoMessage(chatList, messageId);
                return virtualVideo.toString();
        }
        // Every current constant has a case above. This return is needed because the compiler does
        // not treat the switch as exhaustive, and it also covers constants added later without a
        // case.
        return "";
    }

    /**
     * Stores the enum name, though getProvider ignores it for timestamp entries.
     */
    public <V extends Message2> V setProvider(MessageProvider provider) {
        this.provider = provider;
        return setBaseField("messageProvider", provider.toString());
    }

    public <V extends Message2> V setProviderId(long id) {
        providerId = id;
        return setBaseField("messageProviderId", id);
    }

    /**
     * Writes a separate base field but replaces the same cached provider as setProvider.
     */
    public <V extends Message2> V setTransMoneyProvider(MessageProvider provider) {
        this.provider = provider;
        return setBaseField("messageTransMoneyProvider", provider.toString());
    }

    public <V extends Message2> V setType(MessageType messageType) {
        this.messageType = messageType;
        return setBaseField("messageType", messageType.toString());
    }

    public <V extends Message2> V setNext(long next) {
        nextId = next;
        return setBaseField("pNext", next);
    }

    public <V extends Message2> V setPrev(long prev) {
        prevId = prev;
        return setBaseField("pPrev", prev);
    }

    /**
     * Loads both records eagerly to view an existing message. It does not touch the list links or
     * the head and tail pointers.
     */
    public Message2(ChatItem chatItem, long messageId) {
        this.chatList = chatItem;
        this.chatId = chatItem.chatId;
        this.messageId = messageId;
        getBaseInfo();
        getMessageInfo();
    }

    /**
     * The flag's value is never read: choosing this overload is what skips the info record, which
     * the relinking code does not need.
     */
    public Message2(ChatItem chatItem, long messageId, boolean baseInfoOnly) {
        this.chatList = chatItem;
        this.chatId = chatItem.chatId;
        this.messageId = messageId;
        getBaseInfo();
    }


    /**
     * Records store the constant name while makeMessageKey uses the ordinal. Appending constants
     * at the end keeps existing keys, and renaming one breaks reading older records.
     */
    public enum MessageType {
        Text, Image, Voice, VoiceCall, Video, VideoCall, TransMoney, RedPackage, CommonTimeStamp, CommonRedPackageRecieved, File, SystemMessage, WITHDRAW, Evidence, Arriva, Receipt, BusinessCard, EmojiImage, Location, VirtualVideo
    }

    /**
     * code feeds makeMessageKey and fromCode. fromCode returns null for any code other than 1, 2
     * or 3.
     */
    public enum MessageProvider {
        Myself(1), Opponent(2), Common(3);

        public final int code;

        MessageProvider(int code) {
            this.code = code;
        }

        public static MessageProvider fromCode(int code) {
            switch (code) {
                case 1:
                    return Myself;
                case 2:
                    return Opponent;
                case 3:
                    return Common;
                default:
                    return null;
            }
        }
    }

    /**
     * Pattern shared by the kinds below. A static create allocates a new appended message through
     * the private constructor and fills its fields with chained setters. The public id constructor
     * wraps an existing message and writes its own type into the base record, so wrapping an id of
     * another kind retags it.
     */
    public static class TextMessage extends Message2 {

        /**
         * Each setter writes its record at once, so create makes one store write per field after
         * the constructor's own writes.
         */
        public static TextMessage create(ChatItem chatItem, MessageProvider provider, String text) {
            TextMessage textMessage = new TextMessage(chatItem, provider);
            textMessage.setText(text);
            return textMessage;
        }

        private TextMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.Text, messageProvider);
        }

        public TextMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.Text);
        }

        /**
         * -1 when no source message id was stored.
         */
        public long getSourceMessage() {
            return getInfoField("sourceMessage", -1L).longValue();
        }

        public String getText() {
            return getInfoField("Text", "");
        }

        public TextMessage setSourceMessage(long sourceMessage) {
            return setInfoField("sourceMessage", sourceMessage);
        }

        public TextMessage setText(String text) {
            try {
                return setInfoField("Text", text);
            } finally {
                getText();
            }
        }

        @Override
        public String toString() {
            // Only in chats whose type is 1, the text is prefixed with the display name of the
            // Friend2 built from chatList.getMsgHolderId() and a colon. The prefix is left out
            // when that friend's recordId is 0. Example: holder name N and text "hi" give "N:hi".
            // The holder comes from the chat, not from this message's provider.
            if (this.chatList.type == 1) {
                Friend2 senderFriend = new Friend2(this.chatList.getMsgHolderId());
                return (senderFriend.recordId == 0 ? "" : senderFriend.getDisplayName() + ":") + getText();
            }
            return this.getText();
        }
    }

    public static class LocationMessage extends Message2 {
        /**
         * Fields are written in argument order. Each setter returns this same LocationMessage, so
         * the chain yields the new message.
         */
        public static LocationMessage create(ChatItem chatItem, MessageProvider messageProvider, String xPath, String yPath, String bitmapPath, String place, String placeName) {
            return new LocationMessage(chatItem, messageProvider).setXPath(xPath).setYPath(yPath).setBitmapPath(bitmapPath).setPlace(place).setPlaceName(placeName);
        }

        private LocationMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.Location, messageProvider);
        }

        public LocationMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.Location);
        }

        /**
         * Path-like fields default to the string form of an EmptyValue, unlike the empty-string
         * defaults of other text fields.
         */
        public String getBitmapPath() {
            return getInfoField("LocationBitmapPath", new EmptyValue().toString());
        }

        public String getPlace() {
            return getInfoField("LocationPlace", new EmptyValue().toString());
        }

        public String getPlaceName() {
            return getInfoField("LocationPlaceName", new EmptyValue().toString());
        }

        public LocationMessage setBitmapPath(String imagePath) {
            return setInfoField("LocationBitmapPath", imagePath);
        }

        public LocationMessage setPlace(String place) {
            return setInfoField("LocationPlace", place);
        }

        public LocationMessage setPlaceName(String placeName) {
            return setInfoField("LocationPlaceName", placeName);
        }

        /**
         * The x and y values have setters in this class but no getters.
         */
        public LocationMessage setXPath(String xPath) {
            return setInfoField("LocationXPath", xPath);
        }

        public LocationMessage setYPath(String yPath) {
            return setInfoField("LocationYPath", yPath);
        }

        @Override
        public @NonNull String toString() {
            // Fixed label, whatever place is stored.
            return "[位置]";
        }
    }

    public static class ImageMessage extends Message2 {
        public static ImageMessage create(ChatItem chatItem, MessageProvider messageProvider, String imagePath) {
            return new ImageMessage(chatItem, messageProvider).setImagePath(imagePath);
        }

        private ImageMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.Image, messageProvider);
        }

        public ImageMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.Image);
        }

        /**
         * The stored key is the literal "getImageHeight". Renaming it would hide the height of
         * records already written. The height reads 0 when unset.
         */
        public int getImageHeight() {
            return getInfoField("getImageHeight", 0);
        }

        public String getImagePath() {
            return getInfoField("ImagePath", new EmptyValue().toString());
        }

        /**
         * Same key rule as the height: "getImageWidth" is the stored name, and the width reads 0
         * when unset.
         */
        public int getImageWidth() {
            return getInfoField("getImageWidth", 0);
        }

        public ImageMessage setImagePath(String imagePath) {
            return setInfoField("ImagePath", imagePath);
        }

        public ImageMessage setImageHeight(int height) {
            return setInfoField("getImageHeight", height);
        }

        public ImageMessage setImageWidth(int width) {
            return setInfoField("getImageWidth", width);
        }

        @Override
        public @NonNull String toString() {
            return "[图片]";
        }
    }

    public static class VoiceMessage extends Message2 {
        /**
         * Length and read flag are written after the constructor has already appended the message
         * and stamped its send time.
         */
        public static VoiceMessage create(ChatItem chatItem, MessageProvider messageProvider, int voiceLength, boolean readStatus) {
            return new VoiceMessage(chatItem, messageProvider).setVoiceLength(voiceLength).setReadStatus(readStatus);
        }

        private VoiceMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.Voice, messageProvider);
        }

        public VoiceMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.Voice);
        }

        /**
         * false when never set.
         */
        public boolean isReadStatus() {
            return getInfoField("ReadStatus", false).booleanValue();
        }

        public String getTransedText() {
            return getInfoField("TransedText", "");
        }

        /**
         * An int field, read back through the inferred Integer default 0.
         */
        public int getVoiceLength() {
            return getInfoField("VoiceLength", 0);
        }

        public VoiceMessage setReadStatus(boolean readSatus) {
            return setInfoField("ReadStatus", readSatus);
        }

        public VoiceMessage setTransedText(String transedText) {
            return setInfoField("TransedText", transedText);
        }

        public VoiceMessage setVoiceLength(int voiceLength) {
            return setInfoField("VoiceLength", voiceLength);
        }

        @Override
        public @NonNull String toString() {
            return "[语音]";
        }
    }

    public static class VoiceCallMessage extends Message2 {
        public static VoiceCallMessage create(ChatItem chatItem, MessageProvider messageProvider, int voiceCallLength, boolean listenStatus, String status) {
            return new VoiceCallMessage(chatItem, messageProvider).setVoiceCallLength(voiceCallLength).setListenStatus(listenStatus).setStatus(status);
        }

        private VoiceCallMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.VoiceCall, messageProvider);
        }

        public VoiceCallMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.VoiceCall);
        }

        /**
         * false when never set, like the other flags of this class.
         */
        public boolean isListenStatus() {
            return getInfoField("ListenStatus", false).booleanValue();
        }
        public String getStatus() {
            return getInfoField("status", "");
        }
        public int getVoiceCallLength() {
            return getInfoField("VoiceCallLength", 0);
        }
        public VoiceCallMessage setListenStatus(boolean listenStatus) {
            return setInfoField("ListenStatus", listenStatus);
        }
        public VoiceCallMessage setStatus(String status) {
            return setInfoField("status", status);
        }
        public VoiceCallMessage setVoiceCallLength(int voiceCallLength) {
            return setInfoField("VoiceCallLength", voiceCallLength);
        }

        @Override
        public @NonNull String toString() {
            return "[语音通话]";
        }
    }

    public static class VideoMessage extends Message2 {
        /**
         * The video length is passed and stored as text, unlike VoiceLength, which is an int.
         */
        public static VideoMessage create(ChatItem chatItem, MessageProvider messageProvider, String videoPath, String videoLength) {
            return new VideoMessage(chatItem, messageProvider).setVideoPath(videoPath).setVideoLength(videoLength);
        }

        private VideoMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.Video, messageProvider);
        }

        public VideoMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.Video);
        }

        /**
         * The key literals start with "get" and must stay unchanged to keep stored sizes readable.
         */
        public int getVideoHeight() {
            return getInfoField("getVideoHeight", 0);
        }

        public String getVideoLength() {
            return getInfoField("VideoLength", "");
        }

        public String getVideoPath() {
            return getInfoField("VideoPath", new EmptyValue().toString());
        }

        public int getVideoWidth() {
            return getInfoField("getVideoWidth", 0);
        }

        public VideoMessage setVideoLength(String videoLength) {
            return setInfoField("VideoLength", videoLength);
        }

        public VideoMessage setVideoPath(String videoPath) {
            return setInfoField("VideoPath", videoPath);
        }

        public VideoMessage setVideoHeight(int height) {
            return setInfoField("getVideoHeight", height);
        }

        public VideoMessage setVideoWidth(int width) {
            return setInfoField("getVideoWidth", width);
        }

        @Override
        public @NonNull String toString() {
            return "[视频]";
        }
    }

    public static class VideoCallMessage extends Message2 {
        /**
         * Three fields written in argument order after the append.
         */
        public static VideoCallMessage create(ChatItem chatItem, MessageProvider messageProvider, int videoCallLength, boolean videoCallStatus, String videoStatus) {
            return new VideoCallMessage(chatItem, messageProvider).setVideoCallLength(videoCallLength).setVideoCallStatus(videoCallStatus).setVideoStatus(videoStatus);
        }

        private VideoCallMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.VideoCall, messageProvider);
        }

        public VideoCallMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.VideoCall);
        }

        public int getVideoCallLength() {
            return getInfoField("VideoCallLength", 0);
        }

        public boolean isVideoCallStatus() {
            return getInfoField("VideoCallStatus", false).booleanValue();
        }

        public String getVideoStatus() {
            return getInfoField("VideoStatus", "");
        }

        public VideoCallMessage setVideoCallLength(int videoCallLength) {
            return setInfoField("VideoCallLength", videoCallLength);
        }

        public VideoCallMessage setVideoCallStatus(boolean videoCallStatus) {
            return setInfoField("VideoCallStatus", videoCallStatus);
        }

        public VideoCallMessage setVideoStatus(String videoStatus) {
            return setInfoField("VideoStatus", videoStatus);
        }

        @Override
        public @NonNull String toString() {
            return "[视频通话]";
        }
    }

    public static class TransMoneyMessage extends Message2 {
        /**
         * Five transfer fields written in argument order. The transfer time is not set here, so
         * getTransTime falls back to its default.
         */
        public static TransMoneyMessage create(ChatItem chatItem, MessageProvider messageProvider, long transAmount, boolean transStatus, boolean transStatusReturn, String transHint, boolean transIsMine) {
            return new TransMoneyMessage(chatItem, messageProvider).setTransAmount(transAmount).setTransStatus(transStatus).setTransStatusReturn(transStatusReturn).setTransHint(transHint).setTransIsMine(transIsMine);
        }

        private TransMoneyMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.TransMoney, messageProvider);
        }

        public TransMoneyMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.TransMoney);
        }

        /**
         * Stored as a long, 0 when unset. The unit is not fixed by this code.
         */
        public long getTransAmount() {
            return getInfoField("TransAmount", 0L).longValue();
        }

        public String getTransHint() {
            return getInfoField("TransHint", "");
        }

        public boolean isTransIsMine() {
            return getInfoField("TransIsMine", false).booleanValue();
        }

        public boolean isTransStatus() {
            return getInfoField("TransStatus", false).booleanValue();
        }

        public boolean isTransStatusReturn() {
            return getInfoField("TransStatusReturn", false).booleanValue();
        }

        /**
         * Returns the current time whenever no transfer time was stored, so the value changes
         * between calls until setTransTime writes one.
         */
        public long getTransTime() {
            return getInfoField("TransTime", System.currentTimeMillis()).longValue();
        }

        public TransMoneyMessage setTransAmount(long amount) {
            return setInfoField("TransAmount", amount);
        }

        public TransMoneyMessage setTransHint(String hint) {
            return setInfoField("TransHint", hint);
        }

        public TransMoneyMessage setTransIsMine(boolean isMine) {
            return setInfoField("TransIsMine", isMine);
        }

        public TransMoneyMessage setTransStatus(boolean status) {
            return setInfoField("TransStatus", status);
        }

        public TransMoneyMessage setTransStatusReturn(boolean statusReturn) {
            return setInfoField("TransStatusReturn", statusReturn);
        }

        public TransMoneyMessage setTransTime(long time) {
            return setInfoField("TransTime", time);
        }

        @Override
        public @NonNull String toString() {
            // TransStatus takes priority and gives the first label even for one's own transfer.
            // Otherwise TransIsMine picks the second label, and the third label covers the rest.
            return isTransStatus() ? "[转账]已收款" : isTransIsMine() ? "[转账]你发起了一笔转账" : "[转账]请收款";
        }
    }

    public static class RedPackageMessage extends Message2 {
        /**
         * Six fields written in argument order after the append.
         */
        public static RedPackageMessage create(ChatItem chatItem, MessageProvider messageProvider, long redPackageAmount, boolean redPackageStatus, String redPackageTitle, String redPackageTime, String redPackageGetTime, long redPackageNum) {
            return new RedPackageMessage(chatItem, messageProvider).setRedPackageAmount(redPackageAmount).setRedPackageStatus(redPackageStatus).setRedPackageTitle(redPackageTitle).setRedPackageTime(redPackageTime).setRedPackageGetTime(redPackageGetTime).setRedPackageNum(redPackageNum);
        }

        private RedPackageMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.RedPackage, messageProvider);
        }

        public RedPackageMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.RedPackage);
        }

        /**
         * -1 when no receiver id was stored.
         */
        public long getReceivePeopleId() {
            return getInfoField("receivePeopleId", -1L).longValue();
        }

        public long getRedPackageAmount() {
            return getInfoField("RedPackageAmount", 0L).longValue();
        }

        public String getRedPackageGetTime() {
            return getInfoField("RedPackageGetTime", "");
        }

        public long getRedPackageNum() {
            return getInfoField("RedPackageNum", 0L).longValue();
        }

        public boolean isRedPackageStatus() {
            return getInfoField("RedPackageStatus", false).booleanValue();
        }

        public String getRedPackageTime() {
            return getInfoField("RedPackageTime", "");
        }

        public String getRedPackageTitle() {
            return getInfoField("RedPackageTitle", "");
        }

        public RedPackageMessage setReceivePeopleId(long peopleId) {
            return setInfoField("receivePeopleId", peopleId);
        }

        public RedPackageMessage setRedPackageAmount(long amount) {
            return setInfoField("RedPackageAmount", amount);
        }

        public RedPackageMessage setRedPackageGetTime(String time) {
            return setInfoField("RedPackageGetTime", time);
        }

        public RedPackageMessage setRedPackageNum(long num) {
            return setInfoField("RedPackageNum", num);
        }

        public RedPackageMessage setRedPackageStatus(boolean redPackageStatus) {
            return setInfoField("RedPackageStatus", redPackageStatus);
        }

        public RedPackageMessage setRedPackageTime(String time) {
            return setInfoField("RedPackageTime", time);
        }

        public RedPackageMessage setRedPackageTitle(String title) {
            return setInfoField("RedPackageTitle", title);
        }

        @Override
        public @NonNull String toString() {
            // The preview is the fixed label followed by the title, which is empty when unset.
            return "[微信红包]" + getRedPackageTitle();
        }
    }

    public static class CommonRedPackageReceivedMessage extends Message2 {
        /**
         * This kind has no provider argument: the private constructor stores Common itself.
         */
        public static CommonRedPackageReceivedMessage create(ChatItem chatItem, long redPackageProviderMessageId, long receivePeopleId) {
            return new CommonRedPackageReceivedMessage(chatItem).setRedPackageProviderMessageId(redPackageProviderMessageId).setReceivePeopleId(receivePeopleId);
        }

        /**
         * Uses the one-argument base constructor, so the type and the Common provider are written
         * here instead of through the four-argument constructor.
         */
        private CommonRedPackageReceivedMessage(ChatItem chatItem) {
            super(chatItem);
            setType(messageType = MessageType.CommonRedPackageRecieved);
            setProvider(MessageProvider.Common);
        }

        public CommonRedPackageReceivedMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.CommonRedPackageRecieved);
        }

        public long getReceivePeopleId() {
            return getInfoField("receivePeopleId", -1L).longValue();
        }

        public String getRedPackageGetTime() {
            return getInfoField("RedPackageGetTime", "");
        }

        public long getRedPackageProviderMessageId() {
            // The stored key literal is "getRedPackageProviderMessageId". It reads -1 when unset.
            return getInfoField("getRedPackageProviderMessageId", -1L).longValue();
        }

        public CommonRedPackageReceivedMessage setReceivePeopleId(long peopleId) {
            return setInfoField("receivePeopleId", peopleId);
        }

        public CommonRedPackageReceivedMessage setRedPackageGetTime(String time) {
            return setInfoField("RedPackageGetTime", time);
        }

        public CommonRedPackageReceivedMessage setRedPackageProviderMessageId(long messageId) {
            return setInfoField("getRedPackageProviderMessageId", messageId);
        }

        @Override
        public @NonNull String toString() {
            return null;
        }
    }

    public static class EmojiImageMessage extends Message2 {
        public static EmojiImageMessage create(ChatItem chatItem, MessageProvider messageProvider, String emojiImagePath) {
            return new EmojiImageMessage(chatItem, messageProvider).setEmojiImagePath(emojiImagePath);
        }

        private EmojiImageMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.EmojiImage, messageProvider);
        }

        public EmojiImageMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.EmojiImage);
        }

        public String getEmojiImagePath() {
            return getInfoField("emojiImagePath", new EmptyValue().toString());
        }

        public EmojiImageMessage setEmojiImagePath(String imagePath) {
            return setInfoField("emojiImagePath", imagePath);
        }

        @Override
        public @NonNull String toString() {
            return "[动画表情]";
        }
    }

    public static class TimestampMessage extends Message2 {
        /**
         * Both fields are written after the constructor has already checked Timestamp and stamped
         * a send time.
         */
        public static TimestampMessage create(ChatItem chatItem, MessageProvider messageProvider, long timestamp, boolean showTime) {
            return new TimestampMessage(chatItem, messageProvider).setTimestamp(timestamp).setShowTime(showTime);
        }

        /**
         * The provider passed in is stored, but getProvider still reports Common for this type.
         */
        private TimestampMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.CommonTimeStamp, messageProvider);
        }

        public TimestampMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.CommonTimeStamp);
        }

        public boolean isShowTime() {
            return getInfoField("showTime", false).booleanValue();
        }

        public TimestampMessage setShowTime(boolean showTime) {
            return setInfoField("showTime", showTime);
        }

        public TimestampMessage setTimestamp(long timestamp) {
            return setInfoField("Timestamp", timestamp);
        }

        @Override
        public long getTimestamp() {
            return getInfoField("Timestamp", 0L).longValue();
        }

        @Override
        public @NonNull String toString() {
            // Timestamp entries have an empty preview.
            return "";
        }
    }

    public static class FileMessage extends Message2 {
        public static FileMessage create(ChatItem chatItem, MessageProvider messageProvider, long fileSize, String fileName, String fileType, String imageIconPath) {
            return new FileMessage(chatItem, messageProvider).setFileSize(fileSize).setFileName(fileName).setFileType(fileType).setImageIconPath(imageIconPath);
        }

        private FileMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.File, messageProvider);
        }

        public FileMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
            setType(messageType = MessageType.File);
        }

        public String getFileName() {
            return getInfoField("FileName", "");
        }

        public long getFileSize() {
            // 0l is a long zero, so longValue applies to the Long that comes back.
            return getInfoField("FileSize", 0l).longValue();
        }

        public String getFileType() {
            return getInfoField("FileType", "");
        }

        public FileMessage setFileName(String fileName) {
            return setInfoField("FileName", fileName);
        }

        public FileMessage setFileSize(long fileSize) {
            return setInfoField("FileSize", fileSize);
        }

        public FileMessage setFileType(String fileType) {
            return setInfoField("FileType", fileType);
        }

        /**
         * The icon path is written here but has no getter in this class.
         */
        public FileMessage setImageIconPath(String fileIconPath) {
            return setInfoField("ImageIconPath", fileIconPath);
        }

        @Override
        public @NonNull String toString() {
            return "[文件]";
        }
    }

    public static class BusinessCardMessage extends Message2 {
        /**
         * Six fields written in argument order after the append.
         */
        public static BusinessCardMessage create(ChatItem chatItem, MessageProvider messageProvider, String recommendName, String referrer, String recommendHeadUrl, String recommendId, boolean single, boolean mineSend) {
            return new BusinessCardMessage(chatItem, messageProvider).setRecommendName(recommendName).setReferrer(referrer).setRecommendHeadUrl(recommendHeadUrl).setRecommendId(recommendId).setSingle(single).setMineSend(mineSend);
        }

        private BusinessCardMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.BusinessCard, messageProvider);
        }

        public BusinessCardMessage(ChatItem chatItem, long messageId) {
            super(chatItem, messageId);
            setType(messageType = MessageType.BusinessCard);
        }

        public boolean isMineSend() {
            return getInfoField("MineSend", false).booleanValue();
        }

        public String getRecommendHeadUrl() {
            return getInfoField("RecommendHeadUrl", "");
        }

        public String getRecommendId() {
            return getInfoField("RecommendId", "");
        }

        public String getRecommendName() {
            return getInfoField("RecommendName", "");
        }

        public String getReferrer() {
            return getInfoField("Referrer", "");
        }

        public boolean isSingle() {
            return getInfoField("Single", false).booleanValue();
        }

        public BusinessCardMessage setMineSend(boolean mineSend) {
            return setInfoField("MineSend", mineSend);
        }

        public BusinessCardMessage setRecommendHeadUrl(String recommendHeadUrl) {
            return setInfoField("RecommendHeadUrl", recommendHeadUrl);
        }

        public BusinessCardMessage setRecommendId(String recommendId) {
            return setInfoField("RecommendId", recommendId);
        }

        public BusinessCardMessage setRecommendName(String recommendName) {
            return setInfoField("RecommendName", recommendName);
        }

        public BusinessCardMessage setReferrer(String referrer) {
            return setInfoField("Referrer", referrer);
        }

        public BusinessCardMessage setSingle(boolean single) {
            return setInfoField("Single", single);
        }

        @Override
        public @NonNull String toString() {
            // Four cases. Mine and single name only the recommended contact. Mine and not single
            // also name the referrer. Received and single put the referrer first. Received and not
            // single name only the recommended contact.
            if (isMineSend())
                return isSingle() ? "你推荐了" + getRecommendName() : "你向" + getReferrer() + "推荐了" + getRecommendName();
            else return isSingle() ? getReferrer() + "向你推荐了" + getRecommendName() : "向你推荐了" + getRecommendName();
        }
    }

    public static class SystemMessage extends Message2 {
        public static SystemMessage create(ChatItem chatItem, MessageProvider messageProvider, String systemMessage) {
            return new SystemMessage(chatItem, messageProvider).setSystemMessage(systemMessage);
        }

        private SystemMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.SystemMessage, messageProvider);
            messageType = MessageType.SystemMessage;
            setType(messageType);
        }

        public SystemMessage(ChatItem chatItem, long messageId) {
            super(chatItem, messageId);
            setType(messageType = MessageType.SystemMessage);
        }

        public String getSystemMessage() {
            return getInfoField("SystemMessage", "");
        }

        public SystemMessage setSystemMessage(String systemMessage) {
            return setInfoField("SystemMessage", systemMessage);
        }

        @Override
        public @NonNull String toString() {
            // One exact stored text is replaced by a fixed call label. Any other text, including
            // the empty default, is returned unchanged.
            if ("语音通话已经结束".equals(getSystemMessage())) return "[视频通话]";
            return getSystemMessage();
        }
    }

    /**
     * Has no create and writes no type, so wrapping an id keeps its stored type. toString is not
     * overridden, so the base dispatch on that type gives the preview.
     */
    public static class RecipientMessage extends Message2 {
        public RecipientMessage(ChatItem chatList, long messageId) {
            super(chatList, messageId);
        }

        /**
         * 0 when unset.
         */
        public int getPeopleNumber() {
            return getInfoField("peopleNumber", 0);
        }

        public String getRecipient() {
            return getInfoField("recipient", "");
        }

        public RecipientMessage setPeopleNumber(int peopleNumber) {
            return setInfoField("peopleNumber", peopleNumber);
        }

        public RecipientMessage setRecipient(String recipient) {
            return setInfoField("recipient", recipient);
        }
    }

    /**
     * Mirrors VideoMessage with its own field keys. The preview uses the same fixed label as a
     * video.
     */
    public static class VirtualVideoMessage extends Message2 {
        public static VirtualVideoMessage create(ChatItem chatItem, MessageProvider messageProvider, String virtualVideoPath, String virtualVideoLength) {
            return new VirtualVideoMessage(chatItem, messageProvider).setVirtualVideoPath(virtualVideoPath).setVirtualVideoLength(virtualVideoLength);
        }

        private VirtualVideoMessage(ChatItem chatItem, MessageProvider messageProvider) {
            super(chatItem, chatItem.chatId, MessageType.VirtualVideo, messageProvider);
        }

        public VirtualVideoMessage(ChatItem chatItem, long messageId) {
            super(chatItem, messageId);
            setType(messageType = MessageType.VirtualVideo);
        }

        /**
         * The key literals starting with "get" are the stored names. Sizes read 0 when unset.
         */
        public int getVirtualVideoHeight() {
            return getInfoField("getVirtualVideoHeight", 0);
        }

        public String getVirtualVideoLength() {
            return getInfoField("VirtualVideoLength", "");
        }

        public String getVirtualVideoPath() {
            return getInfoField("VirtualVideoPath", new EmptyValue().toString());
        }

        public int getVirtualVideoWidth() {
            return getInfoField("getVirtualVideoWidth", 0);
        }

        public VirtualVideoMessage setVirtualVideoLength(String videoLength) {
            return setInfoField("VirtualVideoLength", videoLength);
        }

        public VirtualVideoMessage setVirtualVideoPath(String videoPath) {
            return setInfoField("VirtualVideoPath", videoPath);
        }

        public VirtualVideoMessage setVirtualVideoHeight(int height) {
            return setInfoField("getVirtualVideoHeight", height);
        }

        public VirtualVideoMessage setVirtualVideoWidth(int width) {
            return setInfoField("getVirtualVideoWidth", width);
        }

        @Override
        public @NonNull String toString() {
            return "[视频]";
        }
    }
}
