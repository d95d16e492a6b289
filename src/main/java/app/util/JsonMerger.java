package app.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonMerger {
    /**
     * Copies the keys of src1 and then src2 into a new object, so src2 wins on a duplicate key.
     * Null sources are skipped. If JSONException is thrown, the keys copied so far are returned.
     */
    public static JSONObject mergeJson(JSONObject src1, JSONObject src2) {
        JSONObject dst = new JSONObject();
        try {

            JSONObject[] srcs = new JSONObject[] {
                    src1, src2
            };
            for (JSONObject src : srcs) {
                if (src == null) continue;
                Iterator<String> keyIterator = src.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Object value = src.get(key);
                    dst.put(key, value);
                }
            }
        } catch (JSONException e) {
            Logger.logThrowable(e);
        }
        return dst;
    }
}
