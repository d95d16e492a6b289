/*
 * Reads the current year and month from a fresh default-zone Calendar.
 */
package app.support;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * 当前月份
     */
    public static int getCurrentMonth() {
        // MONTH is zero-based, so adding 1 yields 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 当前年
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
