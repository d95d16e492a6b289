/*
 * Keeps contacts as JSON records in a key-value store, one per id in group "WeChat_Friends" plus
 * the suffix from list(), chained into a doubly linked list whose head and tail ids sit under
 * "headFriend1" and "tailFriend1" in group "WeChat". The private constructor takes a fresh id and
 * appends the contact at the tail, and the public one then writes each profile value. Friend(long)
 * reads a record and caches its profile fields, while Friend(long, boolean) reads only the links
 * and is the one that list changes use. removeFriend unlinks one contact, and resetFriendData
 * queues reloadFriends, which deletes matching files and zeroes both ends.
 */
package app.chat2;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.XiaoWai.YGApplication;

import app.support.FileUtils;
import json.JsonObject;
import storage.KeyValueStore;
import settings.AppSettings;

import java.io.File;

/**
 * 将微信联系人的信息与链表结构封装为类。
 */
public class Friend {

	/**
	 * Held by removeFriend, so only one relinking of neighbours runs at a time.
	 */
	private static final Object LOCK = new Object();
	
	public long friendId;
	protected String headImageUrl;
	protected String name;
	protected String hint;
	/**
	 * These fields mirror values in info; setters update both, and the getters shown refresh a
	 * field from info when they read it.
	 */
	protected boolean isFront;
	protected boolean isMute;
	protected boolean isUseTelephoneReceiver;
	protected boolean isShowVideoMoment;
	protected boolean isBlocked;
	protected boolean isDeleted;
	protected short transMoneyTime;
	protected String backgroundImagePath;
	protected String imagePathOne;
	protected String imagePathTwo;
	protected String imagePathThree;
	protected String imagePathFour;
	protected String reason;
	protected String status;
	
	protected long prevId;
	protected long nextId;
	JsonObject info;

	/**
	 * Suffix of the store group that holds the records. Contact keeps the other list of new
	 * friends under "WeChat_Friends0".
	 */
	String list() {
		return "1";
	}
	
	/**
	 * 分配新的id，并把该好友追加到好友链表的末尾
	 */
	private Friend() {
		// Takes a fresh id and appends it: with tail 20, friend 20 gets pNext set to the new id,
		// the new friend gets pPrev 20, and the stored tail becomes the new id.
		friendId = AppSettings.getInstance().generateId(AppSettings.IdType.WeChat_AddressBook);
		prevId = getTailFriend();
		if (prevId != 0) {
			new Friend(prevId, true).setPNext(friendId);
			setPPrev(prevId);
		}
		if (getHeadFriend() == 0) setHeadFriend(friendId);
		setTailFriend(friendId);
	}

	/**
	 * Runs the linking constructor first, then for each argument sets the field and calls the
	 * matching setter, which sets the field again and writes the record, so sixteen store writes
	 * follow the linking ones.
	 */
	public Friend(String headImageUrl, String name, String hint,
			boolean isFront, boolean isMute, boolean isUseTelephoneReceiver,
			boolean isShowVideoMoment, boolean isBlocked, boolean isDeleted,
			short transMoneyTime, String backgroundImagePath,
			String imagePathOne, String imagePathTwo, String imagePathThree,
			String imagePathFour, String reason) {
		this();
		this.headImageUrl = headImageUrl;
		setHeadImageUrl(headImageUrl);
		this.name = name;
		setName(name);
		this.hint = hint;
		setHint(hint);
		this.isFront = isFront;
		setFront(isFront);
		this.isMute = isMute;
		setMute(isMute);
		this.isUseTelephoneReceiver = isUseTelephoneReceiver;
		setUseTelephoneReceiver(isUseTelephoneReceiver);
		this.isShowVideoMoment = isShowVideoMoment;
		setShowVideoMoment(isShowVideoMoment);
		this.isBlocked = isBlocked;
		setBlocked(isBlocked);
		this.isDeleted = isDeleted;
		setDeleted(isDeleted);
		this.transMoneyTime = transMoneyTime;
		setTransMoneyTime(transMoneyTime);
		this.backgroundImagePath = backgroundImagePath;
		setBackgroundImagePath(backgroundImagePath);
		this.imagePathOne = imagePathOne;
		setImagePathOne(imagePathOne);
		this.imagePathTwo = imagePathTwo;
		setImagePathTwo(imagePathTwo);
		this.imagePathThree = imagePathThree;
		setImagePathThree(imagePathThree);
		this.imagePathFour = imagePathFour;
		setImagePathFour(imagePathFour);
		this.reason = reason;
		setReason(reason);
	}

	
	/**
	 * Loads the record and its profile fields through loadBaseInfo, which also writes the record
	 * back.
	 */
	public Friend(long frinedId) {
		this.friendId = frinedId;
		loadBaseInfo();
	}

	/**
	 * Reads the record straight into info, then stores each link back unchanged through its setter
	 * and rereads it, leaving nextId and prevId set; the profile fields stay unset because
	 * loadBaseInfo finds info already present. For an id with no record, this writes one that
	 * holds only zero links.
	 */
	public Friend(long frinedId, boolean isValid) {
		this.friendId = frinedId;
		info = new JsonObject(KeyValueStore.get(String.format("Frineds_BaseInfo_%d", frinedId), "{}", "WeChat_Friends" + list()));
		setPNext(nextId = info.get("pNext", 0L));
		nextId = getPNext();
		setPPrev(prevId = info.get("pPrev", 0L));
		prevId = getPPrev();
	}
	
