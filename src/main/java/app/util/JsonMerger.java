package app.util;

import da.b_2;
import da.c_2;

import java.util.Iterator;

public class JsonMerger {
    /**
     * Copies the keys of src1 and then src2 into a new object, so src2 wins on a duplicate key.
     * Null sources are skipped. If b_2 is thrown, the keys copied so far are returned.
     */
    public static c_2 mergeJson(c_2 src1, c_2 src2) {
        c_2 dst = new c_2();
        try {

            c_2[] srcs = new c_2[] {
                    src1, src2
            };
            for (c_2 src : srcs) {
                if (src == null) continue;
                Iterator<String> keyIterator = src.r();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Object value = src.b(key);
                    dst.N(key, value);
                }
            }
        } catch (b_2 e) {
            Logger.logThrowable(e);
        }
        return dst;
    }
}
