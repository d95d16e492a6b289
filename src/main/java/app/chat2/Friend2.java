/*
 * Stores each address-book friend as one JSON text in KeyValueStore, under "Frineds_BaseInfo_<id>"
 * in the "WeChat_Friends" store. All friends are chained into a doubly linked list through each
 * record's "pPrev" and "pNext" keys, and the first and last ids are kept as "headFriend" and
 * "tailFriend" in the "WeChat" store, with 0 meaning no link. The full constructor first appends a
 * fresh record at the tail, then writes every field through its setter. Every setter goes through
 * saveField, which rewrites the whole record, and the getters read from the cached baseInfo JSON
 * rather than from the fields. deleteFriend unlinks a record under LOCK, and init clears the
 * stored records along with the head and tail ids.
 */
package app.chat2;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.YGApplication;

import app.prefs.AppConfig;

import java.io.File;

import app.support.FileUtils;
import app.support.StringUtils;
import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;

/**
 * ここで記録したデータは、あたくしたちのフリエンドデータです
 */
public class Friend2 {

    /**
     * Suffix of the record's storage key. The getters for head image, name and real name treat ids
     * 0 and -1 specially and read AppConfig.WeChatStore instead of a record.
     */
    public long recordId;
    /**
     * nickName and avatarUrl are set only by the (id, avatarUrl, nickName) constructor, which also
     * stores the same values in the record as "name" and "headImageUrl".
     */
    public String nickName;
    public String avatarUrl;
    /**
     * These protected fields mirror keys in baseInfo. Each getter refreshes its field from the
     * JSON on every call, so the JSON, not the field, is what counts.
     */
    protected String name;
    protected Integer statePic;
    protected String location;
    protected String stateContent;
    protected String headImageUrl;
    protected boolean state;
    protected boolean man;
    protected String stateBackgroundImagePath;
    protected String hint;
    protected boolean front;
    protected boolean mute;
    protected boolean useTelephoneReceiver;
    protected boolean showVideoMoment;
    protected boolean blocked;
    protected boolean deleted;
    protected String backgroundImagePath;
    protected short transMoneyTime;
    /**
     * Ids of the neighbouring friends in the list, 0 at either end. They are persisted as "pPrev"
     * and "pNext".
     */
    protected long prevId;
    protected long nextId;
    protected String imagePathOne;
    protected String imagePathTwo;
    protected String imagePathThree;
    protected String imagePathFour;
    protected String resion;
    protected String weChatNum;
    protected boolean showAddressBooks;
    protected boolean silence;
    protected String realName;

    // 分配新的ID，并追加到好友链表的尾部
    private Friend2() {

        // Takes a fresh id and links it after the current tail. Example: with tail 5, new record 9
        // gets pPrev 5, record 5 gets pNext 9, and the tail becomes 9. With an empty list (tail 0)
        // no neighbour is touched, and 9 becomes both head and tail.
        recordId = AppSettings.getInstance().nextId(AppSettings.RecordType.WeChat_AddressBook);
        long tailFriendId = loadTailFriendId();
        prevId = tailFriendId;
        // setPrevId runs only when a tail exists, so the first friend has no "pPrev" key, and
        // getPrevId reads it back as the default 0.
        if (tailFriendId != 0) {
            // The tail is opened with the link-only constructor, so only its links are read before
            // its pNext is rewritten.
            Friend2 tailFriend = new Friend2(tailFriendId, true);
            tailFriend.setNextId(recordId);
            setPrevId(prevId);
        }
        // The head is set only when the list was empty, so earlier friends keep their place at the
        // front.
        if (getHeadFriendId() == 0) {
            setHeadFriendId(recordId);
        }
        // The new record always becomes the tail, whether or not the list was empty.
        setTailFriendId(recordId);
    }

    /**
     * Returns 0 when the list is empty or has been reset.
     */
    public static long loadTailFriendId() {
        return KeyValueStore.get("tailFriend", 0L, "WeChat");
    }

    /**
     * Deletes every file in the app's files directory whose name contains "WeChat_Friends". It
     * then zeroes the head and tail so the next friend created starts a new list.
     */
    private static void resetFriendCache() {
        for (File file : YGApplication.instance.getFilesDir().listFiles()) {
            if (file.getName().contains("WeChat_Friends")) {
                FileUtils.deleteFile(file);
            }
        }
        setTailFriendId(0);
        setHeadFriendId(0);
        // Asks the address-book fragment to rebuild its list. Any exception from the lookup, cast
        // or refresh is swallowed, so the reset itself still completes.
        try {
            ((AddressBookFragment) BaseFragment.getInstance(AddressBookFragment.class)).initFriendList();
        } catch (Exception e) {
            // 忽略刷新失败
        }
    }

