/*
 * Keeps bills as JSON records in a key-value store, one per id in group "WeChat_Bill", chained
 * into a doubly linked list whose head and tail ids sit in group "WeChat". A bill built from a
 * JsonObject gets a fresh id, is appended at the tail and has each body field written, while a
 * bill built from an id reads its record lazily. Setters rewrite the whole record, and the text
 * helpers turn stored amounts, types and epoch-millisecond times into display strings.
 */
package app.chat2;

import com.IxriNo.XiaoWai.R;

import app.prefs.MoneyAmount;
import json.JsonObject;
import storage.KeyValueStore;
import settings.AppSettings;

import java.text.SimpleDateFormat;

/**
 * 账单记录
 */
public class Bill implements Comparable<Bill> {
	
	/**
	 * Held by removeBill, so only one relinking of neighbours runs at a time.
	 */
	private static final Object LOCK = new Object();
	
	public long billId;
	protected long prevId;
	protected long nextId;
	JsonObject info;

	/**
	 * Reads the record for an existing id; an id without one yields an empty object, so every
	 * getter returns its default and both links read 0.
	 */
	public Bill(long id){
		this.billId = id;
		loadBaseInfo();
		nextId = getNextId();
		prevId = getPrevId();
	}

	private JsonObject loadBaseInfo() {
		if (info == null) {
			info = new JsonObject(KeyValueStore.get(String.format("Bill_BaseInfo_%d", billId), "{}", "WeChat_Bill"));
		}
		return info;
	}


	/**
	 * 获取链表头
	 * @return long
	 */
	public static long getHeadBill(){
		return KeyValueStore.get("headBill", 0L, "WeChat");
	}

	/**
	 * 获取链表尾
	 * @return long
	 */
	public static long getTailBill(){
		return KeyValueStore.get("tailBill", 0L, "WeChat");
	}

	/**
	 * 删除账单
	 * @param _id
	 * @return void
	 */
	public static void removeBill(long _id){
		if (_id == 0) return;
		
		synchronized (LOCK) {
			Bill _target = new Bill(_id);
			boolean _hasPrevBill = _target.prevId != 0;
			boolean _hasNextBill = _target.nextId != 0;
			Bill _prevBill = _hasPrevBill ? new Bill(_target.prevId) : null;
			Bill _nextBill = _hasNextBill ? new Bill(_target.nextId) : null;
			
			// Removing the head bill, e.g. 4 in the list 4, 8, 9: it has no previous bill, so bill
			// 8 gets pPrev 0 and the stored head moves to 8, while the tail stays 9.
			if (_hasPrevBill) _prevBill.setNextId(_hasNextBill ? _target.nextId : 0);
			if (_hasNextBill) _nextBill.setPrevId(_hasPrevBill ? _target.prevId : 0);
			if (getHeadBill() == _id) setHeadBill(_hasNextBill ? _nextBill.billId : 0);
			if (getTailBill() == _id) setTailBill(_hasPrevBill ? _prevBill.billId : 0);
			
			KeyValueStore.remove(String.format("Bill_BaseInfo_%d", _id), "WeChat_Bill");
		}
	}

	/**
	 * 设置链表头
	 * @param _id
	 * @return void
	 */
	public static void setHeadBill(long _id){
		KeyValueStore.put("headBill", _id, "WeChat");
	}

	/**
	 * 设置链表尾
	 * @param _id
	 * @return void
	 */
	public static void setTailBill(long _id){
		KeyValueStore.put("tailBill", _id, "WeChat");
	}

	
	/**
	 * Reads info without loading it first, so it relies on the id constructor having loaded the
	 * record.
	 */
	protected <V> V getInfo(String key, V defValue) {
		return info.get(key, defValue);
	}
	
