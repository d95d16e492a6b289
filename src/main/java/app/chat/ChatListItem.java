/*
 * Keeps a doubly linked list of chats in KeyValueStore: each chat's link ids and display fields
 * are a JSON record under "ChatList_BaseInfo_<id>", extra data sits under
 * "ChatList_ChatInfo_<id>", and the head and tail ids are stored separately. An id of 0 means no
 * link and an empty list. The private constructors allocate a new chat and append it at the tail,
 * the public ones load an existing chat, and removeChat unlinks one. Setters update the cached
 * field and rewrite the whole record, and getters read the loaded record back into the field.
 * compareTo orders chats for display.
 */
package app.chat;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.YGApplication;

import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;
import app.support.FileUtils;

import java.io.File;

public class ChatListItem implements Comparable<ChatListItem>
{
	/**
	 * These fields cache values from baseInfo; each getter overwrites its field from the loaded
	 * record, so the field is only as fresh as the last getter, setter or load.
	 */
	protected boolean frontChat;

	protected short type;
	protected String headImageUrl;
	protected boolean redPoint;
	protected int unreadCount;
	protected short status;

	protected long timeStampId;
	protected long latestMessageId;

	/**
	 * Link ids to the neighbouring chats; 0 means no neighbour on that side.
	 */
	protected long prevId;
	protected long nextId;

	//链表锁，删除链表对象时上锁
	private final static Object headLock = new Object();

	/**
	 * removeChat holds this lock while it relinks neighbours and moves head or tail.
	 */
	private final static Object tailLock = new Object();

	public long chatId;
	/**
	 * Both records are loaded lazily and stay null until loadBaseInfo or loadChatInfo runs.
	 */
	JsonObject baseInfo, chatInfo;

	//						AliPay下的全局变量->tailChat
	public static void setTailChatId(long tailChatId) { KeyValueStore.put("tailChat", tailChatId, "AliPay"); }

	//						AliPay下的全局变量->headChat
	public static void setHeadChatId(long headChatId) { KeyValueStore.put("headChat", headChatId, "AliPay"); }
	/**
	 * Posts the reset to YGApplication.mainHandler, so it runs on that handler's thread instead of
	 * the caller's.
	 */
	public static void scheduleCleanup() {
		YGApplication.mainHandler.post(()-> resetChatLists());
	}
	/**
	 * Reads the record once, with "{}" when it is absent, and fills the cached fields. The links
	 * default to the current nextId and prevId, so ids set before the first load survive a new,
	 * empty record. unreadCount, redPoint and timeStampId are filled only by their getters.
	 */
	private JsonObject loadBaseInfo() {
		if(baseInfo==null) {
			baseInfo = new JsonObject(KeyValueStore.get(String.format("ChatList_BaseInfo_%d",chatId),"{}","AliPay_ChatList"));

			frontChat =baseInfo.get("isFrontChat",false);
			type = baseInfo.get("type",(short)0);
			headImageUrl = baseInfo.get("headImageUrl","");
			status = baseInfo.get("status",(short)0);
			latestMessageId = baseInfo.get("pLatestMessageId",0L);
			nextId = baseInfo.get("pNext",nextId);
			prevId = baseInfo.get("pPrev",prevId);
		}
		return baseInfo;
	}
	public static long getHeadChatId() { return KeyValueStore.get("headChat",0L,"AliPay"); }
	public static long getTailChatId() { return KeyValueStore.get("tailChat",0L,"AliPay"); }

	/**
	 * Deletes every file in the app files dir whose name contains "AliPay_ChatList", zeroes head
	 * and tail, then rebuilds the friend fragment's chat list; an exception from that rebuild is
	 * ignored, so the stored reset still stands.
	 */
	private static void resetChatLists()
	{
		//清空AliPay那个里面所有关于聊天信息的数据。
		for(File file : YGApplication.instance.getFilesDir().listFiles())
		{
			if(file.getName().contains("AliPay_ChatList"))
			{
				FileUtils.delete(file);
			}
		}
		ChatListItem.setHeadChatId(0);
		ChatListItem.setTailChatId(0);
		try
		{
			_3_FriendFragment fragment = (_3_FriendFragment) BaseFragment.getInstance(_3_FriendFragment.class);
			_3_FriendFragment.initChatList();
		}
		catch(Exception e)
		{

		}
	}