    /**
     * Unlinks a friend and removes its record. Id 0 is ignored because 0 means no friend. Example:
     * in 3 ↔ 5 ↔ 8, deleting 5 gives 3 pNext 8 and 8 pPrev 3. Deleting the head 3 instead sets 5's
     * pPrev to 0 and moves the head to 5.
     */
    public static void deleteFriend(long recordId) {
        if (recordId == 0) {
            return;
        }
        // LOCK serialises deletions, so two removals cannot relink the same neighbours at the same
        // time.
        synchronized (LOCK) {
            Friend2 need_delete_friend = new Friend2(recordId, true);
            boolean hasPrev = need_delete_friend.prevId != 0;
            boolean hasNext = need_delete_friend.nextId != 0;
            // Neighbours are opened with the link-only constructor, which writes their current
            // links back unchanged before they are edited here.
            Friend2 prev_friend = hasPrev ? new Friend2(need_delete_friend.prevId, true) : null;
            Friend2 next_friend = hasNext ? new Friend2(need_delete_friend.nextId, true) : null;
            // 把前后两个好友重新连接起来
            if (hasPrev) {
                prev_friend.setNextId(hasNext ? need_delete_friend.nextId : 0);
            }
            if (hasNext) {
                next_friend.setPrevId(hasPrev ? need_delete_friend.prevId : 0);
            }
            // 如果要删除的是链表中第一个或最后一个好友，要变更head和tail

            if (getHeadFriendId() == recordId) {
                setHeadFriendId(hasNext ? need_delete_friend.nextId : 0);
            }
            if (loadTailFriendId() == recordId) {
                setTailFriendId(hasPrev ? need_delete_friend.prevId : 0);
            }
            // The key is removed last, after the neighbours are relinked, so no remaining link
            // points at the removed id.
            KeyValueStore.remove(String.format("Frineds_BaseInfo_%d", recordId), "WeChat_Friends");
        }
    }

    /**
     * Writes the cached baseInfo back as it is. loadBaseInfo calls it, so merely loading an id
     * stores a record, and an id with nothing stored gets the empty object "{}".
     */
    private <T extends Friend2, V> T saveBaseInfo() {
        KeyValueStore.put(String.format("Frineds_BaseInfo_%d", recordId), baseInfo.toString(), "WeChat_Friends");
        return (T) this;
    }

    /**
     * Every setter funnels through here. loadBaseInfo makes sure the record has been read, the one
     * key is set, baseInfo is rebuilt from the resulting JSON text, and the whole record is
     * written back. The unchecked cast lets calls chain as any Friend2 subtype. It throws
     * ClassCastException at the caller if the object is not of the type the result is assigned to.
     */
    private <T extends Friend2, V> T saveField(String fieldName, V fieldValue) {
        baseInfo = new JsonObject(loadBaseInfo().put(fieldName, fieldValue).toString());
        KeyValueStore.put(String.format("Frineds_BaseInfo_%d", recordId), baseInfo.toString(), "WeChat_Friends");
        return (T) this;
    }

    /**
     * 0 marks an empty list, and the constructor then makes the next new friend the head.
     */
    public static void setHeadFriendId(long recordId) {
        KeyValueStore.put("headFriend", recordId, "WeChat");
    }

    public static void init() {
        // The file wipe is queued on the main handler and runs after this method returns, followed
        // by the chat list wipe that clearChatListAsync queues. Head/tail stay set until the
        // queued tasks run.
        YGApplication.mainHandler.post(() -> {
            resetFriendCache();
        });
        ChatItem.clearChatListAsync();
    }

    /**
     * Same as the three-argument create with the friend shown in the address book.
     */
    public static Friend2 create(String headImageUrl, String name) {
        return create(headImageUrl, name, true);
    }

    /**
     * Appends a new friend with these defaults: man true, transMoneyTime 0, resion set to a fixed
     * region string and weChatNum "0". The caller's showAddressBooks is kept, every other flag is
     * false and every other text is null.
     */
    public static Friend2 create(String headImageUrl, String name, boolean showAddressBooks) {
        return new Friend2(headImageUrl, name, null, false, false, false, false, false, true, false, (short) 0, false,
                null, null, null, null, null, null, null, null, null, "\u4e2d\u56fd\u5927\u9646", "0", showAddressBooks);
    }

