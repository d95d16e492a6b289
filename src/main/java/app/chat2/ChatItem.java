/*
 * Keeps chat-list entries as a doubly linked list in the "WeChat_ChatList" key-value store. Each
 * chat id has a base-info JSON (links, type, status, avatar, flags) and a chat-info JSON, and the
 * store also holds the head, tail and special-chat ids under fixed keys. The private no-arg
 * constructor allocates an id and appends it at the tail, and the typed factories chain into it
 * and then persist their type code; the id constructors reload an existing chat instead. Setters
 * write the field and rewrite the whole base JSON, while getters read the cached baseInfo, so
 * loadBaseInfo must have run first. removeChat relinks neighbours under a lock, and GroupChat
 * builds a grid avatar from member pictures on a background executor.
 */
package app.chat2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.media.ImageUtils;
import app.support.DisplayUtils2;
import app.support.FileUtils;
import executor.AppExecutors;
import settings.AppSettings;
import app.prefs.AppConfig.WeChatStore;
import json.EmptyValue;
import json.JsonObject;
import storage.KeyValueStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatItem implements Comparable<ChatItem> {
    private static final Object sInitLock = new Object();
    /**
     * Serializes removeChat so two removals never rewrite the same neighbours' links at once.
     */
    private static final Object sSyncLock = new Object();
    /**
     * Lazily loaded chat-info JSON. getChatInfo fills it and saveChatInfo writes it back.
     */
    JsonObject chatInfo;
    protected boolean hasRedPoint;
    protected String headImageUrl;
    protected boolean isFrontChat;
    protected long latestMessageId;
    public long chatId;
    /**
     * Cached base-info JSON. getBaseValue reads it directly without loading, so loadBaseInfo (run
     * by both id constructors and by every save) must fill it first.
     */
    JsonObject baseInfo;
    protected long nextId;
    protected long timeStampId;
    protected long prevId;
    protected short status;
    protected short type;
    protected int unreadCount;

    public static void setHeadChat(long value) {
        KeyValueStore.put("headChat", value, "WeChat_ChatList");
    }

    public static void setOfficial(long value) {
        KeyValueStore.put("official", value, "WeChat_ChatList");
    }

    public static void setPayMessageId(long value) {
        KeyValueStore.put("payMessageId", value, "WeChat_ChatList");
    }

    public static void setTailChat(long value) {
        KeyValueStore.put("tailChat", value, "WeChat_ChatList");
    }

    public static void setGlobalUnreadCount(int value) {
        KeyValueStore.put("unreadCount", value, "WeChat_ChatList");
    }

    public static void setTransfer(long value) {
        KeyValueStore.put("transfer", value, "WeChat_ChatList");
    }

    public static void clearChatListAsync() {
        // Runs the cache wipe on the main handler, presumably because it re-initializes the
        // fragment's chat list.
        YGApplication.mainHandler.post(ChatItem::clearChatListCache);
    }

    public static long getBulkMessageAssistant() {
        return KeyValueStore.get("BulkMessageAssistant", 0L, "WeChat_ChatList");
    }

    public static long getHeadChat() {
        return KeyValueStore.get("headChat", 0L, "WeChat_ChatList");
    }

    public static long getPayMessageId() {
        return KeyValueStore.get("payMessageId", 0L, "WeChat_ChatList");
    }

    public static long getTailChat() {
        return KeyValueStore.get("tailChat", 0L, "WeChat_ChatList");
    }

    public static int getGlobalUnreadCount() {
        return KeyValueStore.get("unreadCount", 0, "WeChat_ChatList");
    }

    /**
     * Deletes every file in the app files directory whose name contains the store name, clears the
     * head and tail ids, then rebuilds the list in the fragment. Any exception from that rebuild
     * is ignored.
     */
    private static void clearChatListCache() {
        File[] chatListCaches;
        for (File chatFile : (chatListCaches = YGApplication.instance.getFilesDir().listFiles())) {
            if (chatFile.getName().contains("WeChat_ChatList")) {
                FileUtils.delete(chatFile);
            }
        }
        setHeadChat(0L);
        setTailChat(0L);
        try {
            WeChatFragment.initChatList();
        } catch (Exception exception) {
        }
    }

    // Unlinks the chat from the linked chat list and drops its stored data.
    public static void removeChat(long chatId) {
        boolean hasPrev, hasNext;
        ChatItem curChat, prevChat = null, nextChat = null;
        // Id 0 marks "no chat" throughout the links, so there is nothing to unlink.
        if (chatId == 0L)
            return;
        synchronized (sSyncLock) {
            // The two-argument constructor loads only base info, which holds the pPrev/pNext links
            // needed here.
            curChat = new ChatItem(chatId, true);
            hasPrev = curChat.prevId != 0;
            hasNext = curChat.nextId != 0;
            if (hasPrev)
                prevChat = new ChatItem(curChat.prevId, true);
            if (hasNext)
                nextChat = new ChatItem(curChat.nextId, true);
            // Bridges the neighbours over the removed chat. With A<->B<->C, removing B sets A.next
            // to C and C.prev to A. A missing neighbour gets 0, which makes the other neighbour
            // the new end.
            if (hasPrev)
                prevChat.setNext(hasNext ? curChat.nextId : 0L);
            if (hasNext)
                nextChat.setPrev(hasPrev ? curChat.prevId : 0L);
            // If the removed chat was the head or the tail, its neighbour (or 0 for a now-empty
            // list) takes that role.
            if (getHeadChat() == chatId)
                setHeadChat(hasNext ? nextChat.chatId : 0L);
            if (getTailChat() == chatId)
                setTailChat(hasPrev ? prevChat.chatId : 0L);
            if (chatId == getBulkMessageAssistant())
                setBulkMessageAssistant(-1L);
            // The stored JSON is deleted, but curChat still holds its loaded baseInfo, so getType
            // below still returns the removed chat's type.
            KeyValueStore.remove(
                    String.format("ChatList_BaseInfo_%d", chatId),
                    "WeChat_ChatList");
            KeyValueStore.remove(
                    String.format("ChatList_ChatInfo_%d", chatId),
                    "WeChat_ChatList");
            // Clears the special-chat key for the type code: 4 clears payMessageId, 3 clears
            // BulkMessageAssistant, 6 clears transfer and 2 clears official.
            if (curChat.getType() == 4)
                setPayMessageId(0L);
            else if (curChat.getType() == 3)
                setBulkMessageAssistant(0L);
            else if (curChat.getType() == 6)
                setTransfer(0L);
            else if (curChat.getType() == 2) {
                setOfficial(0L);
            }
            return;
        }
    }

    public static void setBulkMessageAssistant(long value) {
        KeyValueStore.put("BulkMessageAssistant", value, "WeChat_ChatList");
    }

    /**
     * Each setter of this form updates the field, persists it through saveBaseValue, and returns
     * this cast to whatever ChatItem subtype the caller expects, which allows chained calls.
     */
    public <T extends ChatItem> T setHeadImageUrl(String value) {
        headImageUrl = value;
        return saveBaseValue("headImageUrl", value);
    }

    public <T extends ChatItem> T setFrontChat(boolean value) {
        isFrontChat = value;
        return saveBaseValue("isFrontChat", value);
    }

    /**
     * Stored in chat info, not base info. The result is typed as FriendChat through saveChatInfo's
     * generic cast.
     */
    public FriendChat setMsgHolderId(long value) {
        getChatInfo().put("msgHolderId", value);
        return saveChatInfo();
    }

    public <T extends ChatItem> T setLatestMessageId(long value) {
        latestMessageId = value;
        return saveBaseValue("pLatestMessageId", value);
    }

    public <T extends ChatItem> T setNext(long value) {
        nextId = value;
        return saveBaseValue("pNext", value);
    }

    public <T extends ChatItem> T setPrev(long value) {
        prevId = value;
        return saveBaseValue("pPrev", value);
    }

    public <T extends ChatItem> T setTimeStampId(long value) {
        timeStampId = value;
        return saveBaseValue("pTimeStampId", value);
    }

    public <T extends ChatItem> T setStatus(short value) {
        status = value;
        return saveBaseValue("status", value);
    }

    public <T extends ChatItem> T setType(short value) {
        type = value;
        return saveBaseValue("type", value);
    }

    public <T extends ChatItem> T setUnreadCount(int value) {
        unreadCount = value;
        return saveBaseValue("unreadCount", value);
    }

    /**
     * Orders the chat list. Front (pinned) chats come before all others. Otherwise chats are
     * ordered by the timestamp of their timestamp message, newest first. A chat whose timestamp is
     * 0 comes before any dated chat. Example: timestamps 100 and 200 give Long.compare(200, 100) =
     * 1, so the 100 chat sorts after the 200 chat.
     */
    @Override
    public int compareTo(ChatItem other) {
        // isFrontChat() and getTimeStampId() also refresh the cached fields from baseInfo.
        boolean isThisFront = isFrontChat();
        if (isThisFront ^ other.isFrontChat())
            return isThisFront ? -1 : 1;
        long thisPrimaryTimestamp = new Message2.TimestampMessage(this, getTimeStampId()).getTimestamp();
        long otherPrimaryTimestamp = new Message2.TimestampMessage(other, other.getTimeStampId()).getTimestamp();
        if (thisPrimaryTimestamp == 0 && otherPrimaryTimestamp == 0)
            return 0;
        if (thisPrimaryTimestamp == 0 || otherPrimaryTimestamp == 0)
            return thisPrimaryTimestamp == 0 ? -1 : 1;
        return Long.compare(otherPrimaryTimestamp, thisPrimaryTimestamp);
    }

    /**
     * Only the first call reads the store. An unknown id yields "{}", so every field gets its
     * default. timeStampId, unreadCount and hasRedPoint are not set here; their getters fill them
     * on demand.
     */
    public JsonObject loadBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new JsonObject(KeyValueStore.get(
                    String.format("ChatList_BaseInfo_%d", chatId), "{}",
                    "WeChat_ChatList"));
            isFrontChat = baseInfo.get("isFrontChat", false);
            type = baseInfo.get("type", (short) 0);
            headImageUrl = baseInfo.get("headImageUrl", "");
            status = baseInfo.get("status", (short) 0);
            latestMessageId = baseInfo.get("pLatestMessageId", 0L);
            // The links fall back to the current field values rather than 0. That lets the
            // appending constructor keep the prevId it set in memory when the first save loads an
            // empty JSON for the new id.
            nextId = baseInfo.get("pNext", nextId);
            prevId = baseInfo.get("pPrev", prevId);
        }
        return baseInfo;
    }

    /**
     * The type of defaultValue decides how JsonObject converts the stored value.
     */
    protected <ValueType> ValueType getBaseValue(String safeKey, ValueType defaultValue) {
        return baseInfo.get(safeKey, defaultValue);
    }

    protected JsonObject getChatInfo() {
        if (chatInfo == null)
            chatInfo = new JsonObject(KeyValueStore.get(
                    String.format("ChatList_ChatInfo_%d", chatId), "{}",
                    "WeChat_ChatList"));
        return chatInfo;
    }

    public boolean isHasRedPoint() {
        // These getters both return the stored value and overwrite the matching field with it.
        return hasRedPoint = getBaseValue("hasRedPoint", false);
    }

    public String getHeadImageUrl() {
        return headImageUrl = getBaseValue("headImageUrl", "");
    }

    public boolean isFrontChat() {
        return isFrontChat = (boolean) getBaseValue("isFrontChat", false);
    }

    public long getMsgHolderId() {
        return getChatInfo().get("msgHolderId", 0L);
    }

    public long getLatestMessageId() {
        // Unlike its neighbours, this getter leaves the latestMessageId field untouched.
        return getBaseValue("pLatestMessageId", 0L);
    }

    public long getNext() {
        return nextId = getBaseValue("pNext", 0L);
    }

    public long getTimeStampId() {
        return timeStampId = getBaseValue("pTimeStampId", 0L);
    }

    public short getType() {
        return type = getBaseValue("type", (short) 0);
    }

    public int getUnreadCount() {
        return unreadCount = getBaseValue("unreadCount", 0);
    }

    protected <T extends ChatItem, ValueType> T saveBaseValue(String safeKey, ValueType value) {
        // Copies the loaded JSON, adds the key, and re-parses the serialized result into a fresh
        // object before writing the whole JSON back. Example: setType(2) on chat 7 stores the full
        // object with "type":2 under ChatList_BaseInfo_7.
        baseInfo = new JsonObject(JsonObject.copyOf(loadBaseInfo())
                .put(safeKey, value).toString());
        KeyValueStore.put(String.format("ChatList_BaseInfo_%d", chatId), baseInfo.toString(),
                "WeChat_ChatList");
        // Unchecked cast to the caller's expected subtype. A mismatch surfaces as a
        // ClassCastException at the call site.
        return (T) this;
    }

    /**
     * Callers change getChatInfo() first, and this then writes the whole chat-info JSON under
     * ChatList_ChatInfo_<id>.
     */
    protected <T extends ChatItem> T saveChatInfo() {
        KeyValueStore.put(String.format("ChatList_ChatInfo_%d", chatId), getChatInfo().toString(),
                "WeChat_ChatList");
        return (T) this;
    }

    public <T extends ChatItem> T setHasRedPoint(boolean value) {
        this.hasRedPoint = value;
        return saveBaseValue("hasRedPoint", value);
    }

    /**
     * Appends a new chat at the tail. Example: tail 5 and new id 8 give chat 8 pPrev=5 and chat 5
     * pNext=8, then tail becomes 8. Head becomes 8 only when the list was empty (head 0).
     */
    private ChatItem() {
        chatId = AppSettings.getInstance().nextId(AppSettings.IdType.WeChat_Chat);
        prevId = getTailChat();
        if (prevId != 0L) {
            setPrev(prevId);
            new ChatItem(prevId, true).setNext(chatId);
        }
        if (getHeadChat() == 0L) {
            setHeadChat(chatId);
        }
        setTailChat(chatId);
    }

    /**
     * Each value is set on the field and also persisted. latestMessageId is reset only in memory.
     */
    private ChatItem(boolean isFrontChat, short typeId, short status) {
        this();
        this.isFrontChat = isFrontChat;
        setFrontChat(isFrontChat);
        this.type = typeId;
        setType(typeId);
        this.status = status;
        setStatus(status);
        latestMessageId = 0;
    }

    private ChatItem(boolean isFrontChat, short typeId, String headImageUrl, short status) {
        this();
        this.isFrontChat = isFrontChat;
        setFrontChat(isFrontChat);
        this.type = typeId;
        setType(typeId);
        this.headImageUrl = headImageUrl;
        setHeadImageUrl(headImageUrl);
        this.status = status;
        setStatus(status);
        latestMessageId = 0;
    }

    /**
     * Loads both JSON objects, ready for full use of the chat.
     */
    public ChatItem(long chatId) {
        this.chatId = chatId;
        loadBaseInfo();
        getChatInfo();
    }

    /**
     * The flag's value is never read. This overload skips chat info and is what the list-link code
     * uses.
     */
    public ChatItem(long chatId, boolean innerNoInitCall) {
        this.chatId = chatId;
        loadBaseInfo();
    }

    /**
     * Each factory supplies a fixed type code: BulkAssistantChat 6, PayChat 4, TransferChat 3,
     * OfficialChat 2; GroupChat passes 1 and FriendChat 0.
     */
    public static class BulkAssistantChat extends ChatItem {
        public BulkAssistantChat(long chatId) {
            super(chatId);
        }

        public static BulkAssistantChat newBulkAssistantChat(boolean isFrontChat, short status) {
            return new BulkAssistantChat(isFrontChat, (short) 6, status);
        }

        private BulkAssistantChat(boolean isFrontChat, short typeId, short status) {
            super(isFrontChat, typeId, status);
        }
    }

    public static class PayChat extends ChatItem {
        private PayChat(boolean isFrontChat, short typeId, short status) {
            super(isFrontChat, typeId, status);
        }

        public static PayChat newPayChat(boolean isFrontChat, short status) {
            return new PayChat(isFrontChat, (short) 4, status);
        }
    }

    public static class TransferChat extends ChatItem {
        public TransferChat(long chatId) {
            super(chatId);
        }

        public static TransferChat newTransferChat(boolean isFrontChat, short status) {
            return new TransferChat(isFrontChat, (short) 3, status);
        }

        private TransferChat(boolean isFrontChat, short typeId, short status) {
            super(isFrontChat, typeId, status);
        }
    }

    public static class OfficialChat extends ChatItem {
        public OfficialChat(long chatId) {
            super(chatId);
        }

        public static OfficialChat newOfficialChat(boolean isFrontChat, short status) {
            return new OfficialChat(isFrontChat, (short) 2, status);
        }

        /**
         * Official-account display fields are kept as extra keys in base info.
         */
        public String getOfficialContent() {
            return getBaseValue("officialContent", "");
        }

        public int getOfficialImg() {
            return getBaseValue("officialImg", 0);
        }

        public Boolean getOfficialIsBlue() {
            return getBaseValue("officialIsBlue", false);
        }

        public Boolean getOfficialIsImg() {
            return getBaseValue("officialIsImg", false);
        }

        public Boolean getOfficialIsNoDisturb() {
            return getBaseValue("officialIsNoDisturb", false);
        }

        public String getOfficialTitle() {
            return getBaseValue("officialTitle", "");
        }

        public String getOfficialUrl() {
            return getBaseValue("officialUrl", "");
        }

        public OfficialChat setOfficialContent(String value) {
            return saveBaseValue("officialContent", value);
        }

        public OfficialChat setOfficialImg(int value) {
            return saveBaseValue("officialImg", value);
        }

        public OfficialChat setOfficialIsBlue(Boolean value) {
            return saveBaseValue("officialIsBlue", value);
        }

        public OfficialChat setOfficialIsImg(Boolean value) {
            return saveBaseValue("officialIsImg", value);
        }

        public OfficialChat setOfficialIsNoDisturb(Boolean value) {
            return saveBaseValue("officialIsNoDisturb", value);
        }

        public OfficialChat setOfficialTitle(String value) {
            return saveBaseValue("officialTitle", value);
        }

        public OfficialChat setOfficialUrl(String value) {
            return saveBaseValue("officialUrl", value);
        }

        private OfficialChat(boolean isFrontChat, short typeId, short status) {
            super(isFrontChat, typeId, status);
        }
    }

    public static class GroupChat extends ChatItem {
        /**
         * Pixel sizes converted once from dp when the class loads.
         */
        static int avatarSize = DisplayUtils2.dp2px(YGApplication.instance, 40);
        static int cornerRadius = DisplayUtils2.dp2px(YGApplication.instance, 6);
        // Grid layout of the composed group avatar, indexed by the number of pictures.
        static int[] firstRowCounts = {0, 0, 0, 1, 2, 2, 3, 1, 2, 3};
        static int[] secondRowCounts = {0, 0, 0, 2, 2, 3, 3, 3, 3, 3},
                rowCount = {0, 0, 0, 2, 2, 2, 2, 3, 3, 3};
        /**
         * Cell size and gap per picture count, as fractions of the avatar size; counts 0 to 2 have
         * no layout. Example: a 120 px avatar with 4 pictures gives cells of (int)(120*45/101) =
         * 53 px and gaps of (int)(120*3/101) = 3 px.
         */
        static int[] cellSize = {
                0, 0, 0, (int) (avatarSize * 45f / 101f), (int) (avatarSize * 45f / 101f),
                (int) (avatarSize * 32f / 112f), (int) (avatarSize * 32f / 112f),
                (int) (avatarSize * 31f / 109f),
                (int) (avatarSize * 31f / 109f), (int) (avatarSize * 31f / 109f)
        },
                cellGap = {
                        0, 0, 0, (int) (avatarSize * 3f / 101f), (int) (avatarSize * 3f / 101f),
                        (int) (avatarSize * 4f / 112f), (int) (avatarSize * 4f / 112f),
                        (int) (avatarSize * 4f / 109f),
                        (int) (avatarSize * 4f / 109f), (int) (avatarSize * 4f / 109f)
                };
        /**
         * Member id list, parsed lazily from chat info's "groupInfo" and replaced whenever the
         * list is rewritten.
         */
        private EmptyValue groupMembers;

        public GroupChat(EmptyValue groupMembers) {
            // Runs the appending constructor, so a new group is added to the list as a non-front
            // chat with type 1 and status 0.
            super(false, (short) 1, (short) 0);
            this.groupMembers = groupMembers;
            getChatInfo().put("groupInfo", groupMembers.toString());
            saveChatInfo();
        }

        public static GroupChat newGroupChat(EmptyValue members, String groupName) {
            return new GroupChat(members).setGroupName(groupName);
        }

        private void reloadAvatarView(ImageView imageView) {
            loadGroupAvatar(imageView);
        }

        private static void setAvatarBitmap(ImageView imageView, Bitmap b) {
            imageView.setImageBitmap(b);
        }

        /**
         * Runs on the executor and blocks on each Glide download. On any failure it recycles the
         * bitmaps decoded so far, schedules a retry on the view after one second, and stops.
         */
        private void composeAvatar(ImageView imageView) {
            groupMembers = getGroupMembers();
            // Grid slots equal members plus the user, capped at 9, so the picture count stays
            // within the layout tables.
            int friendCount = Math.min(9, getGridCount()), remain = friendCount;
            List<Bitmap> bitmaps = new ArrayList<>();
            List<String> headImageUrls = new ArrayList<>();
            for (int i = 0; i < groupMembers.length() && remain > 0; ++i) {
                Friend2 friend = new Friend2(groupMembers.get(i, 0L).longValue());
                // Members whose Friend2 record id is 0 are skipped and do not use up a slot.
                if (friend.recordId != 0L) {
                    headImageUrls.add(friend.getHeadImageUrl());
                    --remain;
                }
            }
            // At most one extra picture is added: the account's own image, when members did not
            // fill the slots.
            if (headImageUrls.size() < friendCount)
                headImageUrls.add(WeChatStore.Account.getImage());
            while (!headImageUrls.isEmpty()) {
                try {
                    bitmaps.add(BitmapFactory.decodeFile(((File) Glide.with(YGApplication.currentActivity)
                            .download(headImageUrls.get(0)).submit(400, 400).get()).getAbsolutePath()));
                    headImageUrls.remove(0);
                } catch (Exception exception) {
                    if (imageView != null)
                        imageView.postDelayed(() -> reloadAvatarView(imageView), 1000);
                    for (Bitmap b_1 : bitmaps) {
                        if (b_1 != null) {
                            b_1.recycle();
                        }
                    }
                    return;
                }
            }
            int rx = avatarSize, ry = avatarSize, rp = bitmaps.size();
            Bitmap b = Bitmap.createBitmap(rx, ry, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint() {
                {
                    setStyle(Paint.Style.FILL_AND_STROKE);
                    setAntiAlias(true);
                    setColor(Color.parseColor("#dbdfe0"));
                }
            };
            final RectF rectF = new RectF(0, 0, avatarSize, avatarSize);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            // wo centres the first row horizontally and ho centres the whole block of rows
            // vertically. Example: 5 pictures at 120 px (cell 34, gap 4) give wo = (120 - 4 - 68)
            // / 2 = 24 and ho = 24.
            int wo = (rx - (firstRowCounts[rp] - 1) * cellGap[rp] - firstRowCounts[rp] * cellSize[rp]) / 2,
                    ho = (ry - (rowCount[rp] - 1) * cellGap[rp] - rowCount[rp] * cellSize[rp]) / 2,
                    xo = wo, yo = ho, indexOffset = 0;
            for (int i = 0; i < firstRowCounts[rp]; ++i) {
                Rect rect = new Rect(xo, yo, xo + cellSize[rp], yo + cellSize[rp]);
                // indexOffset walks through the bitmaps in download order across all rows.
                canvas.drawBitmap(bitmaps.get(indexOffset), null, rect, new Paint());
                xo += cellGap[rp] + cellSize[rp];
                ++indexOffset;
            }
            // Moves down one cell plus one gap before drawing the remaining rows.
            yo += cellGap[rp] + cellSize[rp];
            for (int r = 1; r < rowCount[rp]; ++r) {
                // Each later row uses the second-row count and is centred on its own. For 5
                // pictures the second row of 3 starts at (120 - 8 - 102) / 2 = 5.
                xo = (rx - (secondRowCounts[rp] - 1) * cellGap[rp] - secondRowCounts[rp] * cellSize[rp]) / 2;
                for (int i = 0; i < secondRowCounts[rp]; ++i) {
                    Rect rect = new Rect(xo, yo, xo + cellSize[rp], yo + cellSize[rp]);
                    canvas.drawBitmap(bitmaps.get(indexOffset), null, rect, new Paint());
                    xo += cellGap[rp] + cellSize[rp];
                    ++indexOffset;
                }
                yo += cellGap[rp] + cellSize[rp];
            }
            // Only the source pictures are recycled. The composed bitmap b stays alive for the
            // view and the file.
            for (Bitmap b_1 : bitmaps) {
                if (b_1 != null) {
                    b_1.recycle();
                }
            }
            // Each composition gets a new cache file named by the current time.
            String avatarImagePath = YGApplication.instance.getCacheDir().getAbsolutePath() + "/"
                    + System.currentTimeMillis() + ".png";
            // The bitmap is shown on the view's thread, while saving continues on this thread.
            if (imageView != null)
                imageView.post(() -> setAvatarBitmap(imageView, b));
            ImageUtils.save(b, avatarImagePath);
            // The saved file path becomes the group's stored head image.
            setGroupHeadImage(avatarImagePath);
        }

        public GroupChat addMember(long chatId) {
            // Appends the id to the cached list and then serializes the whole list into
            // "groupInfo".
            getGroupMembers().put(chatId);
            getChatInfo().put("groupInfo", getGroupMembers().toString());
            return saveChatInfo();
        }

        public String getBackgroundImagePath() {
            return getBaseValue("backgroundImagePath", "");
        }

        public EmptyValue getGroupMembers() {
            if (groupMembers == null)
                groupMembers = EmptyValue.parse(
                        getChatInfo().get("groupInfo", ""));
            return groupMembers;
        }

        public int getGridCount() {
            return getGroupMembers().length() + 1; // +1 for user header image.
        }

        public String getGroupName() {
            return getBaseValue("groupName", "");
        }

        public String getGroupHeadImage() {
            return getBaseValue("groupHeadImage", "");
        }

        public GroupChat setEnterprise(boolean value) {
            return saveBaseValue("isEnterprise", value);
        }

        public boolean isEnterprise() {
            return getBaseValue("isEnterprise", false);
        }

        public boolean isShowNickname() {
            return getBaseValue("showNickname", false);
        }

        public GroupChat setSilence(boolean value) {
            return saveBaseValue("isSilence", value);
        }

        public boolean isSilence() {
            return getBaseValue("isSilence", false);
        }

        /**
         * Rebuilds the list without every entry equal to value, so duplicates are all dropped.
         * Entries that are not numbers read as 0.
         */
        public void removeMember(long value) {
            int i;
            EmptyValue enterpriseValue = getGroupMembers();
            EmptyValue membersValue = new EmptyValue();
            for (i = 0; i < enterpriseValue.length(); ++i) {
                long s = enterpriseValue.get(i, 0L);
                if (s != value)
                    membersValue.add(s);
            }
            groupMembers = membersValue;
            getChatInfo().put("groupInfo", membersValue.toString());
            saveChatInfo();
        }

        public GroupChat setBackgroundImagePath(String value) {
            return saveBaseValue("backgroundImagePath", value);
        }

        public void setGroupHeadImage(String value) {
            saveBaseValue("groupHeadImage", value);
        }

        public GroupChat setGroupName(String groupName) {
            return saveBaseValue("groupName", groupName);
        }

        public void loadGroupAvatar(ImageView imageView) {
            // The stored path is read but not used. The avatar is always recomposed off the
            // calling thread.
            getGroupHeadImage();
            AppExecutors.executor().execute(() -> composeAvatar(imageView));
        }

        public GroupChat setShowNickname(boolean value) {
            return saveBaseValue("showNickname", value);
        }

        /**
         * The chat-info entry, the cache and the store are all updated together, so later
         * getGroupMembers calls see the new list.
         */
        public void setGroupMembers(EmptyValue value) {
            getChatInfo().put("groupInfo", value.toString());
            groupMembers = value;
            saveChatInfo();
        }

        public GroupChat(long chatId) {
            super(chatId);
        }
    }

    public static class FriendChat extends ChatItem {
        public FriendChat(long chatId) {
            super(chatId);
        }

        /**
         * Creates a type-0 chat with its head image, then stores the friend's id as msgHolderId in
         * chat info.
         */
        public static FriendChat newFriendChat(
                boolean isFrontChat, String headImageUrl, short status, long friendId) {
            FriendChat friendChat = new FriendChat(
                    isFrontChat, (short) 0, headImageUrl, status);
            return friendChat.setMsgHolderId(friendId);
        }

        private FriendChat(boolean isFrontChat, short typeId, String headImageUrl, short status) {
            super(isFrontChat, typeId, headImageUrl, status);
        }
    }
}