	/**
	 * Runs only while info is null; it fills the cached profile fields from the record and saves
	 * it back. The four image paths and status are not read here, and their getters read them from
	 * info on demand.
	 */
	private JsonObject loadBaseInfo() {
		if (info == null) {
			info = new JsonObject(KeyValueStore.get(String.format("Frineds_BaseInfo_%d", friendId), "{}", "WeChat_Friends" + list()));
			headImageUrl = info.get("headImageUrl", "");
			name = info.get("name", "");
			hint = info.get("hint", "");
			isFront = info.get("isFront", false);
			isMute = info.get("isMute", false);
			isUseTelephoneReceiver = info.get("isUseTelephoneReceiver", false);
			isShowVideoMoment = info.get("isShowVideoMoment", false);
			isBlocked = info.get("isBlocked", false);
			isDeleted = info.get("isDeleted", false);
			transMoneyTime = info.get("transMoneyTime", (short)0);
			backgroundImagePath = info.get("backgroundImagePath", "");
			// The reason is kept under the key "resion", which setReason also writes, so the two
			// must change together.
			reason = info.get("resion", "");
			saveBaseInfo();
		}
		return info;
	}
	
	private <V> V getInfo(String key, V defValue) {
		return info.get(key, defValue);
	}
	
	private <V, T extends Friend> T putInfo(String key, V value) {
		info = new JsonObject(loadBaseInfo().put(key, value).toString());
		KeyValueStore.put(String.format("Frineds_BaseInfo_%d", friendId), info.toString(), "WeChat_Friends" + list());
		return (T)this;
	}
	
	/**
	 * Writes info as it is, with no key change; loadBaseInfo uses it to store the record it has
	 * just read.
	 */
	private <V, T extends Friend> T saveBaseInfo() {
		KeyValueStore.put(String.format("Frineds_BaseInfo_%d", friendId), info.toString(), "WeChat_Friends" + list());
		return (T)this;
	}
	
	
	
	/**
	 * 删除微信好友，传入参数为要删除的微信好友的id
	 * @param frinedId
	 */
	public static void removeFriend(long frinedId){
		if (frinedId == 0) return;
		
		synchronized (LOCK) {
			Friend _target = new Friend(frinedId, true);
			boolean _hasPrevFriend = _target.prevId != 0;
			boolean _hasNextFriend = _target.nextId != 0;
			Friend _prevFriend = _hasPrevFriend ? new Friend(_target.prevId, true) : null;
			Friend _nextFriend = _hasNextFriend ? new Friend(_target.nextId, true) : null;
			
			// With no next friend, _target.nextId is already 0, so the previous friend's pNext is
			// cleared without a check; the same holds for the next friend's pPrev.
			if (_hasPrevFriend) _prevFriend.setPNext(_target.nextId);
			if (getHeadFriend() == frinedId) setHeadFriend(_hasNextFriend ? _nextFriend.friendId : 0);
			if (_hasNextFriend) _nextFriend.setPPrev(_target.prevId);
			if (getTailFriend() == frinedId) setTailFriend(_hasPrevFriend ? _prevFriend.friendId : 0);
			
			// The group "WeChat_Friends1" is the one that list() gives in this class,
			// "WeChat_Friends" plus "1".
			KeyValueStore.remove(String.format("Frineds_BaseInfo_%d", frinedId), "WeChat_Friends1");
		}
	}
	
	private static void reloadFriends() {
		// Deletes every file in the app's files directory whose name contains "WeChat_Friends1",
		// then sets both list ends to 0.
		File[] _files = YGApplication.instance.getFilesDir().listFiles();
		for (File file : _files) {
			if (!file.getName().contains("WeChat_Friends1")) continue;
			FileUtils.delete(file);
		}
		setTailFriend(0);
		setHeadFriend(0);
		// Any exception from reloading the add-friend screen's data is ignored, so the reset above
		// still stands.
		try {
			AddFriendActivity.instance.loadRecy1Data();
		} catch (Exception e) {
		}
	}
	
	public static void resetFriendData() {
		// The deletion runs later on the main thread.
		YGApplication.mainHandler.post(()->reloadFriends());
	}
	
	/**
	 * 以头像地址和名字创建一个新的微信好友，并追加到好友列表的末尾
	 * @param headImageUrl
	 * @param name
	 * @return Friend
	 */
	public static Friend create(String headImageUrl, String name){
		// The new friend has every flag false, transMoneyTime 0, the hint and all image paths
		// null, and the reason "中国大陆".
		Friend _friend = new Friend(headImageUrl, name, null, false, false, false, false, false, false, (short)0, null, null, null, null, null, "中国大陆");
		return _friend;
	}

	/**
	 * 获取微信好友列表的第一个好友的id
	 * @return long
	 */
	public static long getHeadFriend() {
		return KeyValueStore.get("headFriend1", 0L, "WeChat");
	}