    /**
     * Loads an existing record through loadBaseInfo, which also writes it back. No list links are
     * changed.
     */
    public Friend2(long recordId) {
        this.recordId = recordId;
        loadBaseInfo();
    }

    /**
     * Writes the head image and name onto the record for this id, after loadBaseInfo reads any
     * existing record. It does not append the id to the list or touch its links.
     */
    public Friend2(long recordId,String avatarUrl, String nickName) {
        this.recordId = recordId;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
        setHeadImageUrl(avatarUrl);
        setName(nickName);
    }

    /**
     * Held only by deleteFriend.
     */
    private static final Object LOCK = new Object();

    // 只读取并回写链表的前后指针
    public Friend2(long recordId, boolean noop) {
        // The boolean argument is never read; it only selects this overload. The JSON is read
        // directly rather than through loadBaseInfo, so the profile fields stay unset, but the
        // getters still work because they read baseInfo. Each link is written back with its own
        // stored value, so a record that had none ends up storing pPrev and pNext as 0.
        this.recordId = recordId;
        baseInfo = new JsonObject(KeyValueStore.get(String.format("Frineds_BaseInfo_%d", recordId), "{}", "WeChat_Friends"));
        setNextId(nextId = baseInfo.get("pNext", 0L));
        nextId = getNextId();
        setPrevId(prevId = baseInfo.get("pPrev", 0L));
        prevId = getPrevId();
    }

    //実例を作成し
    public Friend2(String headImageUrl, String name, String hint,
                    boolean front, boolean mute, boolean useTelephoneReceiver, boolean showVideoMoment,
                    boolean blocked, boolean man, boolean deleted, short transMoneyTime, boolean state,
                    Integer statePic, String stateContent, String location, String stateBackgroundImagePath,
                    String backgroundImagePath, String imagePathOne, String imagePathTwo, String imagePathThree, String imagePathFour, String resion,
                    String weChatNum, boolean showAddressBooks) {
        // The setters below write under the recordId that this() allocates and links.
        this();
        // Each setter assigns its field and then rewrites the whole stored record, so here the
        // record is rewritten once per field.
        setHeadImageUrl(this.headImageUrl = headImageUrl);
        setName(this.name = name);
        setHint(this.hint = hint);
        setFront(this.front = front);
        setMute(this.mute = mute);
        setUseTelephoneReceiver(this.useTelephoneReceiver = useTelephoneReceiver);
        setShowVideoMoment(this.showVideoMoment = showVideoMoment);
        setBlocked(this.blocked = blocked);
        setMan(this.man = man);
        setDeleted(this.deleted = deleted);
        setTransMoneyTime(this.transMoneyTime = transMoneyTime);
        setState(this.state = state);
        setStatePic(this.statePic = statePic);
        setStateContent(this.stateContent = stateContent);
        setLocation(this.location = location);
        setStateBackgroundImagePath(this.stateBackgroundImagePath = stateBackgroundImagePath);
        setBackgroundImagePath(this.backgroundImagePath = backgroundImagePath);
        setImagePathOne(this.imagePathOne = imagePathOne);
        setImagePathTwo(this.imagePathTwo = imagePathTwo);
        setImagePathThree(this.imagePathThree = imagePathThree);
        setImagePathFour(this.imagePathFour = imagePathFour);
        setResion(this.resion = resion);
        setWeChatNum(this.weChatNum = weChatNum);
        setShowAddressBooks(this.showAddressBooks = showAddressBooks);
    }

    // getter
    private JsonObject baseInfo;

    /**
     * Reads the record only on first use; later calls return the cached JSON and do not see writes
     * made later through other instances. Only the keys listed here are copied into fields, and
     * missing keys take the defaults shown. The other fields are left as they were.
     */
    private JsonObject loadBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new JsonObject(KeyValueStore.get(String.format("Frineds_BaseInfo_%d", recordId), "{}", "WeChat_Friends"));
            headImageUrl = baseInfo.get("headImageUrl", "");
            name = baseInfo.get("name", "");
            hint = baseInfo.get("hint", "");
            front = baseInfo.get("isFront", false);
            mute = baseInfo.get("isMute", false);
            useTelephoneReceiver = baseInfo.get("isUseTelephoneReceiver", false);
            showVideoMoment = baseInfo.get("isShowVideoMoment", false);
            blocked = baseInfo.get("isBlocked", false);
            deleted = baseInfo.get("isDeleted", false);
            transMoneyTime = baseInfo.get("transMoneyTime", (short) 0);
            backgroundImagePath = baseInfo.get("backgroundImagePath", "");

