/*
 * Holds the file path of one media item, as the media query reads it.
 */
package model;

/**
 * One picture or video of the device's media library.
 */
public class MediaItem {
    public String path;

    public MediaItem(String path) {
        this.path = path;
    }
}
