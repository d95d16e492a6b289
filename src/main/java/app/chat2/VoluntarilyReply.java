/*
 * Keeps reply entries as a doubly linked list in the key-value store, each reply's fields in one
 * JSON blob keyed by its id and the head and tail ids in a separate section. The JSON constructor
 * allocates a new id, appends it at the tail and writes every field; the id constructor loads an
 * existing blob and its links. delete relinks the neighbours under a lock before removing the
 * blob, and each setter writes the whole blob back.
 */
package app.chat2;

import json.JsonObject;
import settings.AppSettings;
import storage.KeyValueStore;

public class VoluntarilyReply implements Comparable<VoluntarilyReply> {
    /**
     * Taken only by delete; appending in the JSON constructor does not take it.
     */
    private static final Object lock = new Object();
    public long replyId;
    protected long prevId;
    protected long nextId;

    /**
     * Parsed blob cached after first load; getValue reads it directly, so it must already be
     * loaded, which the id constructor does before reading links.
     */
    JsonObject baseInfo;

    /**
     * An unknown id reads as an empty object, giving 0 links and empty or zero fields.
     */
    public VoluntarilyReply(long replyId){
        this.replyId = replyId;
        loadBaseInfo();
        nextId = loadNextId();
        prevId = loadPrevId();
    }
    private JsonObject loadBaseInfo(){
        if(baseInfo == null){
            baseInfo = new JsonObject(KeyValueStore.getString(String.format("VoluntarilyReply_BaseInfo_%d", replyId), "{}", "WeChat_VoluntarilyReply"));
        }
        return baseInfo;
    }

    public static void delete(long replyId) {
        // Id 0 is the empty-list marker, so there is nothing to unlink.
        if (replyId == 0) return;
        synchronized (lock) {
            // Unlink the reply from its neighbours before its stored data is removed
            VoluntarilyReply voluntarilyReply = new VoluntarilyReply(replyId);
            // Example: removing 7 from 3<->7<->9 makes 3's pNext 9 and 9's pPrev 3; if 7 was the
            // tail, the tail becomes 3.
            boolean havePrev = voluntarilyReply.prevId != 0;
            boolean haveNext = voluntarilyReply.nextId != 0;
            VoluntarilyReply pVoluntarilyReply = havePrev ? new VoluntarilyReply(voluntarilyReply.prevId) : null;
            VoluntarilyReply nVoluntarilyReply = haveNext ? new VoluntarilyReply(voluntarilyReply.nextId) : null;
            if (havePrev) {
                pVoluntarilyReply.setNextId(havePrev ? voluntarilyReply.nextId : 0);
            }
            if (haveNext) {
                nVoluntarilyReply.setPrevId(haveNext ? voluntarilyReply.prevId : 0);
            }
            if (getHeadReply() == replyId) {
                setHeadReply(haveNext ? nVoluntarilyReply.replyId : 0);
            }
            if (getTailReply() == replyId) {
                setTailReply(havePrev ? pVoluntarilyReply.replyId : 0);
            }
            KeyValueStore.remove(String.format("VoluntarilyReply_BaseInfo_%d", replyId), "WeChat_VoluntarilyReply");
        }
    }

    public static long getHeadReply(){
        return KeyValueStore.getLong("headVoluntarilyReply", 0L, "WeChat");
    }

    public static long getTailReply(){
        return KeyValueStore.getLong("tailVoluntarilyReply", 0L, "WeChat");
    }

    public static void setHeadReply(long replyId){
        KeyValueStore.putLong("headVoluntarilyReply", replyId, "WeChat");
    }

    public static void setTailReply(long replyId){
        KeyValueStore.putLong("tailVoluntarilyReply", replyId, "WeChat");
    }


    /**
     * Read-modify-write: sets one key on the cached object, re-parses it and stores the full
     * string; the cast to T is unchecked.
     */
    protected <T extends VoluntarilyReply, V> T putValue(String key, V value){
        baseInfo = new JsonObject(JsonObject.parse(loadBaseInfo()).put(key, value).toString());
        KeyValueStore.putString(String.format("VoluntarilyReply_BaseInfo_%d", replyId), baseInfo.toString(), "WeChat_VoluntarilyReply");
        return (T) this;
    }

