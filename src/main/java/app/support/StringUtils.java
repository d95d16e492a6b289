/*
 * Null-tolerant string helpers for emptiness, blankness, counting a substring and collapsing
 * whitespace.
 */
package app.support;

import android.text.TextUtils;

public class StringUtils {

    /**
     * null or "" is empty; whitespace is not.
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * null, "" or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 子串出现的次数，不重叠计数，如 count("A、B、C", "、") 为 2
     */
    public static int count(String str, String sub) {
        // An empty sub would match at every index, so it returns 0 instead of looping.
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        // After a match the search resumes past its end, so matches never overlap: count("aaaa",
        // "aa") is 2, not 3.
        for (int index = str.indexOf(sub); index >= 0; index = str.indexOf(sub, index + sub.length())) {
            count++;
        }
        return count;
    }

    /**
     * 空白字符（换行、制表符等）连续的统一成一个空格，并去掉首尾空白
     */
    public static String normalize(String str) {
        return str == null ? null : str.replaceAll("\\s+", " ").trim();
    }
}
