/*
 * Each held fund is one JSON record keyed "HoldFund_BaseInfo_<id>" in the "AliPay_Fund" group,
 * linked through pPrev and pNext, with the head and tail ids in the "AliPay" group. The body
 * constructor takes a new id from AppSettings and appends the fund at the tail, the id constructor
 * opens an existing record, and deleteById unlinks one. Each object reads its record once into
 * info and writes it back on every putInfo.
 */
package models;

import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;

/**
 * 支付宝持有的基金。每条记录是"AliPay_Fund"组里的一个JSON，通过pPrev和pNext连成双向链表，链表头尾
 * 存放在"AliPay"组里，0表示没有。
 */
public class HoldFund implements Comparable<HoldFund> {

    /**
     * Held by deleteById while it relinks the neighbours and moves the head and tail.
     */
    private static final Object LOCK = new Object();

    public long id;
    protected long prevId;
    protected long nextId;
    /**
     * Cached record: loaded once by loadBaseInfo and replaced by each putInfo, so this object does
     * not see later writes made through another HoldFund with the same id.
     */
    JsonObject info;

    public HoldFund(long id) {
        this.id = id;
        loadBaseInfo();
        nextId = getNextId();
        prevId = getPrevId();
    }

    /**
     * 从CompileFundActivity填好的数据创建基金，并追加到链表的末尾。
     */
    public HoldFund(JsonObject body) {
        this.id = AppSettings.getInstance().generateId(AppSettings.IdType.AliPay_Fund);
        // Example: with funds 3 and 5 listed, the tail is 5, so the new record gets pPrev 5 and
        // record 5 gets pNext set to the new id; nextId stays 0.
        prevId = getTailId();
        if (prevId != 0) {
            putInfo("pPrev", prevId);
            new HoldFund(prevId).putInfo("pNext", id);
        }
        // Only the first fund of an empty list becomes the head.
        if (getFirstId() == 0) setFirstId(id);
        setTailId(id);

        putInfo("fundNo", body.get("fundNo", ""));
        putInfo("name", body.get("name", ""));
        putInfo("fundTotal", body.get("fundTotal", ""));
        putInfo("holdYield", body.get("holdYield", ""));
        putInfo("earnings", body.get("earnings", ""));
        putInfo("booleanFundWealthNo", body.get("booleanFundWealthNo", false));
        putInfo("fundWealthNo", body.get("fundWealthNo", ""));
        putInfo("fundWealthNoImage", body.get("fundWealthNoImage", ""));
        putInfo("fundGoldSelect", body.get("fundGoldSelect", false));
        putInfo("fundInvest", body.get("fundInvest", false));
        putInfo("productMonthly", body.get("productMonthly", ""));
        putInfo("bazaar", body.get("bazaar", ""));
    }

    private JsonObject loadBaseInfo() {
        if (info == null) {
            info = new JsonObject(KeyValueStore.get(String.format("HoldFund_BaseInfo_%d", id), "{}", "AliPay_Fund"));
        }
        return info;
    }

    private <V> void putInfo(String key, V value) {
        info = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key, value).toString());
        // Each call rewrites the "AliPay_Fund" group file, so creating a fund writes it once per
        // field.
        KeyValueStore.put(String.format("HoldFund_BaseInfo_%d", id), info.toString(), "AliPay_Fund");
    }

    public static long getFirstId() {
        return KeyValueStore.get("headFund", 0L, "AliPay");
    }

    public static long getTailId() {
        return KeyValueStore.get("tailFund", 0L, "AliPay");
    }

    public static void setFirstId(long id) {
        KeyValueStore.put("headFund", id, "AliPay");
    }

    public static void setTailId(long id) {
        KeyValueStore.put("tailFund", id, "AliPay");
    }

    /**
     * 删除基金：前后两条记录重新连接，链表头尾随之移动，最后删除记录。0被忽略。
     */
    public static void deleteById(long id) {
        // 0 is the "none" value of the links, so there is nothing to unlink.
        if (id == 0) return;

        synchronized (LOCK) {
            HoldFund target = new HoldFund(id);
            boolean hasPrev = target.prevId != 0;
            boolean hasNext = target.nextId != 0;
            // Example: deleting 5 from 3, 5, 8 sets pNext of 3 to 8 and pPrev of 8 to 3; deleting
            // the only fund sets both the head and the tail to 0.
            if (hasPrev) new HoldFund(target.prevId).putInfo("pNext", target.nextId);
            if (hasNext) new HoldFund(target.nextId).putInfo("pPrev", target.prevId);
            if (getFirstId() == id) setFirstId(hasNext ? target.nextId : 0);
            if (getTailId() == id) setTailId(hasPrev ? target.prevId : 0);
            KeyValueStore.remove(String.format("HoldFund_BaseInfo_%d", id), "AliPay_Fund");
        }
    }

    /**
     * 按添加的先后排列
     */
    @Override
    public int compareTo(HoldFund o) {
        // Ids come from AppSettings' counter, which adds 1 for each new fund, so a smaller id was
        // added earlier.
        return Long.compare(id, o.id);
    }

    public long getNextId() {
        // Also refreshes the nextId field; the result is 0 when the record has no pNext.
        return nextId = loadBaseInfo().get("pNext", 0L);
    }

    public long getPrevId() {
        return prevId = loadBaseInfo().get("pPrev", 0L);
    }

    public String getFundNo() {
        return loadBaseInfo().get("fundNo", "");
    }

    public String getName() {
        return loadBaseInfo().get("name", "");
    }

    /**
     * 持有金额
     */
    public String getTotal() {
        return loadBaseInfo().get("fundTotal", "");
    }

    /**
     * 持有收益率（%）
     */
    public String getYield() {
        return loadBaseInfo().get("holdYield", "");
    }

    /**
     * 昨日收益
     */
    public String getEarnings() {
        return loadBaseInfo().get("earnings", "");
    }

    public boolean hasWealthNo() {
        return loadBaseInfo().get("booleanFundWealthNo", false);
    }

    public String getWealthNo() {
        return loadBaseInfo().get("fundWealthNo", "");
    }

    public String getWealthNoImage() {
        return loadBaseInfo().get("fundWealthNoImage", "");
    }

    public boolean isGoldSelected() {
        return loadBaseInfo().get("fundGoldSelect", false);
    }

    public boolean isInvested() {
        return loadBaseInfo().get("fundInvest", false);
    }

    /**
     * 产品月报
     */
    public String getMonthlyReport() {
        return loadBaseInfo().get("productMonthly", "");
    }

    /**
     * 市场解读
     */
    public String getMarketComment() {
        return loadBaseInfo().get("bazaar", "");
    }
}