	/**
	 * Example: for the list 5 <-> 7 <-> 9, removing 7 sets 5.next=9 and 9.prev=5, and head and
	 * tail stay. Removing head 5 sets 7.prev=0 and head=7. An id of 0 is ignored. Neighbours are
	 * loaded without chat info because only their links change.
	 */
	public static void removeChat(long targetId) {

		if(targetId == 0L) return;
		synchronized(tailLock) {
			ChatListItem rootItem = new ChatListItem(targetId,true);
			long id_prev = rootItem.prevId;
			long id_next = rootItem.nextId;
			boolean has_prev = id_prev!=0L;
			boolean has_next = id_next!=0L;
			ChatListItem item_prev = null, item_next = null;

			if(has_prev) {
				item_prev = new ChatListItem(id_prev,true);
			}
			if(has_next) {
				item_next = new ChatListItem(id_next,true);
			}
			if(has_prev) {
				// With no next, id_next is already 0, so the neighbour's next becomes 0 and it
				// turns into the tail.
				item_prev.setNextId(has_next?id_next:0);
			}
			if(has_next) {
				item_next.setPrevId(has_prev?id_prev:0);

			}

			// Head and tail are moved only after the neighbours are relinked, so they point at
			// chats whose links are already correct.
			if(getHeadChatId() == targetId ) {
				setHeadChatId(has_next?item_next.chatId:0);
			}
			if(getTailChatId() == targetId) {
				setTailChatId(has_prev?item_prev.chatId:0);
			}
			// Both of the removed chat's records are deleted; objects that already loaded them
			// keep their in-memory copies.
			KeyValueStore.remove(String.format("ChatList_BaseInfo_%d",targetId),"AliPay_ChatList");
			KeyValueStore.remove(String.format("ChatList_ChatInfo_%d",targetId),"AliPay_ChatList");
		}
	}

	/**
	 * Each setter returns this through an unchecked cast to T, which allows chained calls typed as
	 * a subclass.
	 */
	public<T extends ChatListItem> T setLatestMessageId(long latestMessageId) {
		this.latestMessageId = latestMessageId;
		return saveField("pLatestMessageId",latestMessageId);
	}

	public<T extends ChatListItem> T setNextId(long nextId) {
			this.nextId = nextId;
			return saveField("pNext",nextId);
	}

	public<T extends ChatListItem> T setPrevId(long prevId) {
		this.prevId = prevId;
		return saveField("pPrev",prevId);
	}


	public<T extends ChatListItem> T setTimeStampId(long timeStampId) {
		this.timeStampId = timeStampId;
		return saveField("pTimeStampId",timeStampId);
	}
	public<T extends ChatListItem> T setStatus(short s) {
		status = s;
		return saveField("status",s);
	}
	public<T extends ChatListItem> T setType(short s) {
		type = s;
		return saveField("type",s);
	}
	public<T extends ChatListItem> T setUnreadCount(int u_count) {
		unreadCount = u_count;
		return saveField("unreadCount",u_count);
	}

	/**
	 * Front chats sort before others. Otherwise the later timestamp comes first; equal ones are
	 * equal, and a chat without a timestamp comes last.
	 */
	@Override
	public int compareTo(ChatListItem chatListItem) {

		boolean import_1 = this.isFrontChat();
		boolean import_2 = chatListItem.isFrontChat();
		// XOR is true when exactly one chat is marked front, and that chat sorts first. Otherwise
		// timestamps are compared in reverse: with time1=200 and time2=100, Long.compare(100,200)
		// is -1, so this newer chat comes first.
		if((import_1^import_2)) {
			//有其中一个有置顶标记时，的标记
			return import_1?-1:1;
		} else {
			ChatMessage.TimestampMessage m1 = new ChatMessage.TimestampMessage(this,getTimeStampId());
			ChatMessage.TimestampMessage m2 = new ChatMessage.TimestampMessage(chatListItem,chatListItem.getTimeStampId());
			long time1 = m1.getTimestamp();
			long time2 = m2.getTimestamp();
			return Long.compare(time2, time1);
		}
	}

	/**
	 * createChatItem allocates a new chat at the tail with type 0 and stores msgHolderId in its
	 * chat info.
	 */
	public static class ChatHolderItem extends ChatListItem
	{
		public ChatHolderItem(long chatId)
		{
			super(chatId);
		}

		private ChatHolderItem(boolean isFrontChat, short type, String headImageUrl, short status) {
			super(isFrontChat,type,headImageUrl,status);
		}

		public static ChatHolderItem createChatItem(boolean isFrontChat, String headUrl, short status, long msgHolderId)
		{
			ChatHolderItem item = new ChatHolderItem(isFrontChat,(short) 0,headUrl,status);
			return item.setMsgHolderId(msgHolderId);
		}
	}

	/**
	 * Reads baseInfo directly without loading it, so it needs a constructor or a setter to have
	 * loaded the record first.
	 */
	protected<V> V getValue(String key,V defValue) {
		return baseInfo.get(key,defValue);
	}

