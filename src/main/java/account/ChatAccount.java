/*
 * Stores each account as one JSON record and keeps all accounts in a doubly linked list whose
 * pPrev and pNext links live inside those records. An account object reads its record once and
 * caches it; putInfo rewrites the whole record after every change. Adding appends at the tail and
 * delete unlinks, so the head and tail keys and the neighbours' links must always be changed
 * together.
 */
package account;

import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;

/**
 * 可切换的微信账号。每个账号是"WeChat_Account"组里的一个JSON，通过pPrev和pNext连成双向链表，链表头尾
 * 存放在"WeChat"组里，0表示没有。
 */
public class ChatAccount implements Comparable<ChatAccount> {

    /**
     * Every delete call takes this lock, so two deletes never relink neighbours at the same time;
     * the adding constructor does not take it.
     */
    private static final Object LOCK = new Object();

    public long id;
    protected long prevId;
    protected long nextId;
    /**
     * The cached record. It is null until loadBaseInfo first runs, and putInfo replaces it with a
     * new parsed object on each write.
     */
    JsonObject info;

    public ChatAccount(long id) {
        this.id = id;
        loadBaseInfo();
        nextId = queryNext();
        prevId = queryPrev();
    }

    /**
     * 以"headUrl"、"name"、"weChatPat"和"weChatNumber"创建账号，并追加到链表的末尾。
     */
    public ChatAccount(JsonObject body) {
        // pNext is never written here, so it reads as 0, which is what marks the new account as
        // the tail.
        this.id = AppSettings.getInstance().generateId(AppSettings.IdType.WeChat_Account);
        prevId = queryLast();
        if (prevId != 0) {
            putInfo("pPrev", prevId);
            new ChatAccount(prevId).putInfo("pNext", id);
        }
        // An empty list has both ends at 0, so the first account added becomes the head as well as
        // the tail.
        if (queryFirst() == 0) setFirst(id);
        setLast(id);

        putInfo("headUrl", body.get("headUrl", ""));
        putInfo("name", body.get("name", ""));
        putInfo("weChatPat", body.get("weChatPat", ""));
        putInfo("weChatNumber", body.get("weChatNumber", ""));
    }

    private JsonObject loadBaseInfo() {
        if (info == null) {
            info = new JsonObject(KeyValueStore.get(String.format("Account_BaseInfo_%d", id), "{}", "WeChat_Account"));
        }
        return info;
    }

    private <V> void putInfo(String key, V value) {
        // The record is rebuilt from text and stored whole, so each call costs one full write. It
        // does not refresh prevId or nextId; only queryNext and queryPrev do that.
        info = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key, value).toString());
        KeyValueStore.put(String.format("Account_BaseInfo_%d", id), info.toString(), "WeChat_Account");
    }

    public static long queryFirst() {
        return KeyValueStore.get("headAccount", 0L, "WeChat");
    }

    public static long queryLast() {
        return KeyValueStore.get("tailAccount", 0L, "WeChat");
    }

    public static void setFirst(long id) {
        KeyValueStore.put("headAccount", id, "WeChat");
    }

    public static void setLast(long id) {
        KeyValueStore.put("tailAccount", id, "WeChat");
    }

    /**
     * 删除账号：前后两个账号重新连接，链表头尾随之移动，最后删除记录。0被忽略。
     */
    public static void delete(long id) {
        if (id == 0) return;

        synchronized (LOCK) {
            ChatAccount target = new ChatAccount(id);
            boolean hasPrev = target.prevId != 0;
            boolean hasNext = target.nextId != 0;
            // Example: with 1, 2 and 3 linked, deleting 2 sets 1's pNext to 3 and 3's pPrev to 1,
            // and leaves the head and tail alone. Deleting a lone account sets both head and tail
            // to 0.
            if (hasPrev) new ChatAccount(target.prevId).putInfo("pNext", target.nextId);
            if (hasNext) new ChatAccount(target.nextId).putInfo("pPrev", target.prevId);
            if (queryFirst() == id) setFirst(hasNext ? target.nextId : 0);
            if (queryLast() == id) setLast(hasPrev ? target.prevId : 0);
            KeyValueStore.remove(String.format("Account_BaseInfo_%d", id), "WeChat_Account");
        }
    }

    /**
     * 按添加的先后排列
     */
    @Override
    public int compareTo(ChatAccount o) {
        return Long.compare(id, o.id);
    }

    public long queryNext() {
        return nextId = loadBaseInfo().get("pNext", 0L);
    }

    public long queryPrev() {
        return prevId = loadBaseInfo().get("pPrev", 0L);
    }

    public String getImage() {
        return loadBaseInfo().get("headUrl", "");
    }

    public String getNickname() {
        return loadBaseInfo().get("name", "");
    }

    public String getWechatpat() {
        return loadBaseInfo().get("weChatPat", "");
    }

    public String getWechatno() {
        return loadBaseInfo().get("weChatNumber", "");
    }
}
