/*
 * Parses a media entry from JSON into an id, text content, numeric type, cover URL and video URL;
 * only content and cover URL can be read back afterwards.
 */
package app.chat2;

import org.json.JSONObject;
import org.json.JSONException;

public class MediaItem {

    private int id;
    private String content;
    private String coverUrl;
    private int type;
    private String videoUrl;

    /**
     * Every key is read with a strict getter, so the whole parse fails with JSONException if any
     * of the five keys is missing or if id or type is not an integer.
     */
    public static MediaItem parse(JSONObject o) throws JSONException {
        MediaItem mediaItem = new MediaItem();
        mediaItem.setId(o.getInt("id"));
        mediaItem.setContent(o.getString("content"));
        mediaItem.setType(o.getInt("type"));
        mediaItem.setCoverUrl(o.getString("coverUrl"));
        mediaItem.setVideoUrl(o.getString("videoUrl"));
        return mediaItem;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
