/*
 * Builds on Friend to keep the first new-friends list as a doubly linked list, with its own head
 * and tail keys and its own lock. The private constructor appends new contacts, removeFriend
 * relinks the neighbours and then deletes the record, and resetFriendData wipes the whole list on
 * the main thread.
 */
package app.chat2;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.XiaoWai.YGApplication;

import app.support.FileUtils;
import settings.AppSettings;
import storage.KeyValueStore;

import java.io.File;

/**
 * 新的朋友的第一个列表。记录与Friend相同，存放在"WeChat_Friends0"组里，链表头尾存放在"WeChat"组的
 * headFriend0和tailFriend0下，0表示没有。
 */
public class Contact extends Friend {

    private static final Object LOCK = new Object();

    @Override
    String list() {
        return "0";
    }

    /**
     * 分配新的id，并把该好友追加到列表的末尾
     */
    private Contact() {
        super(AppSettings.getInstance().generateId(AppSettings.IdType.WeChat_AddressBook));
        // The predecessor gets its pNext before this contact gets its pPrev. When the list is
        // empty the tail is 0, so no link is written and this contact becomes both head and tail.
        prevId = getTailFriend();
        if (prevId != 0) {
            new Contact(prevId, true).setPNext(friendId);
            setPPrev(prevId);
        }
        if (getHeadFriend() == 0) setHeadFriend(friendId);
        setTailFriend(friendId);
    }

    public Contact(long friendId) {
        super(friendId);
    }

    public Contact(long friendId, boolean isValid) {
        super(friendId, isValid);
    }

    /**
     * 以头像地址和名字创建一个新的好友，并追加到列表的末尾
     */
    public static Contact create(String headImageUrl, String name) {
        // Every contact created here gets the same fixed reason text.
        return new Contact().setHeadImageUrl(headImageUrl).setName(name).setReason("中国大陆");
    }

    /**
     * 删除好友：前后两个好友重新连接，链表头尾随之移动，最后删除记录。0被忽略。
     */
    public static void removeFriend(long friendId) {
        if (friendId == 0) return;

        synchronized (LOCK) {
            Contact target = new Contact(friendId, true);
            boolean hasPrev = target.prevId != 0;
            boolean hasNext = target.nextId != 0;
            if (hasPrev) new Contact(target.prevId, true).setPNext(target.nextId);
            if (hasNext) new Contact(target.nextId, true).setPPrev(target.prevId);
            if (getHeadFriend() == friendId) setHeadFriend(hasNext ? target.nextId : 0);
            if (getTailFriend() == friendId) setTailFriend(hasPrev ? target.prevId : 0);
            // This key must match the key the record was written under; otherwise the record stays
            // behind even though its links are already gone.
            KeyValueStore.remove(String.format("Frineds_BaseInfo_%d", friendId), "WeChat_Friends0");
        }
    }

    /**
     * 删除所有记录并清空链表，然后刷新新的朋友页面的第一个列表。删除在主线程上稍后执行。
     */
    public static void resetFriendData() {
        YGApplication.mainHandler.post(() -> reloadFriends());
    }

    private static void reloadFriends() {
        // Any file whose name merely contains the group name is deleted, and this happens before
        // the head and tail are reset.
        for (File file : YGApplication.instance.getFilesDir().listFiles()) {
            if (file.getName().contains("WeChat_Friends0")) FileUtils.delete(file);
        }
        setTailFriend(0);
        setHeadFriend(0);
        // Any exception is swallowed, including the NullPointerException thrown when
        // AddFriendActivity.instance is null, so the reset still counts as done.
        try {
            AddFriendActivity.instance.loadRecy0Data();
        } catch (Exception e) {
        }
    }

    public static long getHeadFriend() {
        return KeyValueStore.get("headFriend0", 0L, "WeChat");
    }

    public static long getTailFriend() {
        return KeyValueStore.get("tailFriend0", 0L, "WeChat");
    }

    public static void setHeadFriend(long id) {
        KeyValueStore.put("headFriend0", id, "WeChat");
    }

    public static void setTailFriend(long id) {
        KeyValueStore.put("tailFriend0", id, "WeChat");
    }
}
