/*
 * Builds an album entry from a JSON object and holds its numeric id, title and cover URL behind
 * plain getters and setters.
 */
package app.chat2;

import org.json.JSONObject;
import org.json.JSONException;

/**
 * Album entry read from the "id", "title" and "coverUrl" keys of a JSONObject.
 */
public class AlbumItem {

    private String title;
    private String coverUrl;
    private int albumId;

    /**
     * Reads all three keys with the strict getters, so a missing key or a non-integer "id" throws
     * JSONException instead of leaving a default.
     */
    public static AlbumItem parse(JSONObject o) throws JSONException {
        AlbumItem chat = new AlbumItem();
        chat.setAlbumId(o.getInt("id"));
        chat.setTitle(o.getString("title"));
        chat.setCoverUrl(o.getString("coverUrl"));
        return chat;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
