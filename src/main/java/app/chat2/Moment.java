/*
 * Persists feed posts as a doubly linked list in a key-value store, with global head and tail ids
 * and per-post JSON blobs for base fields, type-specific message fields, likes and comments. Each
 * subclass's create method runs the private constructor chain, which allocates an id and appends
 * it at the tail before base and message fields are written. Loading by id reads the blobs lazily
 * into string caches, and setters update both the field and the stored JSON. deleteMoment relinks
 * neighbours under a lock.
 */
package app.chat2;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.MomentsActivity;
import com.IxriNo.XiaoWai.YGApplication;

import json.EmptyValue;
import json.JsonObject;
import json.JsonUtils;
import settings.AppSettings;
import storage.KeyValueStore;
import app.support.FileUtils;

import java.io.File;

public class Moment implements Comparable<Moment> {
    /**
     * Zero means no post: the head, tail, prev and next links all use 0 as the empty marker.
     */
    public long momentId = 0;

    public enum MomentType{
        Text, Picture, Link, Video
    }

    protected MomentType momentType;
    protected String sharedPosition;
    protected long timestamp;
    protected String sharedPlatform;
    protected long ownerId;
    /**
     * Ids of the neighbouring posts, persisted under pNext and pPrev in the base blob; 0 marks an
     * end of the list.
     */
    protected long nextId;
    protected long prevId;

    public static final Object sLock = new Object();
    /**
     * Serialises deleteMoment so two deletions do not relink the same neighbours at the same time.
     */
    public static final Object deleteLock = new Object();

    /**
     * Deletes each file in the app files directory whose name contains the same text as the
     * per-post store section, zeroes head and tail so the list reads as empty, then asks the feed
     * screen to reload; any exception from that reload, such as an absent screen instance, is
     * swallowed.
     */
    private static void resetCache() {
        File[] files = YGApplication.instance.getFilesDir().listFiles();
        for (File file : files) {
            if (file.getName().contains("WeChat_Moment")) {
                FileUtils.delete(file);
            }
        }
        setHeadMoment(0);
        setTailMoment(0);
        try{
            MomentsActivity.instance.initMomentList();
        }catch (Exception e){
            // Refreshing the list is best-effort
        }
    }

    public static void clearCacheAsync() {
        // Runs resetCache later through the application's main handler rather than on the caller's
        // stack.
        YGApplication.mainHandler.post(() -> {
            resetCache();
        });
    }

    /**
     * Removes only the comments blob; the post, its links and its other blobs stay.
     */
    public static final void deleteComments(long momentId){
        KeyValueStore.remove(commentsInfoName(momentId), "WeChat_Moment");
    }

    public static final void deleteMoment(long momentId){
        Moment moment;
        Moment prev;
        Moment next;
        synchronized (deleteLock) {
            // Unlink the moment from its neighbours before its stored data is removed
            moment = new Moment(momentId, true);
            // Worked case: deleting B from A<->B<->C sets A.pNext to C and C.pPrev to A; deleting
            // the only post zeroes both head and tail.
            boolean havePrev = moment.prevId != 0;
            boolean haveNext = moment.nextId != 0;
            // Neighbours use the light constructor, which reads only the base blob, because only
            // their link fields change.
            prev = havePrev ? new Moment(moment.prevId, true) : null;
            next = haveNext ? new Moment(moment.nextId, true) : null;
            if (havePrev) {
                prev.setNextId(havePrev ? moment.nextId : 0);
            }
            if (haveNext) {
                next.setPrevId(haveNext ? moment.prevId : 0);
            }
            // Head and tail are checked separately because a lone post is both.
            if (getHeadMoment() == momentId) {
                setHeadMoment(haveNext ? next.momentId : 0);
            }
            if (getTailMoment() == momentId) {
                setTailMoment(havePrev ? prev.momentId : 0);
            }
            KeyValueStore.remove(baseInfoName(momentId), "WeChat_Moment");
            KeyValueStore.remove(messageInfoName(momentId), "WeChat_Moment");
            KeyValueStore.remove(likesInfoName(momentId), "WeChat_Moment");
            KeyValueStore.remove(commentsInfoName(momentId), "WeChat_Moment");
        }
    }

    private Moment(){
        // Appends the new moment at the tail of the stored list
        momentId = AppSettings.getInstance().nextId(AppSettings.IdType.WeChat_Moment);
        // Example: with tail 5 and new id 6, post 5 gets pNext 6 and this post gets pPrev 5; on an
        // empty list prevId stays 0 and 6 becomes both head and tail.
        prevId = getTailMoment();
        if (prevId != 0) {
            Moment pMoment = new Moment(prevId, true);
            pMoment.setNextId(momentId);
            // Assigning prevId above only sets the field; this call writes pPrev into the stored
            // base blob.
            setPrevId(prevId);
        }
        if (getHeadMoment() == 0) {
            setHeadMoment(momentId);
        }
        setTailMoment(momentId);
    }

