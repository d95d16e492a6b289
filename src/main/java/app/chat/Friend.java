/*
 * Keeps friends as a doubly linked list in KeyValueStore. Head and tail ids sit under fixed keys
 * in a shared namespace, and each friend has one JSON record in a friends namespace holding
 * profile fields plus pNext/pPrev links. The private no-argument constructor assigns a new id and
 * appends it at the tail, the full constructor then writes each field, and deleteFriend unlinks a
 * friend and removes its record. Getters read the cached record and setters write the whole record
 * back.
 */
package app.chat;

import com.IxriNo.XiaoWai.YGApplication;

import app.support.FileUtils;
import app.support.StringUtils;

import json.JsonObject;

import storage.KeyValueStore;

import settings.AppSettings;

import java.io.File;

public class Friend {
    /**
     * Serializes deleteFriend calls so two removals cannot relink the same neighbors at once.
     */
    private static final Object lock = new Object();
    /**
     * Parsed friend record. getField reads it without loading, so it relies on a constructor,
     * getInfoStore or a setter having loaded it first.
     */
    JsonObject infoStore;

    //region keys
    protected String account;
    protected long nextId, prevId;
    protected String realName;
    public String displayHeadImageUrl;
    protected String headImageUrl;
    protected String vipGrade;
    protected String friendName;
    protected String hint;
    protected boolean front, mute, useTelephoneReceiver, showVideoMoment, blocked, deleted;
    protected short transMoneyTime;
    protected String backgroundImagePath, reason;
    public long friendId;
    public String name;
    //endregion

    private static void clearAllCache() {
        // Deletes every file in the app files directory whose name contains the friends namespace,
        // then resets head and tail to 0 so the list reads as empty.
        for (File f : YGApplication.instance.getFilesDir().listFiles()) if (f.getName().contains("AliPay_Friends")) FileUtils.deleteFile(f);
        setTailFriendId(0);
        setHeadFriendId(0);
    }

    public static void clearCache() {
        // The deletion is posted to the main handler and runs later on the main thread.
        // ChatListItem.scheduleCleanup is called immediately, so it may run before the files are
        // gone.
        YGApplication.mainHandler.post(Friend::clearAllCache);
        ChatListItem.scheduleCleanup();
    }

    /**
     * Appends a new friend with only the head image and name given. Hint and background path are
     * null, every flag is false, the transfer count is 0, and the reason is a fixed string.
     */
    public static Friend create(String headImageUrl, String userName) {
        return new Friend(headImageUrl, userName, null, false, false, false, false, false, false, (short) 0,
                null, "中国大陆");

    }

    /**
     * On first use, parses the stored record (an empty object if absent), copies its fields into
     * the members, and then writes the record straight back under the same key.
     */
    private JsonObject getInfoStore() {
        if (this.infoStore == null) {
            this.infoStore = new JsonObject(KeyValueStore
                    .get(String.format("Frineds_BaseInfo_%d", friendId), "{}", "AliPay_Friends"));
            headImageUrl = infoStore.get("headImageUrl", "");
            friendName = infoStore.get("name", "");
            hint = infoStore.get("hint", "");
            front = infoStore.get("isFront", false);
            mute = infoStore.get("isMute", false);
            useTelephoneReceiver = infoStore.get("isUseTelephoneReceiver", false);
            showVideoMoment = infoStore.get("isShowVideoMoment", false);
            blocked = infoStore.get("isBlocked", false);
            deleted = infoStore.get("isDeleted", false);
            transMoneyTime = infoStore.get("transMoneyTime", (short) 0);
            backgroundImagePath = infoStore.get("backgroundImagePath", "");
            reason = infoStore.get("resion", "");
            saveInfo();
        }
        return this.infoStore;
    }

    /**
     * Does not load the record; every public constructor leaves it loaded through getInfoStore or
     * a setter.
     */
    private <V> V getField(String key, V defaultValue) {
        return infoStore.get(key, defaultValue);
    }

    public static long getHeadFriendId() {
        return KeyValueStore.get("headFriend", 0L, "AliPay");
    }

    public static long getTailFriendId() {
        return KeyValueStore.get("tailFriend", 0L, "AliPay");
    }

