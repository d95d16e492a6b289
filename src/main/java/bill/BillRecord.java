/*
 * Keeps each bill as a JSON string in KeyValueStore under "AliBill_BaseInfo_<id>", with neighbour
 * ids inside the JSON and head and tail ids under their own keys. A record loads its JSON lazily
 * into info and caches it. Every putInfo writes the whole JSON straight back, so changes persist
 * at once. The JsonObject constructor appends a new record at the tail, delete unlinks a record
 * and moves head and tail, and records sort newest first.
 */
package bill;

import app.prefs.MoneyAmount;
import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;

import java.text.SimpleDateFormat;

/**
 * 支付宝账单记录。每条记录是"AliPay_Bill"组里的一个JSON，通过pPrev和pNext连成双向链表，链表头尾存放在
 * "AliPay"组里，0表示没有。
 */
public class BillRecord implements Comparable<BillRecord> {

    /**
     * Makes delete's reads of neighbour ids and the rewrites of their links one step with respect
     * to other delete calls.
     */
    private static final Object LOCK = new Object();

    public long id;
    protected long prevId;
    protected long nextId;
    /**
     * Cached JSON of this record; null until loadBaseInfo first reads it, then replaced by a new
     * object on each putInfo.
     */
    JsonObject info;

    public BillRecord(long id) {
        this.id = id;
        loadBaseInfo();
        // The getters assign the fields as they return, so these calls also fill nextId and
        // prevId.
        nextId = getNextId();
        prevId = getPrevId();
    }

    /**
     * 从AliBillCreateActivity填好的数据创建账单，并追加到链表的末尾。
     */
    public BillRecord(JsonObject body) {
        // A fresh id from AppSettings; the current tail becomes this record's predecessor.
        this.id = AppSettings.getInstance().generateId(AppSettings.IdType.AliPay_Bill);
        prevId = getTailId();
        if (prevId != 0) {
            // Links both ways: this record points back to the old tail and the old tail points
            // forward to this one.
            putInfo("pPrev", prevId);
            new BillRecord(prevId).putInfo("pNext", id);
        }
        // Only the first record of an empty list becomes head. For an empty list, the tail is 0,
        // so no links are written and head and tail are both set to the new id.
        if (getHeadId() == 0) setHeadId(id);
        setTailId(id);

        // Missing body fields fall back to "" or 0, so every key is always written.
        putInfo("title", body.get("title", ""));
        putInfo("imageUrl", body.get("imageUrl", ""));
        putInfo("type0", body.get("type0", ""));
        putInfo("type1", body.get("type1", ""));
        putInfo("type2", body.get("type2", ""));
        putInfo("time", body.get("time", 0L));
        putInfo("money", body.get("money", 0L));
        putInfo("billRemark", body.get("billRemark", ""));
    }

    private JsonObject loadBaseInfo() {
        if (info == null) {
            // An id with nothing stored parses "{}", so every getter then returns its default.
            info = new JsonObject(KeyValueStore.get(String.format("AliBill_BaseInfo_%d", id), "{}", "AliPay_Bill"));
        }
        return info;
    }

    private <V> void putInfo(String key, V value) {
        // Copies the cached JSON, adds the key and parses the result, so info is replaced by a new
        // object rather than changed in place. Then the whole record is stored.
        info = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key, value).toString());
        KeyValueStore.put(String.format("AliBill_BaseInfo_%d", id), info.toString(), "AliPay_Bill");
    }

    public static long getHeadId() {
        return KeyValueStore.get("headBill", 0L, "AliPay");
    }

    public static long getTailId() {
        return KeyValueStore.get("tailBill", 0L, "AliPay");
    }

    public static void setHeadId(long id) {
        KeyValueStore.put("headBill", id, "AliPay");
    }

    public static void setTailId(long id) {
        KeyValueStore.put("tailBill", id, "AliPay");
    }

    /**
     * 删除账单：前后两条记录重新连接，链表头尾随之移动，最后删除记录。0被忽略。
     */
    public static void delete(long id) {
        if (id == 0) return;

        synchronized (LOCK) {
            // Loading the target reads its current pPrev and pNext.
            BillRecord target = new BillRecord(id);
            boolean hasPrev = target.prevId != 0;
            boolean hasNext = target.nextId != 0;
            // e.g. in the list 1 ⇄ 2 ⇄ 3, deleting 2 gives record 1 a pNext of 3 and record 3 a
            // pPrev of 1, with head and tail unchanged. Deleting the only record sets both head
            // and tail to 0.
            if (hasPrev) new BillRecord(target.prevId).putInfo("pNext", target.nextId);
            if (hasNext) new BillRecord(target.nextId).putInfo("pPrev", target.prevId);
            if (getHeadId() == id) setHeadId(hasNext ? target.nextId : 0);
            if (getTailId() == id) setTailId(hasPrev ? target.prevId : 0);
            // The record is removed last, after no neighbour points at it any more.
            KeyValueStore.remove(String.format("AliBill_BaseInfo_%d", id), "AliPay_Bill");
        }
    }

    @Override
    public int compareTo(BillRecord o) {
        // 时间晚的排在前面
        return Long.compare(o.getTime(), getTime());
    }

    public long getNextId() {
        // Stores the value in the field as well as returning it.
        return nextId = loadBaseInfo().get("pNext", 0L);
    }

    public long getPrevId() {
        return prevId = loadBaseInfo().get("pPrev", 0L);
    }

    public long getTime() {
        return loadBaseInfo().get("time", 0L);
    }

    /**
     * 金额，单位为分
     */
    public long getAmount() {
        return loadBaseInfo().get("money", 0L);
    }

    /**
     * 服务费，单位为分，收入按扣除服务费后的金额计算
     */
    public long getFee() {
        return loadBaseInfo().get("fee", 0L);
    }

    public String getName() {
        return loadBaseInfo().get("title", "");
    }

    public String getHeadUrl() {
        return loadBaseInfo().get("imageUrl", "");
    }

    /**
     * 账单类型：红包、转账、群收款、二维码收款、自定义等
     */
    public String getCategory() {
        return loadBaseInfo().get("type0", "");
    }

    /**
     * 收入或支出
     */
    public String getDirection() {
        return loadBaseInfo().get("type1", "");
    }

    public String getBillType() {
        return loadBaseInfo().get("type2", "");
    }

    public String getRemark() {
        return loadBaseInfo().get("billRemark", "");
    }

    /**
     * @return yyyy年MM月
     */
    public String getMonth() {
        // The millisecond time autoboxes to a Long, which DateFormat.format accepts as a Number.
        return new SimpleDateFormat("yyyy年MM月").format(getTime());
    }

    /**
     * @return MM月dd日 HH:mm
     */
    public String getTimeDetail() {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(getTime());
    }

    /**
     * 支出和提现为"-"，其余为"+"，后接金额，例如"-12.00"。
     */
    public String getMoneyText() {
        // Withdrawal counts as negative whatever the direction, e.g. direction 收入 with category 提现
        // still gives "-". The amount in cents is formatted by MoneyAmount.
        return ("支出".equals(getDirection()) || "提现".equals(getCategory()) ? "-" : "+")
                + new MoneyAmount(getAmount()).toString();
    }

    /**
     * 有服务费时显示服务费，否则为空字符串。
     */
    public String getMoneyDetail() {
        return getFee() > 0 ? String.format("服务费￥%s", new MoneyAmount(getFee()).toString()) : "";
    }
}