    /**
     * Full load by id into the base, message, likes and comments caches; an id with no stored data
     * yields defaults such as empty strings and zero links.
     */
    public Moment(long momentId){
        this.momentId = momentId;
        loadBaseInfo();
        loadMessageInfo();
        loadLikesInfo();
        getComments();
        loadLikesHeadInfo();
    }

    /**
     * Light load used for relinking: only the base blob and its fields are read, and the boolean
     * is not consulted.
     */
    private Moment(long momentId, boolean expectNext) {
        this.momentId = momentId;
        loadBaseInfo();
    }

    /**
     * Chains to the appending constructor first, so the id and links exist before each base field
     * is assigned and written through its setter.
     */
    private Moment(String sharedPosition, long timestamp, String sharedPlatform, long ownerId){
        this();
        this.sharedPosition = sharedPosition;
        setSharedPosition(sharedPosition);
        this.timestamp = timestamp;
        setTimestamp(timestamp);
        this.sharedPlatform = sharedPlatform;
        setSharedPlatform(sharedPlatform);
        this.ownerId = ownerId;
        setOwnerId(ownerId);
    }

    /**
     * Each post's blobs live under a fixed prefix plus the decimal id, so post 42's likes are
     * stored under MomentLikesInfo_42.
     */
    private static final String likesInfoName(long momentId) {
        return String.format("MomentLikesInfo_%d", momentId);
    }
    
    private static final String likesHeadInfoName(long momentId) {
        return String.format("MomentLikesHeadInfo_%d", momentId);
    }

    private static final String messageInfoName(long momentId) {
        return String.format("MomentMessageInfo_%d", momentId);
    }

    private static final String commentsInfoName(long momentId) {
        return String.format("MomentCommentsInfo_%d", momentId);
    }

    private static final String baseInfoName(long momentId) {
        return String.format("MomentBaseInfo_%d", momentId);
    }

    /**
     * Head and tail ids are kept in a different store section from the per-post blobs; 0 means no
     * post.
     */
    public static long getHeadMoment() {
        return KeyValueStore.getLong("headMoment", 0L, "WeChat");
    }

    public static long getTailMoment() {
        return KeyValueStore.getLong("tailMoment", 0L, "WeChat");
    }

    public static void setHeadMoment(long momentId) {
        KeyValueStore.putLong("headMoment", momentId, "WeChat");
    }

    public static void setTailMoment(long momentId) {
        KeyValueStore.putLong("tailMoment", momentId, "WeChat");
    }

    /**
     * Loads the base blob if not cached, sets one key and writes the whole JSON string back, so
     * each setter costs a full parse and store write; the unchecked cast lets chained calls keep
     * the subclass type.
     */
    protected <T extends Moment, V> T setBaseValue(String key, V value) {
        baseInfo = JsonObject.parse(baseInfo == null ? loadBaseInfo() : baseInfo).put(key, value).toString();
        KeyValueStore.putString(baseInfoName(momentId), baseInfo, "WeChat_Moment");
        return (T) this;
    }

    /**
     * Reads one key from the base blob, falling back to the default when absent; the default's
     * type also fixes the returned type.
     */
    protected <V> V getValue(String key, V defaultValue) {
        return JsonUtils.optValue(baseInfo == null ? loadBaseInfo() : baseInfo, key, defaultValue);
    }

    /**
     * Same read-modify-write as setBaseValue, but on the message blob whose keys each subclass
     * chooses.
     */
    protected void putMessageInfo(String key, String value) {
        messageInfo = JsonObject.parse(messageInfo == null ? loadMessageInfo() : messageInfo).put(key, value).toString();
        KeyValueStore.putString(messageInfoName(momentId), messageInfo, "WeChat_Moment");
    }

    protected String getMessageValue(String key) {
        return JsonUtils.optValue(messageInfo == null ? loadMessageInfo() : messageInfo, key, "");
    }

    /**
     * Stored as a key inside the base blob, not in the separate likes-head entry that
     * loadLikesHeadInfo reads.
     */
    public <T extends Moment> T setLikesHeadInfo(String likesHeadInfo) {
        return setBaseValue("likesHeadInfo", likesHeadInfo);
    }

    public <T extends Moment> T setLikesInfo(String likesInfo) {
        return setBaseValue("likesInfo", likesInfo);
    }

    public <T extends Moment> T setMomentType(MomentType momentType) {
        this.momentType = momentType;
        return setBaseValue("momentType", momentType);
    }

