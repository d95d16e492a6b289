/*
 * Keeps bank cards as JSON records in a key-value store, one per id in group "WeChat_Card",
 * chained into a doubly linked list whose head and tail ids are kept in group "WeChat". The
 * JsonObject constructor takes a fresh id and appends the card at the tail, while the id
 * constructor reads an existing record and caches its links. Setters rewrite the whole record, and
 * removeBankCard relinks the neighbours and the list ends before deleting the record; an id of 0
 * means no card.
 */
package app.chat2;

import json.JsonObject;
import storage.KeyValueStore;
import settings.AppSettings;

public class BankCard implements Comparable<BankCard> {
	
	private static final Object LOCK = new Object();
	
	public long cardId;
	protected long prevId;
	protected long nextId;
	JsonObject info;

	public BankCard(long id) {
		this.cardId = id;
		loadBaseInfo();
		nextId = getNextId();
		prevId = getPrevId();
	}

	private JsonObject loadBaseInfo() {
		if (info == null) {
			info = new JsonObject(KeyValueStore.get(String.format("BankCard_BaseInfo_%d", cardId), "{}", "WeChat_Card"));
		}
		return info;
	}

	public static long getHeadBankCard(){
		return KeyValueStore.get("headBankCard", 0L, "WeChat");
	}
	
	public static long getTailBankCard(){
		return KeyValueStore.get("tailBankCard", 0L, "WeChat");
	}

	public static void removeBankCard(long _id){
		if (_id == 0) return;
		
		synchronized (LOCK) {
			BankCard _target = new BankCard(_id);
			boolean _hasPrevCard = _target.prevId != 0;
			boolean _hasNextCard = _target.nextId != 0;
			BankCard _prevCard = _hasPrevCard ? new BankCard(_target.prevId) : null;
			BankCard _nextCard = _hasNextCard ? new BankCard(_target.nextId) : null;
			
			// Example: with cards 3, 7, 9 linked in that order, removing 7 sets card 3's pNext to
			// 9 and card 9's pPrev to 3, while head and tail stay 3 and 9.
			if (_hasPrevCard) _prevCard.setPNext(_hasNextCard ? _target.nextId : 0);
			if (_hasNextCard) _nextCard.setPPrev(_hasPrevCard ? _target.prevId : 0);
			// The stored head or tail moves only when the removed card is that end, to its
			// neighbour or to 0 when it was the only card.
			if (getHeadBankCard() == _id) setHeadBankCard(_hasNextCard ? _nextCard.cardId : 0);
			if (getTailBankCard() == _id) setTailBankCard(_hasPrevCard ? _prevCard.cardId : 0);
			
			KeyValueStore.remove(String.format("BankCard_BaseInfo_%d", _id), "WeChat_Card");
		}
	}

	public static void setHeadBankCard(long _id){
		KeyValueStore.put("headBankCard", _id, "WeChat");
	}

	public static void setTailBankCard(long _id){
		KeyValueStore.put("tailBankCard", _id, "WeChat");
	}
	
	
	protected <V> V getInfo(String key, V defValue) {
		return info.get(key, defValue);
	}
	
	/**
	 * Every setter goes through here, so each one rereads the record into info and writes the full
	 * record string back in one store write.
	 */
	protected <V, T extends BankCard> T putInfo(String key, V value) {
		info = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key, value).toString());
		KeyValueStore.put(String.format("BankCard_BaseInfo_%d", cardId), info.toString(), "WeChat_Card");
		return (T)this;
	}
	
	
	public BankCard setBank(String _bank){
		return putInfo("getBank", _bank);
	}
	
	public BankCard setNumber(int _number){
		return putInfo("getNumber", _number);
	}
	
	public BankCard setPNext(long _pNext){
		nextId = _pNext;
		return putInfo("pNext", _pNext);
	}
	
	public BankCard setPPrev(long _pPrev){
		prevId = _pPrev;
		return putInfo("pPrev", _pPrev);
	}
	
	public BankCard setResId(int _resId){
		return putInfo("getResId", _resId);
	}
	
	@Override
	public int compareTo(BankCard _bankCard) {
		// Newer times sort first: a card with time 100 against one with time 200 gives 1, so it
		// sorts after; equal times give -1.
		return this.getTime() < _bankCard.getTime() ? 1 : -1;
	}

	public String getBank() {
		return loadBaseInfo().get("getBank", "");
	}

	public int getNumber() {
		return loadBaseInfo().get("getNumber", 0);
	}

	public long getNextId() {
		return nextId = getInfo("pNext", 0L);
	}

	public long getPrevId() {
		return prevId = getInfo("pPrev", 0L);
	}

	public int getResId() {
		return loadBaseInfo().get("getResId", 0);
	}

	public long getTime() {
		return loadBaseInfo().get("getTime", 0L);
	}

	/**
	 * Example: with tail 5, the new card gets pPrev 5 and card 5 gets pNext set to the new id; the
	 * head is set only while it is still 0.
	 */
	public BankCard(JsonObject body) {
		this.cardId = AppSettings.getInstance().generateId(AppSettings.IdType.WeChat_Card);
		prevId = getTailBankCard();
		if (prevId != 0) {
			setPPrev(prevId);
			new BankCard(prevId).setPNext(this.cardId);
		}
		if (getHeadBankCard() == 0) setHeadBankCard(this.cardId);
		setTailBankCard(this.cardId);
		
		setResId(body.get("resId", 0));
		setBank(body.get("bank", ""));
		setNumber(body.get("number", 0));
	}
	
}
