/*
 * Keeps change-detail entries as JSON records under "LooseChangeDetail_BaseInfo_<id>" in the
 * "WeChat_LooseChangeDetail" store. The entries form a doubly linked list through "pPrev" and
 * "pNext", with the ends stored as "headLooseChangeDetail" and "tailLooseChangeDetail" in the
 * "WeChat" store. The JsonObject constructor appends a new entry at the tail and writes its
 * values, while the id constructor loads one entry and its links. Each setter rewrites the whole
 * record, and deletion unlinks under a lock.
 */
package app.chat2;

import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;

public class LooseChangeDetail implements Comparable<LooseChangeDetail> {
    /**
     * Held only by deleteLooseChangeDetail.
     */
    private static final Object lock = new Object();
    public long recordId;
    protected long prevId;
    protected long nextId;

    /**
     * Loads the record lazily and caches its links; nothing is written back when reading.
     */
    public LooseChangeDetail(long recordId) {
        this.recordId = recordId;
        getBaseInfo();
        nextId = loadNextId();
        prevId = loadPrevId();
    }

    private JsonObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new JsonObject(KeyValueStore.get(String.format("LooseChangeDetail_BaseInfo_%d", recordId), "{}", "WeChat_LooseChangeDetail"));
        }
        return baseInfo;
    }

    public static long getHeadId() {
        return KeyValueStore.get("headLooseChangeDetail", 0L, "WeChat");
    }

    public static long getTailId() {
        return KeyValueStore.get("tailLooseChangeDetail", 0L, "WeChat");
    }

    /**
     * Relinks the neighbours, moves the head or tail if this entry sat at an end, and then removes
     * the record key. Id 0 is ignored.
     */
    public static void deleteLooseChangeDetail(long recordId) {
        if (recordId == 0L) {
            return;
        }
        synchronized (lock) {
            LooseChangeDetail need_delete_loose_change_detail = new LooseChangeDetail(recordId);
            boolean hasPrev = need_delete_loose_change_detail.prevId != 0;
            boolean hasNext = need_delete_loose_change_detail.nextId != 0;
            LooseChangeDetail prev_loose_change_detail = hasPrev ? new LooseChangeDetail(need_delete_loose_change_detail.prevId) : null;
            LooseChangeDetail next_loose_change_detail = hasNext ? new LooseChangeDetail(need_delete_loose_change_detail.nextId) : null;
            if (hasPrev) {
                prev_loose_change_detail.setNextId(hasNext ? need_delete_loose_change_detail.nextId : 0L);
            }
            if (hasNext) {
                next_loose_change_detail.setPrevId(hasPrev ? need_delete_loose_change_detail.prevId : 0l);
            }

            if (getHeadId() == recordId) {
                // The neighbour's recordId equals nextId, so the head moves to the following
                // entry.
                setHeadId(hasNext ? next_loose_change_detail.recordId : 0L);
            }
            if (getTailId() == recordId) {
                setTailId(hasPrev ? prev_loose_change_detail.recordId : 0L);
            }
            KeyValueStore.remove(String.format("LooseChangeDetail_BaseInfo_%d", recordId), "WeChat_LooseChangeDetail");
        }
    }

    public static void setHeadId(long recordId) {
        KeyValueStore.put("headLooseChangeDetail", recordId, "WeChat");
    }

    @Override
    public int compareTo(LooseChangeDetail obj) {
        // Orders later times first. Example: with times 200 and 100, the 200 entry returns -1 and
        // sorts ahead.
        return getTime() < obj.getTime() ? 1 : -1;
    }

    public static void setTailId(long recordId) {
        KeyValueStore.put("tailLooseChangeDetail", recordId, "WeChat");
    }

    JsonObject baseInfo;

    public String getBalance() {
        // Every value is stored under a "get"-prefixed key, such as balance under "getBalance",
        // which its getter and setter must share.
        return getBaseInfo().get("getBalance", "");
    }

    /**
     * Reads baseInfo without loading it; the id constructor loads it before loadNextId and
     * loadPrevId call this.
     */
    protected <V> V getField(String fieldName, V defaultValue) {
        return baseInfo.get(fieldName, defaultValue);
    }

// getter

    public String getDate() {
        return getBaseInfo().get("getDate", "");
    }

    public long getMoney() {
        return getBaseInfo().get("getMoney", 0l);
    }

    public long loadNextId() {
        return nextId = getField("pNext", 0L);
    }

    public long loadPrevId() {
        return prevId = getField("pPrev", 0L);
    }

    public long getTime() {
        return getBaseInfo().get("getTime", 0l);
    }

    public String getTitle() {
        return getBaseInfo().get("getTitle", "");
    }

    public String getType() {
        return getBaseInfo().get("getType", "");
    }

    public LooseChangeDetail setBalance(String balance) {
        return saveField("getBalance", balance);
    }

    // setter

    protected <T extends LooseChangeDetail, V> T saveField(String fieldName, V fieldValue) {
        // Copies the cached JSON, sets the one key, rebuilds baseInfo from the text and writes the
        // whole record back.
        baseInfo = new JsonObject(JsonObject.copyOf(getBaseInfo()).put(fieldName, fieldValue).toString());
        KeyValueStore.put(String.format("LooseChangeDetail_BaseInfo_%d", recordId), baseInfo.toString(), "WeChat_LooseChangeDetail");
        return (T) this;
    }

    public LooseChangeDetail setDate(String date) {
        return saveField("getDate", date);
    }

    public LooseChangeDetail setMoney(long money) {
        return saveField("getMoney", money);
    }

    public LooseChangeDetail setNextId(long nextId) {
        this.nextId = nextId;
        return saveField("pNext", nextId);
    }

    public LooseChangeDetail setPrevId(long prevId) {
        this.prevId = prevId;
        return saveField("pPrev", prevId);
    }

    public LooseChangeDetail setTitle(String title) {
        return saveField("getTitle", title);
    }

    public LooseChangeDetail setType(String type) {
        return saveField("getType", type);
    }

    // 分配新的ID，追加到链表尾部，并写入各字段
    public LooseChangeDetail(JsonObject obj) {
        // Example: with tail 7, new entry 9 gets pPrev 7, entry 7 gets pNext 9, and the tail
        // becomes 9. With an empty list, 9 becomes both head and tail.
        recordId = AppSettings.getInstance().nextId(AppSettings.RecordType.WeChat_LooseChangeDetail);
        long tailId = getTailId();
        prevId = tailId;
        if (tailId != 0) {
            //将之前的data的next设置成recordId
            setPrevId(prevId);
            new LooseChangeDetail(prevId).setNextId(recordId);
        }
        if (getHeadId() == 0) {
            setHeadId(recordId);
        }
        setTailId(recordId);
        // Keys missing from obj fall back to 0 or an empty string.
        setMoney(obj.get("money", 0l));
        setBalance(obj.get("balance", ""));
        setTitle(obj.get("title", ""));
        setType(obj.get("type", ""));
        setDate(obj.get("date", ""));
    }
}