    public <T extends Moment> T setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return setBaseValue("ownerId", ownerId);
    }

    public <T extends Moment> T setNextId(long nextId) {
        this.nextId = nextId;
        return setBaseValue("pNext", nextId);
    }

    public <T extends Moment> T setPrevId(long prevId) {
        this.prevId = prevId;
        return setBaseValue("pPrev", prevId);
    }

    public <T extends Moment> T setSharedPlatform(String sharedPlatform) {
        this.sharedPlatform = sharedPlatform;
        return setBaseValue("sharedPlatform", sharedPlatform);
    }

    public <T extends Moment> T setSharedPosition(String sharedPosition) {
        this.sharedPosition = sharedPosition;
        return setBaseValue("sharedPosition", sharedPosition);
    }

    public <T extends Moment> T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return setBaseValue("timestamp", timestamp);
    }

    protected String commentsInfo = null;
    /**
     * The comments blob is a JSON array string cached on first read; a post with no stored
     * comments yields "[]".
     */
    public String getComments() {
        if (commentsInfo == null) {
            commentsInfo = KeyValueStore.getString(commentsInfoName(momentId), "[]", "WeChat_Moment");
        }
        return commentsInfo;
    }

    /**
     * Adds one comment object with the five string fields to the cached array and stores the full
     * result back.
     */
    public <T extends Moment> T putComment(String from, String to, String msg, String head, String time) {
        commentsInfo = new EmptyValue(getComments()).add(new JsonObject().put("from", from).put("to", to).put("msg", msg)
                .put("head", head).put("time", time).toString()).toString();
        KeyValueStore.putString(commentsInfoName(momentId), commentsInfo, "WeChat_Moment");
        return (T) this;
    }

    /**
     * Read from the base blob key written by setLikesHeadInfo.
     */
    public String getLikesHeadInfo() {
        return getValue("likesHeadInfo", "");
    }

    // Shares its cache with loadLikesInfo
    private String loadLikesHeadInfo() {
        if (likesInfo == null) {
            likesInfo = KeyValueStore.getString(likesHeadInfoName(momentId), "{}", "WeChat_Moment");
        }
        return likesInfo;
    }

    protected String likesInfo = null;
    public String getLikesInfo() {
        return getValue("likesInfo", "");
    }

    private String loadLikesInfo() {
        if (likesInfo == null) {
            likesInfo = KeyValueStore.getString(likesInfoName(momentId), "{}", "WeChat_Moment");
        }
        return likesInfo;
    }

    protected String messageInfo = null;
    private String loadMessageInfo() {
        if (messageInfo == null) {
            messageInfo = KeyValueStore.getString(messageInfoName(momentId), "{}", "WeChat_Moment");
        }
        return messageInfo;
    }

    /**
     * Defaults to Picture when no type is stored, and refreshes the field from the base blob on
     * each call.
     */
    public MomentType getMomentType() {
        return momentType = getValue("momentType", MomentType.Picture);
    }

    /**
     * Like the other getters here, returns the stored value and refreshes the cached field as a
     * side effect.
     */
    public long getOwnerId() {
        return ownerId = getValue("ownerId", 0L);
    }

    public long getNextId() {
        return nextId = getValue("pNext", 0L);
    }

    public String getSharedPlatform() {
        return sharedPlatform = getValue("sharedPlatform", "");
    }

    public String getSharedPosition() {
        return sharedPosition = getValue("sharedPosition", "");
    }

    public long getTimestamp() {
        return timestamp = getValue("timestamp", 0L);
    }

    protected String baseInfo = null;
    /**
     * Parses the base blob once and fills every field from it; later calls return the cached
     * string even if the store changed elsewhere.
     */
    private String loadBaseInfo() {
        if (baseInfo == null) {
            baseInfo = KeyValueStore.getString(baseInfoName(momentId), "{}", "WeChat_Moment");
            JsonObject baseJson = new JsonObject(baseInfo);
            sharedPosition = baseJson.opt("sharedPosition", "");
            timestamp = baseJson.opt("timestamp", 0L);
            momentType = baseJson.opt("momentType", MomentType.Text);
            sharedPlatform = baseJson.opt("sharedPlatform", "");
            ownerId = baseJson.opt("ownerId", 0L);
            nextId = baseJson.opt("pNext", 0L);
            prevId = baseJson.opt("pPrev", 0L);
        }
        return baseInfo;
    }

    @Override
    public int compareTo(Moment o) {
        // Orders newer posts first using the difference in whole seconds, e.g. this at 1000 ms and
        // o at 5000 ms gives 4, placing o earlier; posts under one second apart compare equal.
        return (int)((o.getTimestamp() - getTimestamp())/1000L);
    }

    public static final class TextMoment extends Moment {

        /**
         * Runs the appending chain first, then records the Text type in the base blob.
         */
        private TextMoment(String sharedPosition, long timestamp, String sharedPlatform, long ownerId){
            super(sharedPosition, timestamp, sharedPlatform, ownerId);
            setMomentType(momentType = MomentType.Text);
        }

        public TextMoment(long momentId) {
            super(momentId);
        }

        /**
         * Creates, appends and stores the text in one call, so the returned post is already
         * persisted.
         */
        public static TextMoment create(String sharedPosition, long timestamp, String sharedPlatform, long ownerId, String text) {
            return new TextMoment(sharedPosition, timestamp, sharedPlatform, ownerId).setText(text);
        }

        public String getLinkDesc() {
            return getMessageValue("Text");
        }

        public TextMoment setText(String text){
            putMessageInfo("Text", text);
            return this;
        }
    }

    /**
     * Picture post storing an image path under ImagePath and an optional caption under Text.
     */
    public static final class PictureMoment extends Moment {

        private PictureMoment(String sharedPosition, long timestamp, String sharedPlatform, long ownerId){
            super(sharedPosition, timestamp, sharedPlatform, ownerId);
            setMomentType(momentType = MomentType.Picture);
        }

        public PictureMoment(long momentId) {
            super(momentId);
        }

        public static PictureMoment create(String sharedPosition, long timestamp, String sharedPlatform, long ownerId, String imagePath){
            return new PictureMoment(sharedPosition, timestamp, sharedPlatform, ownerId).setImagePath(imagePath);
        }

        public PictureMoment setImagePath(String imagePath){
            putMessageInfo("ImagePath", imagePath);
            return this;
        }

        public PictureMoment setLinkDesc(String text){
            putMessageInfo("Text", text);
            return this;
        }

        public String getLinkImage() {
            return getMessageValue("ImagePath");
        }

        public String getLinkDesc() {
            return getMessageValue("Text");
        }
    }

    /**
     * Shared-link post; create writes image, description and text under their own message keys
     * after appending.
     */
    public static final class LinkMoment extends Moment {

        private LinkMoment(String sharedPosition, long timestamp, String sharedPlatform, long ownerId){
            super(sharedPosition, timestamp, sharedPlatform, ownerId);
            setMomentType(momentType = MomentType.Link);
        }

        public LinkMoment(long momentId) {
            super(momentId);
        }

        public static LinkMoment create(String sharedPosition, long timestamp, String sharedPlatform, long ownerId,
                                        String linkImage, String linkDesc, String linkText) {
            return new LinkMoment(sharedPosition, timestamp, sharedPlatform, ownerId).setLinkImage(linkImage).setLinkDesc(linkDesc).setLinkText(linkText);
        }

        public LinkMoment setLinkImage(String text){
            putMessageInfo("LinkImage", text);
            return this;
        }

        public LinkMoment setLinkDesc(String text){
            putMessageInfo("LinkDesc", text);
            return this;
        }

        public LinkMoment setLinkText(String text){
            putMessageInfo("LinkText", text);
            return this;
        }

        public String getLinkImage() {
            return getMessageValue("LinkImage");
        }

        public String getLinkDesc() {
            return getMessageValue("LinkDesc");
        }

        public String getLinkText() {
            return getMessageValue("LinkText");
        }
    }

    /**
     * Video post: create writes only the URL; caption, width and height are optional setters, with
     * sizes kept as strings.
     */
    public static final class VideoMoment extends Moment {

        private VideoMoment(String sharedPosition, long timestamp, String sharedPlatform, long ownerId){
            super(sharedPosition, timestamp, sharedPlatform, ownerId);
            setMomentType(momentType = MomentType.Video);
        }

        public VideoMoment(long momentId) {
            super(momentId);
        }

        public static VideoMoment create(String sharedPosition, long timestamp, String sharedPlatform, long ownerId,
                                        String videoUrl) {
            return new VideoMoment(sharedPosition, timestamp, sharedPlatform, ownerId).setVideoUrl(videoUrl);
        }

        public VideoMoment setVideoUrl(String url){
            putMessageInfo("VideoUrl", url);
            return this;
        }

        public VideoMoment setLinkDesc(String text){
            putMessageInfo("VideoText", text);
            return this;
        }

        public VideoMoment setVideoHeight(String height){
            putMessageInfo("VideoHeight", height);
            return this;
        }

        public VideoMoment setVideoWidth(String width){
            putMessageInfo("VideoWidth", width);
            return this;
        }

        public String getVideoWidth() {
            return getMessageValue("VideoWidth");
        }

        public String getVideoHeight() {
            return getMessageValue("VideoHeight");
        }

        public String getLinkText() {
            return getMessageValue("VideoUrl");
        }

        public String getLinkDesc() {
            return getMessageValue("VideoText");
        }
    }
}