    /**
     * Reads the cached object without calling loadBaseInfo, so it relies on baseInfo having been
     * set earlier.
     */
    protected <V> V getValue(String key, V defaultValue){
        return baseInfo.opt(key, defaultValue);
    }


    /**
     * Stored keys carry a get prefix (getContent, getMoney and so on); each getter and setter pair
     * must use the same literal.
     */
    public VoluntarilyReply setContent(String content) {
        return putValue("getContent", content);
    }

    public String getContent() {
        return loadBaseInfo().opt("getContent", "");
    }

    public VoluntarilyReply setMoney(long money) {
        return putValue("getMoney", money);
    }

    public long getMoney() {
        return loadBaseInfo().opt("getMoney", 0L);
    }

    public VoluntarilyReply setNextId(long nextId) {
        this.nextId = nextId;
        return putValue("pNext", nextId);
    }

    /**
     * Reads pNext from the cached blob and refreshes the field as well.
     */
    public long loadNextId(){
        return nextId = getValue("pNext", 0L);
    }

    public VoluntarilyReply setPrevId(long prevId) {
        this.prevId = prevId;
        return putValue("pPrev", prevId);
    }

    public long loadPrevId(){
        return prevId = getValue("pPrev", 0L);
    }

    public VoluntarilyReply setRemark(String remark) {
        return putValue("getRemark", remark);
    }

    public String getRemark() {
        return loadBaseInfo().opt("getRemark", "");
    }

    public long getTime() {
        return loadBaseInfo().opt("getTime", 0L);
    }

    public VoluntarilyReply setTitle(String title) {
        return putValue("getTitle", title);
    }

    public String getTitle() {
        return loadBaseInfo().opt("getTitle", "");
    }

    public VoluntarilyReply setType(String type) {
        return putValue("getType", type);
    }

    public String getType() {
        return loadBaseInfo().opt("getType", "");
    }

    public long getVoluntarilyTime() { return loadBaseInfo().opt("getVoluntarilyTime", 0L); }

    public VoluntarilyReply setVoluntarilyTime(long time) { return putValue("getVoluntarilyTime", time); }

    public int getVoiceTime() { return loadBaseInfo().opt("getVoiceTime", 0); }

    public VoluntarilyReply setVoiceTime(int time) { return putValue("getVoiceTime", time); }

    public VoluntarilyReply(JsonObject jsonObject){
        // Appends the new reply at the tail of the stored list
        replyId = AppSettings.getInstance().nextId(AppSettings.IdType.WeChat_voluntarilyReply);
        // Example: tail 4 and new id 5 give this reply pPrev 4 and reply 4 pNext 5; on an empty
        // list 5 becomes head and tail.
        prevId = getTailReply();
        if (prevId != 0) {
            setPrevId(prevId);
            (new VoluntarilyReply(prevId)).setNextId(replyId);

        }
        if (getHeadReply() == 0) {
            setHeadReply(replyId);
        }
        setTailReply(replyId);
        // Absent input keys fall back to empty strings or zeros, so every field is stored even
        // when the input omits it; the scheduled time is read from the capitalised key
        // VoluntarilyTime.
        setTitle(jsonObject.opt("title", ""));
        setType(jsonObject.opt("type", ""));
        setContent(jsonObject.opt("content", ""));
        setMoney(jsonObject.opt("money", 0L));
        setRemark(jsonObject.opt("remark", ""));
        setVoiceTime(jsonObject.opt("voiceTime", 0));
        setVoluntarilyTime(jsonObject.opt("VoluntarilyTime", 0));
    }

    @Override
    public int compareTo(VoluntarilyReply o) {
        // Orders larger getTime values first; equal times return -1.
        return getTime() < o.getTime() ? 1 : -1;
    }
}