	protected <V, T extends Bill> T putInfo(String key, V value) {
		info = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key, value).toString());
		KeyValueStore.put(String.format("Bill_BaseInfo_%d", billId), info.toString(), "WeChat_Bill");
		return (T)this;
	}
	
	
	public Bill setBMoney(long _bMoney){
		return putInfo("getBMoney", _bMoney);
	}
	
	public Bill setFriend(Object _friend){
		return putInfo("getFriend", _friend);
	}
	
	public Bill setMoney(long _money){
		return putInfo("getMoney", _money);
	}
	
	public Bill setNextId(long _nextId){
		nextId = _nextId;
		return putInfo("pNext", _nextId);
	}
	
	public Bill setPrevId(long _prevId){
		prevId = _prevId;
		return putInfo("pPrev", _prevId);
	}
	
	public Bill setSaveImageDefault(int _saveImageDefault){
		return putInfo("saveImageDefault", _saveImageDefault);
	}
	
	public Bill setSaveImageUrl(String _saveImageUrl){
		return putInfo("saveImageUrl", _saveImageUrl);
	}
	
	public Bill setTime(long _time){
		return putInfo("getTime", _time);
	}
	
	public Bill setTitle(String _title){
		return putInfo("getTitle", _title);
	}
	
	public Bill setPrimaryType(String _type){
		return putInfo("getType0", _type);
	}
	
	public Bill setSecondaryType(String _type){
		return putInfo("getType1", _type);
	}
	
	@Override
	public int compareTo(Bill other) {
		// Sorts newest first: with time 200 here and 100 in other, Long.compare(100, 200) is
		// negative, so this bill comes first.
		return Long.compare(other.getTime(), getTime());
	}
	
	public long getBMoney() {
		return loadBaseInfo().get("getBMoney", 0L);
	}

	/**
	 * @return 退款情况的描述，没有退款时为空字符串
	 */
	public String getRefundText() {
		final String _type = getSecondaryType();
		// Only bills whose secondary type is "有退款" get refund text; any other type, including an
		// empty one, gives "".
		if (!_type.equals("有退款")) return "";
		
		// 账单金额
		final long _money = getMoney();
		// 已退款的金额
		final long _bMoney = getBMoney();
		// A partial refund needs 0 ≤ bMoney < money: money 5000 with bMoney 2000 shows the amount
		// 2000, while a bMoney of 5000, one above it or a negative one counts as a full refund.
		if (_bMoney < _money && _bMoney >= 0) {
			return String.format("已退款（￥%s）", new MoneyAmount(_bMoney).toString());
		} else {
			return "已全额退款";
		}
	}

	public String getSaveImageUrl() {
		return loadBaseInfo().get("saveImageUrl", "");
	}

	public long getMoney() {
		return loadBaseInfo().get("getMoney", 0L);
	}

	public String getAmountText() {
		// Minus for a secondary type "支出" or a primary type "提现", plus otherwise: a "提现" bill with
		// money 300 gives "-" followed by MoneyAmount's text for 300.
		return String.format("%s%s", 
				"支出".equals(getSecondaryType()) || "提现".equals(getPrimaryType())
				? "-" : "+", new MoneyAmount(getMoney()).toString());
	}

	public long getNextId() {
		return nextId = getInfo("pNext", 0L);
	}

	public long getPrevId() {
		return prevId = getInfo("pPrev", 0L);
	}

	public long getTime() {
		return loadBaseInfo().get("getTime", 0L);
	}
	
	public String formatYearMonth() {
		// getTime is passed as a Long, which the formatter reads as epoch milliseconds in the
		// default time zone; a missing time of 0 formats as the epoch instant.
		return new SimpleDateFormat("yyyy年M月").format(getTime());
	}

	/**
	 * @return M月d日 HH:mm
	 */
	public String formatMonthDay() {
		return new SimpleDateFormat("M月d日 HH:mm").format(getTime());
	}
	
	public String formatFullTime() {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(getTime());
	}

	public String getTitle() {
		return loadBaseInfo().get("getTitle", "");
	}

	public String getPrimaryType() {
		return loadBaseInfo().get("getType0", "");
	}

	public String getSecondaryType() {
		return loadBaseInfo().get("getType1", "");
	}

	public Bill(JsonObject body) {
		// Links before writing fields: the new id becomes the tail, and the previous tail, if
		// there is one, points to it through pNext.
		this.billId = AppSettings.getInstance().generateId(AppSettings.IdType.WeChat_Bill);
		prevId = getTailBill();
		if (prevId != 0) {
			setPrevId(prevId);
			new Bill(prevId).setNextId(billId);
		}
		if (getHeadBill() == 0) setHeadBill(billId);
		setTailBill(billId);
		
		setSaveImageUrl(body.get("imageUrl", ""));
		setSaveImageDefault(body.get("imageDefault", R.drawable.moren));
		setBMoney(body.get("bMoney", 0L));
		setMoney(body.get("money", 0L));
		setTitle(body.get("title", ""));
		setPrimaryType(body.get("type0", ""));
		setSecondaryType(body.get("type1", ""));
		setTime(body.get("time", 0L));
		setFriend(body.get("friend", null));
	}
	
}
