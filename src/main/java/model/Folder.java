/*
 * Holds one entry of the folder list: its display name and the items added to mediaItems.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The media items of one directory, shown as one entry of the folder list.
 */
public class Folder {
    public String name;
    public List<MediaItem> mediaItems = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }
}