	/**
	 * The incomplete constructor skips this, so the first getMsgHolderId or setMsgHolderId reads
	 * the chat-info record.
	 */
	protected JsonObject loadChatInfo() {
		if(chatInfo==null) {
			chatInfo = new JsonObject(KeyValueStore.get(String.format("ChatList_ChatInfo_%d",chatId),"{}","AliPay_ChatList"));
		}
		return chatInfo;
	}
	public boolean hasRedPoint() { return redPoint = getValue("hasRedPoint",false); }
	public String getHeadImageUrl() { return headImageUrl=getValue("headImageUrl",""); }
	public boolean isFrontChat() { return frontChat = getValue("isFrontChat",false); }
	public long getMsgHolderId() {
		return loadChatInfo().get("msgHolderId",0L);
	}

	public long getLatestMessageId() {
		return latestMessageId = getValue("pLatestMessageId",0L);
	}
	public long getNextId() {
		return nextId = getValue("pNext",0L);
	}
	public long getTimeStampId() {
		return timeStampId = getValue("pTimeStampId",0L);
	}

	public short getType() { return type = getValue("type",(short)0); }
	public int getUnreadCount() {
		return unreadCount = getValue("unreadCount",0);
	}

	/**
	 * Adds the key to the loaded record, replaces baseInfo with an object parsed from the result,
	 * and writes the whole JSON under this chat's key. Every setter therefore rewrites the full
	 * record, for example the key "ChatList_BaseInfo_42" for chat 42.
	 */
	protected <T extends ChatListItem,V> T saveField(String key,V value) {
		baseInfo = new JsonObject(JsonObject.copyOf(loadBaseInfo()).put(key,value).toString());
		KeyValueStore.put(String.format("ChatList_BaseInfo_%d",chatId),baseInfo.toString(),"AliPay_ChatList");
		return (T)this;
	}
	/**
	 * Writes whatever chatInfo holds at the moment, so callers first put into loadChatInfo() and
	 * then save, as setMsgHolderId does.
	 */
	protected <T extends ChatListItem> T saveChatInfo() {
		KeyValueStore.put(String.format("ChatList_ChatInfo_%d",chatId),loadChatInfo().toString(),"AliPay_ChatList");
		return (T)this;
	}
	public<T extends ChatListItem> T setRedPoint(boolean redPoint) {
		this.redPoint = redPoint;
		return saveField("hasRedPoint",redPoint);
	}
	public<T extends ChatListItem> T setHeadImageUrl(String url) {
		this.headImageUrl = url;
		return saveField("headImageUrl",url);
	}
	public<T extends ChatListItem> T setFrontChat(boolean frontChat) {
		this.frontChat = frontChat;
		return saveField("isFrontChat",frontChat);
	}
	public ChatHolderItem setMsgHolderId(long id) {
		loadChatInfo().put("msgHolderId",id);
		return saveChatInfo();
	}

	/**
	 * Appends a new chat after the current tail. Example: with tail 7 and a new id 9, it sets
	 * 9.prev=7 and 7.next=9, then tail=9. Head is set only when the list was empty.
	 */
	private ChatListItem()
	{
		chatId = AppSettings.getInstance().nextId(AppSettings.IdType.AliPay_Chat);
		prevId = getTailChatId();
		if(prevId!=0L) {
			// prevId is assigned before setPrevId's load of the new, empty record; loadBaseInfo
			// defaults "pPrev" to the current field, so the value is kept.
			this.setPrevId(prevId);
			//有前置聊天时设置前置聊天的nextId指向自己
			(new ChatListItem(prevId,true)).setNextId(chatId);
		}
		if(getHeadChatId()==0L) {
			setHeadChatId(chatId);
		}
		ChatListItem.setTailChatId(chatId);
	}
	/**
	 * Each value is assigned and then persisted; every setter rewrites the whole record, so this
	 * makes four writes after the link writes of this().
	 */
	private ChatListItem(boolean isFrontChat,short type,String headImgUrl,short status)
	{
		this();
		this.frontChat = isFrontChat;
		this.setFrontChat(isFrontChat);
		this.type = type;
		this.setType(type);
		this.headImageUrl = headImgUrl;
		this.setHeadImageUrl(headImgUrl);
		this.status = status;
		this.setStatus(status);
		this.latestMessageId = 0L;
	}

	public ChatListItem(long chatId)
	{
		this.chatId = chatId;
		loadBaseInfo();
		loadChatInfo();
	}

	/**
	 * Loads only the base record, which is enough for link, flag and timestamp reads; removeChat
	 * and the tail append use this form.
	 */
	public ChatListItem(long chatId,boolean incomplete) {
		this.chatId = chatId;
		loadBaseInfo();
		//不自动读取chat的具体信息，由外部手动处理
	}
}
