/*
 * Static helpers that read one value out of JSON input through JsonObject: optValue and
 * toIndexResolver first wrap the input with JsonObject.from, while getString passes the raw value
 * and the default to JsonObject.convert.
 */
package json;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Reads key from src (JSON text, a JSONObject or a JsonObject) as JsonObject.get does.
     */
    public static <T> T optValue(Object src, String key, T def) {
        return JsonObject.from(src).get(key, def);
    }

    /**
     * The object that src holds, as JsonObject reads it; empty when src is not a JSON object.
     */
    public static JSONObject toIndexResolver(Object src) {
        return JsonObject.from(src);
    }

    public static String getString(JSONObject src, String key, String def) {
        return JsonObject.convert(src.opt(key), def);
    }
}
