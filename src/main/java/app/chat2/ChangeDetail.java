/*
 * Keeps change-detail entries as JSON records in a key-value store, one per id in group
 * "WeChat_ChangeThroughDetail", chained into a doubly linked list whose head and tail ids sit in
 * group "WeChat". The JsonObject constructor takes a fresh id, appends the entry at the tail and
 * writes the body fields, while the id constructor reads an existing record and caches its links.
 * Setters rewrite the whole record, and removeDetail relinks the neighbours and the list ends
 * before deleting the record.
 */
package app.chat2;

import json.JsonObject;
import storage.KeyValueStore;
import settings.AppSettings;

import java.text.SimpleDateFormat;

/**
 * 零钱明细列表
 */
public class ChangeDetail implements Comparable<ChangeDetail> {

	private static final Object LOCK = new Object();
	
	public long detailId;
	protected long prevId;
	protected long nextId;
	JsonObject info;
	
	/**
	 * Reads the record for an existing id, with an empty object when none is stored, then caches
	 * both links.
	 */
	public ChangeDetail(long id) {
		this.detailId = id;
		loadBaseInfo();
		nextId = getNextId();
		prevId = getPrevId();
	}

	private JsonObject loadBaseInfo() {
		if (info == null) {
			info = new JsonObject(KeyValueStore.get(String.format("ChangeThroughDetail_BaseInfo_%d", detailId), "{}", "WeChat_ChangeThroughDetail"));
		}
		return info;
	}

	public static long getHeadDetail(){
		return KeyValueStore.get("headChangeThroughDetail", 0L, "WeChat");
	}
	
	public static long getTailDetail() {
		return KeyValueStore.get("tailChangeThroughDetail", 0L, "WeChat");
	}

	public static void removeDetail(long _id){
		if (_id == 0) return;
		
		synchronized (LOCK) {
			ChangeDetail _target = new ChangeDetail(_id);
			boolean _hasPrevDetail = _target.prevId != 0;
			boolean _hasNextDetail = _target.nextId != 0;
			ChangeDetail _prevDetail = _hasPrevDetail ? new ChangeDetail(_target.prevId) : null;
			ChangeDetail _nextDetail = _hasNextDetail ? new ChangeDetail(_target.nextId) : null;
			
			// Removing the only entry, say 6 with head and tail both 6: neither neighbour exists,
			// so no record is relinked and head and tail both become 0.
			if (_hasPrevDetail) _prevDetail.setNextId(_hasNextDetail ? _target.nextId : 0);
			if (_hasNextDetail) _nextDetail.setPrevId(_hasPrevDetail ? _target.prevId : 0);
			if (getHeadDetail() == _id) setHeadDetail(_hasNextDetail ? _nextDetail.detailId : 0);
			if (getTailDetail() == _id) setTailDetail(_hasPrevDetail ? _prevDetail.detailId : 0);
			
			KeyValueStore.remove(String.format("ChangeThroughDetail_BaseInfo_%d", _id), "WeChat_ChangeThroughDetail");
		}
	}

	public static void setHeadDetail(long _id){
		KeyValueStore.put("headChangeThroughDetail", _id, "WeChat");
	}

	public static void setTailDetail(long _id){
		KeyValueStore.put("tailChangeThroughDetail", _id, "WeChat");
	}
	
	protected <V> V getInfo(String key, V defValue) {
		return info.get(key, defValue);
	}
	
	/**
	 * Writes the full record string back on every call, so the constructor's six body fields cost
	 * six store writes after the linking ones.
	 */
	protected <V, T extends ChangeDetail> T putInfo(String key, V value) {
		info = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key, value).toString());
		KeyValueStore.put(String.format("ChangeThroughDetail_BaseInfo_%d", detailId), info.toString(), "WeChat_ChangeThroughDetail");
		return (T)this;
	}
	
	
	public ChangeDetail setBMoney(long _bMoney){
		return putInfo("getBMoney", _bMoney);
	}
	
	/**
	 * The balance is kept as a string, while money and bMoney are longs.
	 */
	public ChangeDetail setBalance(String _balance){
		return putInfo("getBalance", _balance);
	}
	
	public ChangeDetail setMoney(long _money){
		return putInfo("getMoney", _money);
	}
	
	public ChangeDetail setNextId(long _nextId){
		nextId = _nextId;
		return putInfo("pNext", _nextId);
	}
	
	public ChangeDetail setPrevId(long _prevId){
		prevId = _prevId;
		return putInfo("pPrev", _prevId);
	}
	
	public ChangeDetail setTime(long _time){
		return putInfo("getTime", _time);
	}
	
	public ChangeDetail setTitle(String _title){
		return putInfo("getTitle", _title);
	}
	
	public ChangeDetail setType(String _type){
		return putInfo("getType", _type);
	}

	
	@Override
	public int compareTo(ChangeDetail other) {
		// Newest first, as in Bill: a later getTime sorts before an earlier one, and equal times
		// compare as 0.
		return Long.compare(other.getTime(), this.getTime());
	}
	
	/**
	 * @return 日期（yyyy年M月）
	 */
	public String formatYearMonth() {
		// The long time is formatted as epoch milliseconds, and "M" prints the month without a
		// leading zero.
		return new SimpleDateFormat("yyyy年M月").format(getTime());
	}

	/**
	 * @return 日期（M月d日 HH:mm）
	 */
	public String formatMonthDay() {
		return new SimpleDateFormat("M月d日 HH:mm").format(getTime());
	}
	
	public long getBMoney() {
		return loadBaseInfo().get("getBMoney", 0L);
	}

	public String getBalance() {
		return loadBaseInfo().get("getBalance", "");
	}

	public long getNextId() {
		return nextId = getInfo("pNext", 0L);
	}

	public long getPrevId() {
		return prevId = getInfo("pPrev", 0L);
	}

	public String getTitle() {
		return loadBaseInfo().get("getTitle", "");
	}

	public String getType() {
		return loadBaseInfo().get("getType", "");
	}

	public long getTime() {
		return loadBaseInfo().get("getTime", 0L);
	}

	public long getMoney() {
		return loadBaseInfo().get("getMoney", 0L);
	}
	
	/**
	 * Example: with tail 12, the new entry gets pPrev 12 and entry 12 gets pNext set to the new
	 * id; the head is set only while it is still 0.
	 */
	public ChangeDetail(JsonObject body) {
		this.detailId = AppSettings.getInstance().generateId(AppSettings.IdType.WeChat_ChangeThroughDetail);
		prevId = getTailDetail();
		if (prevId != 0) {
			setPrevId(prevId);
			new ChangeDetail(prevId).setNextId(this.detailId);
		}
		if (getHeadDetail() == 0) setHeadDetail(this.detailId);
		setTailDetail(this.detailId);
		
		setMoney(body.get("money", 0L));
		setBalance(body.get("balance", ""));
		setTitle(body.get("title", ""));
		setType(body.get("type", ""));
		setTime(body.get("time", 0L));
		setBMoney(body.get("bMoney", 0L));
	}
	
}