	/**
	 * 获取微信好友列表的最后一个好友的id
	 * @return long
	 */
	public static long getTailFriend() {
		return KeyValueStore.get("tailFriend1", 0L, "WeChat");
	}

	/**
	 * 设置微信好友列表的首个节点的id
	 * @param id
	 * @return void
	 */
	public static void setHeadFriend(long id) {
		KeyValueStore.put("headFriend1", id, "WeChat");
	}

	/**
	 * 设置微信好友列表的最后一个节点的id
	 * @param id
	 * @return void
	 */
	public static void setTailFriend(long id) {
		KeyValueStore.put("tailFriend1", id, "WeChat");
	}
	
	
	public <T extends Friend> T setBackgroundImagePath(String _path){
		backgroundImagePath = _path;
		return putInfo("backgroundImagePath", _path);
	}
	
	public <T extends Friend> T setBlocked(boolean _isBlocked){
		isBlocked = _isBlocked;
		return putInfo("isBlocked", _isBlocked);
	}

	public <T extends Friend> T setDeleted(boolean _isDeleted){
		isDeleted = _isDeleted;
		return putInfo("isDeleted", _isDeleted);
	}

	public <T extends Friend> T setFront(boolean _isFront){
		isFront = _isFront;
		return putInfo("isFront", _isFront);
	}

	public <T extends Friend> T setMute(boolean _isMute){
		isMute = _isMute;
		return putInfo("isMute", _isMute);
	}

	public <T extends Friend> T setShowVideoMoment(boolean _isShowVideoMoment){
		isShowVideoMoment = _isShowVideoMoment;
		return putInfo("isShowVideoMoment", _isShowVideoMoment);
	}

	public <T extends Friend> T setUseTelephoneReceiver(boolean _isUseTelephoneReceiver){
		isUseTelephoneReceiver = _isUseTelephoneReceiver;
		return putInfo("isUseTelephoneReceiver", _isUseTelephoneReceiver);
	}

	public <T extends Friend> T setHeadImageUrl(String _headImageUrl){
		this.headImageUrl = _headImageUrl;
		return putInfo("headImageUrl", _headImageUrl);
	}
	
	public <T extends Friend> T setImagePathFour(String _imagePathFour){
		this.imagePathFour = _imagePathFour;
		return putInfo("ImagePathFour", _imagePathFour);
	}
	
	public <T extends Friend> T setImagePathOne(String _imagePathOne){
		this.imagePathOne = _imagePathOne;
		return putInfo("ImagePathOne", _imagePathOne);
	}
	
	public <T extends Friend> T setImagePathThree(String _imagePathThree){
		this.imagePathThree = _imagePathThree;
		return putInfo("ImagePathThree", _imagePathThree);
	}
	
	public <T extends Friend> T setImagePathTwo(String _imagePathTwo){
		this.imagePathTwo = _imagePathTwo;
		return putInfo("ImagePathTwo", _imagePathTwo);
	}
	
	public <T extends Friend> T setName(String _name){
		this.name = _name;
		return putInfo("name", _name);
	}
	
	public <T extends Friend> T setPNext(long _pNext){
		nextId = _pNext;
		return putInfo("pNext", _pNext);
	}
	
	public <T extends Friend> T setPPrev(long _pPrev){
		prevId = _pPrev;
		return putInfo("pPrev", _pPrev);
	}
	
	public <T extends Friend> T setReason(String _reason){
		reason = _reason;
		return putInfo("resion", _reason);
	}
	
	public <T extends Friend> T setStatus(String _status){
		status = _status;
		// Status is kept under the key "_status", which loadBaseInfo does not read, so only
		// getStatus fills the field.
		return putInfo("_status", _status);
	}
	
	public <T extends Friend> T setTransMoneyTime(short _transMoneyTime){
		transMoneyTime = _transMoneyTime;
		return putInfo("transMoneyTime", _transMoneyTime);
	}
	
	public <T extends Friend> T setHint(String _hint){
		this.hint = _hint;
		return putInfo("hint", _hint);
	}
	
	/**
	 * Each getter reads from info and stores the result in the matching field, so that field
	 * matches the record after any read.
	 */
	public String getHeadImageUrl(){
		return headImageUrl = getInfo("headImageUrl", "");
	}

	public String getHint(){
		return hint = getInfo("hint", "");
	}
	
	public String getImagePathFour(){
		return imagePathFour = getInfo("ImagePathFour", "");
	}

	public String getImagePathOne(){
		return imagePathOne = getInfo("ImagePathOne", "");
	}
	
	public String getImagePathThree(){
		return imagePathThree = getInfo("ImagePathThree", "");
	}
	
	public String getImagePathTwo(){
		return imagePathTwo = getInfo("ImagePathTwo", "");
	}
	
	public String getName(){
		return name = getInfo("name", "");
	}
	
	public long getPNext(){
		return nextId = getInfo("pNext", 0L);
	}
	
	public long getPPrev(){
		return prevId = getInfo("pPrev", 0L);
	}
	
	public String getStatus(){
		return status = getInfo("_status", "");
	}
	

}
