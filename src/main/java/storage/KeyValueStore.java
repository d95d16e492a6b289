/*
 * Keeps one parsed JsonObject per group in memory, loaded from the group's file on first use.
 * Every put, remove and clear goes straight to disk, all under the class lock. load and save are
 * the only paths to a file. The typed helpers forward to get and put, and the boolean ones use the
 * "default" group.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import json.JsonObject;

/**
 * Named groups of values kept across restarts. Each group is one JSON file in the app's files
 * directory whose name contains the group's name ("kv_WeChat_ChatList.json"), so deleting the
 * files whose names contain a group's name empties that group. Reads convert the stored value to
 * the type of the default, as JsonObject.get does. init must be called before first use.
 */
public class KeyValueStore {
    private static final String DEFAULT_GROUP = "default";
    private static File dir;
    /**
     * Cache of parsed groups, keyed by group name; init empties it.
     */
    private static final Map<String, JsonObject> groups = new HashMap<>();

    public static synchronized void init(Context context) {
        // Calling init again forces every group to be read from its file again.
        dir = context.getApplicationContext().getFilesDir();
        groups.clear();
    }

    public static synchronized <T> T get(String key, T def, String group) {
        return load(group).get(key, def);
    }

    /**
     * Stores value under key and writes the group to its file at once. null removes the key.
     */
    public static synchronized void put(String key, Object value, String group) {
        save(group, load(group).put(key, value));
    }

    public static synchronized void remove(String key, String group) {
        JsonObject data = load(group);
        data.remove(key);
        save(group, data);
    }

    public static synchronized void clear(String group) {
        // Both the cache entry and the file are removed, so the next read starts from {}.
        groups.remove(group);
        file(group).delete();
    }

    public static String getString(String key, String def, String group) { return get(key, def, group); }
    public static Long getLong(String key, long def, String group) { return get(key, def, group); }
    public static void putString(String key, String value, String group) { put(key, value, group); }
    public static void putLong(String key, long value, String group) { put(key, value, group); }
    public static boolean getBoolean(String key, boolean def) { return get(key, def, DEFAULT_GROUP); }
    public static void putBoolean(String key, boolean value) { put(key, value, DEFAULT_GROUP); }

    private static File file(String group) {
        return new File(dir, "kv_" + group + ".json");
    }

    /**
     * The cached group, dropped when its file has been deleted since.
     */
    private static JsonObject load(String group) {
        File file = file(group);
        JsonObject data = groups.get(group);
        // A group that has never been saved has no file, so its cached object is rebuilt as {} on
        // each access until the first put.
        if (data != null && file.exists())
            return data;
        data = new JsonObject(file.exists() ? read(file) : "{}");
        groups.put(group, data);
        return data;
    }

    private static String read(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads the whole file; read can return fewer bytes than asked for, so the loop runs
            // until the array is full or the stream ends.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0)
                    break;
                n += r;
            }
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable file reads as an empty group.
            return "{}";
        }
    }

    /**
     * Writes to a temporary file first and renames it, so a crash mid-write keeps the old file.
     */
    private static void save(String group, JsonObject data) {
        File file = file(group);
        // For example, kv_AliPay.json is written as kv_AliPay.json.tmp and then renamed over the
        // old file.
        File tmp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures reach callers of put, remove and the put helpers as IllegalStateException.
            throw new IllegalStateException("cannot write " + file, e);
        }
        if (!tmp.renameTo(file))
            throw new IllegalStateException("cannot write " + file);
    }
}