            resion = baseInfo.get("resion", "");

            saveBaseInfo();
        }
        return baseInfo;
    }

    /**
     * Reads baseInfo without loading it, so it relies on the constructor having loaded the record,
     * which each public constructor does.
     */
    private <V> V getField(String fieldName, V defaultValue) {
        return baseInfo.get(fieldName, defaultValue);
    }

    public static long getHeadFriendId() {
        return KeyValueStore.get("headFriend", 0L, "WeChat");
    }

    public static void setTailFriendId(long recordId) {
        KeyValueStore.put("tailFriend", recordId, "WeChat");
    }


    /**
     * Ids 0 and -1 take the image from AppConfig.WeChatStore rather than from a record.
     */
    public String getHeadImageUrl() {
        if (recordId == 0 || recordId == -1)
            return AppConfig.WeChatStore.getImage();
        return headImageUrl = getField("headImageUrl", "");
    }

    public String getName() {
        if (recordId == 0 || recordId == -1)
            return AppConfig.WeChatStore.getNickname();
        return name = getField("name", "");
    }

    /**
     * For ids 0 and -1 this returns the same nickname that getName does.
     */
    public String getRealName() {
        if (recordId == 0 || recordId == -1)
            return AppConfig.WeChatStore.getNickname();
        return realName = getField("realName", "");
    }

    public String getHint() {
        return hint = getField("hint", "");
    }

    public boolean isFront() {
        return front = getField("isFront", false);
    }

    public boolean isMan() {
        return man = getField("isMan", false);
    }

    /**
     * Defaults to true when the key is absent, matching the two-argument create.
     */
    public boolean isShowAddressBooks() {
        return showAddressBooks = getField("isShowAddressBooks", true);
    }

    public boolean isSilence() {
        return silence = getField("isSilence", false);
    }

    public boolean isState() {
        return state = getField("isState", false);
    }

    public Integer getStatePic() {
        return statePic = getField("statePic", 0);
    }

    public String getStateContent() {
        return stateContent = getField("stateContent", "");
    }

    public String getLocation() {
        return location = getField("location", "");
    }

    public String getStateBackgroundImagePath() {
        return stateBackgroundImagePath = getField("stateBackgroundImagePath", "");
    }

    /**
     * A result of 0 means this record is the head. The value is also cached in prevId.
     */
    public long getPrevId() {
        return prevId = getField("pPrev", 0L);
    }

    /**
     * A result of 0 means this record is the tail.
     */
    public long getNextId() {
        return nextId = getField("pNext", 0L);
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath = getField("backgroundImagePath", "");
    }

    /**
     * The keys "ImagePathOne" to "ImagePathFour" begin with a capital letter, and each getter must
     * use exactly the key its setter writes.
     */
    public String getImagePathOne() {
        return imagePathOne = getField("ImagePathOne", "");
    }

    public String getImagePathTwo() {
        return imagePathTwo = getField("ImagePathTwo", "");
    }

    public String getImagePathThree() {
        return imagePathThree = getField("ImagePathThree", "");
    }

    public String getImagePathFour() {
        return imagePathFour = getField("ImagePathFour", "");

    }

    public String getResion() {
        return resion = getField("resion", "");
    }

    public String getWeChatNum() {
        return weChatNum = getField("weChatNum", "");
    }

    /**
     * Uses the hint when it is non-empty and otherwise the name. Example: hint "" and name "N"
     * give "N".
     */
    public String getDisplayName() {
        return StringUtils.isEmpty(getHint()) ? getName() : getHint();
    }

    // setter

    public <T extends Friend2> T setHeadImageUrl(String headImageUrl) {
        // Every setter assigns its field, then persists through saveField and returns this.
        this.headImageUrl = headImageUrl;
        return saveField("headImageUrl", headImageUrl);
    }

    public <T extends Friend2> T setName(String name) {
        this.name = name;
        return saveField("name", name);
    }

    public <T extends Friend2> T setRealName(String realName) {
        this.realName = realName;
        return saveField("realName", realName);
    }

    public <T extends Friend2> T setHint(String hint) {
        this.hint = hint;
        return saveField("hint", hint);
    }

    /**
     * All the boolean setters store their values under keys prefixed with "is", such as "isFront".
     */
    public <T extends Friend2> T setFront(boolean front) {
        this.front = front;
        return saveField("isFront", front);
    }

    public <T extends Friend2> T setMan(boolean man) {
        this.man = man;
        return saveField("isMan", man);
    }

    public <T extends Friend2> T setShowAddressBooks(boolean showAddressBooks) {
        this.showAddressBooks = showAddressBooks;
        return saveField("isShowAddressBooks", showAddressBooks);
    }

    public <T extends Friend2> T setSilence(boolean silence) {
        this.silence = silence;
        return saveField("isSilence", silence);
    }

    public <T extends Friend2> T setMute(boolean mute) {
        this.mute = mute;
        return saveField("isMute", mute);
    }

    public <T extends Friend2> T setUseTelephoneReceiver(boolean useTelephoneReceiver) {
        this.useTelephoneReceiver = useTelephoneReceiver;
        return saveField("isUseTelephoneReceiver", useTelephoneReceiver);
    }

    public <T extends Friend2> T setShowVideoMoment(boolean showVideoMoment) {
        this.showVideoMoment = showVideoMoment;
        return saveField("isShowVideoMoment", showVideoMoment);
    }

    public <T extends Friend2> T setBlocked(boolean blocked) {
        this.blocked = blocked;
        return saveField("isBlocked", blocked);
    }


    public <T extends Friend2> T setDeleted(boolean deleted) {
        this.deleted = deleted;
        return saveField("isDeleted", deleted);
    }

    /**
     * Stored as a short, and loadBaseInfo reads it back with a short default of 0.
     */
    public <T extends Friend2> T setTransMoneyTime(short transMoneyTime) {
        this.transMoneyTime = transMoneyTime;
        return saveField("transMoneyTime", transMoneyTime);
    }

    public <T extends Friend2> T setState(boolean state) {
        this.state = state;
        return saveField("isState", state);
    }

    public <T extends Friend2> T setStatePic(Integer statePic) {
        this.statePic = statePic;
        return saveField("statePic", statePic);
    }

    public <T extends Friend2> T setStateContent(String stateContent) {
        this.stateContent = stateContent;
        return saveField("stateContent", stateContent);
    }

    public <T extends Friend2> T setLocation(String location) {
        this.location = location;
        return saveField("location", location);
    }

    public <T extends Friend2> T setStateBackgroundImagePath(String stateBackgroundImagePath) {
        this.stateBackgroundImagePath = stateBackgroundImagePath;
        return saveField("stateBackgroundImagePath", stateBackgroundImagePath);
    }

    /**
     * Changes only this record's pPrev. The neighbour's pNext and the head and tail ids are kept
     * in step by the constructor and deleteFriend.
     */
    public <T extends Friend2> T setPrevId(long prevId) {
        this.prevId = prevId;
        return saveField("pPrev", prevId);
    }

    /**
     * Changes only this record's pNext; 0 marks it as the tail.
     */
    public <T extends Friend2> T setNextId(long nextId) {
        this.nextId = nextId;
        return saveField("pNext", nextId);
    }

    public <T extends Friend2> T setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
        return saveField("backgroundImagePath", backgroundImagePath);
    }

    public <T extends Friend2> T setImagePathOne(String imagePathOne) {
        this.imagePathOne = imagePathOne;
        return saveField("ImagePathOne", imagePathOne);
    }

    public <T extends Friend2> T setImagePathTwo(String imagePathTwo) {
        this.imagePathTwo = imagePathTwo;
        return saveField("ImagePathTwo", imagePathTwo);
    }

    public <T extends Friend2> T setImagePathThree(String imagePathThree) {
        this.imagePathThree = imagePathThree;
        return saveField("ImagePathThree", imagePathThree);
    }

    public <T extends Friend2> T setImagePathFour(String imagePathFour) {
        this.imagePathFour = imagePathFour;
        return saveField("ImagePathFour", imagePathFour);
    }

    public <T extends Friend2> T setResion(String resion) {
        this.resion = resion;
        return saveField("resion", resion);
    }

    /**
     * Stored as text; create writes "0".
     */
    public <T extends Friend2> T setWeChatNum(String weChatNum) {
        this.weChatNum = weChatNum;
        return saveField("weChatNum", weChatNum);
    }
}