    /**
     * Unlinks a friend. With 3 ↔ 7 ↔ 9, deleting 7 gives 3 a pNext of 9 and 9 a pPrev of 3.
     * Deleting head 3 moves the head to 7, and deleting the only friend sets head and tail to 0.
     * Id 0 returns without change.
     */
    public static void deleteFriend(long friendId) {
        synchronized (lock) {
            if (friendId == 0) return;
            Friend friend = new Friend(friendId, true);
            long prevId = friend.prevId;
            boolean hasPrev = prevId != 0, hasNext = friend.nextId != 0;
            Friend prev = hasPrev ? new Friend(prevId, true) : null, next = hasNext ? new Friend(friend.nextId, true) : null;
            if (hasPrev) prev.setNextId(friend.nextId);
            if (getHeadFriendId() == friendId) setHeadFriendId(hasNext ? friend.nextId : 0L);
            if (hasNext) next.setPrevId(friend.prevId);
            if (getTailFriendId() == friendId) setTailFriendId(hasPrev ? prev.friendId : 0L);
            KeyValueStore.remove(String.format("Frineds_BaseInfo_%d", friendId), "AliPay_Friends");
        }
    }

    /**
     * Writes the cached record unchanged and returns this, unchecked-cast to the caller's type.
     */
    private <T extends Friend, V> T saveInfo() {
        KeyValueStore.put(String.format("Frineds_BaseInfo_%d", friendId), infoStore.toString(), "AliPay_Friends");
        return (T) this;
    }

    /**
     * Puts the value, re-parses the record's string into a new JsonObject that replaces the cache,
     * and persists the whole record on every call.
     */
    private <T extends Friend, V> T setField(String key, V content) {
        infoStore = new JsonObject(getInfoStore().put(key, content).toString());
        KeyValueStore.put(String.format("Frineds_BaseInfo_%d", friendId), infoStore.toString(), "AliPay_Friends");
        return (T) this;
    }

    public static void setHeadFriendId(long friendId) {
        KeyValueStore.put("headFriend", friendId, "AliPay");
    }

    public static void setTailFriendId(long friendId) {
        KeyValueStore.put("tailFriend", friendId, "AliPay");
    }

    public <T extends Friend> T setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
        return setField("headImageUrl", headImageUrl);
    }

    public <T extends Friend> T setHint(String hint) {
        this.hint = hint;
        return setField("hint", hint);
    }

    public <T extends Friend> T setBlocked(boolean blocked) {
        this.blocked = blocked;
        return setField("isBlocked", blocked);
    }

    public <T extends Friend> T setDeleted(boolean deleted) {
        this.deleted = deleted;
        return setField("isDeleted", deleted);
    }

    public <T extends Friend> T setFront(boolean front) {
        this.front = front;
        return setField("isFront", front);
    }

    public <T extends Friend> T setMute(boolean mute) {
        this.mute = mute;
        return setField("isMute", mute);
    }

    public <T extends Friend> T setShowVideoMoment(boolean showVideoMoment) {
        this.showVideoMoment = showVideoMoment;
        return setField("isShowVideoMoment", showVideoMoment);
    }

    /**
     * Unlike the other flags, stranger has no member field and lives only in the record.
     */
    public <T extends Friend> T setStranger(boolean stranger) {
        return setField("isStranger", stranger);
    }

    public <T extends Friend> T setUseTelephoneReceiver(boolean useTelephoneReceiver) {
        this.useTelephoneReceiver = useTelephoneReceiver;
        return setField("isUseTelephoneReceiver", useTelephoneReceiver);
    }

    public <T extends Friend> T setName(String name) {
        this.friendName = name;
        return setField("name", name);
    }

    public <T extends Friend> T setNextId(long nextId) {
        this.nextId = nextId;
        return setField("pNext", nextId);
    }

    public <T extends Friend> T setPrevId(long prevId) {
        this.prevId = prevId;
        return setField("pPrev", prevId);
    }

    public <T extends Friend> T setRealName(String realName) {
        this.realName = realName;
        return setField("realName", realName);
    }

    public <T extends Friend> T setReason(String reason) {
        this.reason = reason;
        return setField("resion", reason);
    }

    public <T extends Friend> T setTransMoneyTime(short transMoneyTime) {
        this.transMoneyTime = transMoneyTime;
        return setField("transMoneyTime", transMoneyTime);
    }

    public String getAccount() {
        return this.account = getField("account", "");
    }

    public String getBackgroundImagePath() {
        return this.backgroundImagePath = getField("backgroundImagePath", "");
    }

    public String getHeadImageUrl() {
        return this.headImageUrl = getField("headImageUrl", "");
    }

    public String getHint() {
        return this.hint = getField("hint", "");
    }

    public boolean isFront() {
        return this.front = getField("isFront", false);
    }

    public boolean isStranger() {
        return getField("isStranger", false);
    }

    public String getName() {
        return this.friendName = getField("name", "");
    }

    public long getNextId() {
        return this.nextId = getField("pNext", 0L);
    }

    public long getPrevId() {
        return this.prevId = getField("pPrev", 0L);
    }

    public String getRealName() {
        return this.realName = getField("realName", "");
    }

    /**
     * The hint wins when non-empty, otherwise the name; both are re-read from the record on each
     * call.
     */
    public String getShowName() {
        return StringUtils.isEmpty(getHint()) ? getName() : getHint();
    }

    public String getVipGrade() {
        return this.vipGrade = getField("vipGrade", "2");
    }

    /**
     * this() first assigns the id and links it at the tail. Then each field is persisted through
     * its setter, one full record write per field, twelve in all.
     */
    public Friend(String headImageUrl, String friendName, String hint, boolean isFront,
                  boolean isMute, boolean isUseTelephoneReceiver, boolean showVideoMoment, boolean isBlocked,
                  boolean isDeleted, short transMoneyTime, String backgroundImagePath, String reason) {
        this();
        this.headImageUrl = headImageUrl;
        setHeadImageUrl(headImageUrl);

        this.friendName = friendName;
        setName(friendName);

        this.hint = hint;
        setHint(hint);

        this.front = isFront;
        setFront(front);

        this.mute = isMute;
        setMute(mute);

        this.useTelephoneReceiver = isUseTelephoneReceiver;
        setUseTelephoneReceiver(useTelephoneReceiver);

        this.showVideoMoment = showVideoMoment;
        setShowVideoMoment(showVideoMoment);

        this.blocked = isBlocked;
        setBlocked(blocked);

        this.deleted = isDeleted;
        setDeleted(deleted);

        this.transMoneyTime = transMoneyTime;
        setTransMoneyTime(transMoneyTime);

        this.backgroundImagePath = backgroundImagePath;
        setBackgroundImagePath(backgroundImagePath);

        this.reason = reason;
        setReason(reason);
    }

    public <T extends Friend> T setAccount(String account) {
        this.account = account;
        return setField("account", account);
    }

    public <T extends Friend> T setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
        return setField("backgroundImagePath", backgroundImagePath);
    }

    public Friend(long friendId) {
        this.friendId = friendId;
        getInfoStore();
    }

    /**
     * Loads the record directly and writes pNext and pPrev back with their stored values (0 when
     * absent), filling only the link members. List code uses this when it needs nothing but the
     * neighbors.
     */
    public Friend(long friendId, boolean isClear) {
        this.friendId = friendId;
        this.infoStore = new JsonObject(KeyValueStore
                .get(String.format("Frineds_BaseInfo_%d", friendId), "{}", "AliPay_Friends"));
        setNextId(this.nextId = infoStore.get("pNext", 0L));
        this.nextId = getNextId();
        setPrevId(this.prevId = infoStore.get("pPrev", 0L));
        this.prevId = getPrevId();
    }

    /**
     * Writes the head image and name into the record of the given id and keeps the values in the
     * public display fields; list links are not touched.
     */
    public Friend(long friendId, String headImageUrl, String name) {
        this.friendId = friendId;
        this.displayHeadImageUrl = headImageUrl;
        this.name = name;
        setHeadImageUrl(displayHeadImageUrl);
        setName(name);
    }

    private Friend() {
        // Appends the new id after the current tail. With tail 7 and new id 10, friend 7 gets
        // pNext 10, this friend gets pPrev 7, and the tail becomes 10. On an empty list, 10
        // becomes both head and tail.
        friendId = AppSettings.getInstance().generateId(AppSettings.IdType.AliPay_AddressBook);
        long currTail = getTailFriendId();
        prevId = currTail;
        if (prevId != 0) {
            new Friend(currTail, true).setNextId(friendId);
            setPrevId(prevId);
        }

        if (getHeadFriendId() == 0) setHeadFriendId(friendId);

        setTailFriendId(friendId);
    }
}
