/*
 * Turns Date values or epoch milliseconds into short Chinese display strings, using the default
 * locale and time zone and choosing the form by how far the value lies from now. formatSmartDate
 * and formatShortTime build one Calendar for now and one for the value. formatSmartDate tests them
 * with isSameDay, isYesterday and isSameYear to pick a clock time, 昨天, a month-day or a full date,
 * while formatShortTime only separates today from other days. formatFriendlyDate applies its own
 * field-by-field rules. It and isUse24HourFormat read the system 12/24-hour preference through
 * YGApplication.currentActivity. The static formatter fields are shared by all callers.
 */
package app.media;

import android.text.format.DateFormat;

import com.IxriNo.XiaoWai.YGApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private final static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年M月dd日");
    /**
     * Month-day pattern that formatSmartDate uses for earlier days of the current year; the day is
     * zero-padded and the month is not.
     */
    private final static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月dd日");
    /**
     * Full pattern that formatSmartDate uses for values in other years, padded the same way.
     */
    private final static SimpleDateFormat longDateFormat = new SimpleDateFormat("yyyy年M月dd日");
    /**
     * 24-hour pattern with an unpadded hour, used for today's values on 24-hour devices, e.g. 9:05
     * or 21:05.
     */
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");

    /**
     * 格式化为带时段的时间，如"上午 9:20"
     */
    public static String formatTimeOfDay(Date time) {
        return formatTimeWithPeriod(time, true);
    }

    /**
     * 时段加12小时制时间，如"下午 9:20"，第二个参数决定时段与时间之间是否加空格
     */
    public static String formatTimeWithPeriod(Date time, boolean useLeadingZeroForTime) {
        // The flag only decides whether one space separates the period word from the time: true
        // gives 上午 9:20, false gives 上午9:20.
        String prefixZero = useLeadingZeroForTime ? " " : "";

        // The 24-hour hour picks the period word, while the 12-hour h:mm text is what gets shown.
        SimpleDateFormat timeOfDayFormat24Component = new SimpleDateFormat("H", Locale.getDefault());
        SimpleDateFormat timeOfDayFormat12Component = new SimpleDateFormat("h:mm", Locale.getDefault());
        int timeOfDayFormat24ComponentValue = Integer.parseInt(timeOfDayFormat24Component.format(time));
        int timeOfDayFormat24ComponentValue2 = timeOfDayFormat24ComponentValue;
        String timePeriodStr;
        // Buckets by 24-hour hour: 0–6 凌晨, 7–12 上午, 13–18 下午, 19–23 晚上. For example, 12:30 is hour
        // 12 and yields 上午 12:30, while 18:45 yields 下午 6:45.
        if (timeOfDayFormat24ComponentValue2 >= 0 && timeOfDayFormat24ComponentValue2 <= 6) {
            timePeriodStr = "凌晨" + prefixZero + timeOfDayFormat12Component.format(time);
        } else if (timeOfDayFormat24ComponentValue2 > 6 && timeOfDayFormat24ComponentValue2 <= 12) {
            timePeriodStr = "上午" + prefixZero + timeOfDayFormat12Component.format(time);
        } else if (timeOfDayFormat24ComponentValue2 > 12 && timeOfDayFormat24ComponentValue2 <= 18) {
            timePeriodStr = "下午" + prefixZero + timeOfDayFormat12Component.format(time);
        } else {
            timePeriodStr = "晚上" + prefixZero + timeOfDayFormat12Component.format(time);
        }
        return timePeriodStr;
    }

    public static String formatShortTime(long time) {
        // Zero or negative times give an empty string. Days other than today are shown as
        // year/month/day with a padded day and an unpadded month.
        if (time <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Calendar nowCalendar = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        Date date = new Date(time);
        dateCalendar.setTime(date);
        if (isSameDay(nowCalendar, dateCalendar)) {
            String hm = new SimpleDateFormat("H:mm", Locale.getDefault()).format(date);
            String[] hms = hm.split(":");
            // Only the hour decides the prefix, split at noon, and the time stays in 24-hour form,
            // e.g. 14:05 today gives 下午 14:05.
            if (Integer.parseInt(hms[0]) < 12) {
                builder.append("上午 ").append(hm);
            } else {
                builder.append("下午 ").append(hm);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/dd", Locale.getDefault());
            builder.append(sdf.format(date));
        }
        return builder.toString();
    }

    /**
     * Uses whatever activity YGApplication.currentActivity holds at call time as the context for
     * reading the system setting.
     */
    public static boolean isUse24HourFormat() {
        return DateFormat.is24HourFormat(YGApplication.currentActivity);
    }

    public static boolean isSameYear(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 判断是否是同一个月
     */
    public static boolean isSameMonth(long time1, long time2) {
        boolean result = false;
        // A zero on either side makes the result false, even when both are zero.
        if (time1 != 0 && time2 != 0) {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(new Date(time1));
            Calendar c2 = Calendar.getInstance();
            c2.setTime(new Date(time2));
            result = isSameYear(c1, c2) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
        }
        return result;
    }

    /**
     * Compares year and day-of-year, each read in its own Calendar's time zone.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isYesterday(Calendar now, Calendar other) {
        // True only when both share a year and now's day-of-year is exactly one greater, e.g. day
        // 45 against day 44.
        if (now.get(Calendar.YEAR) == other.get(Calendar.YEAR)) {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - other.get(Calendar.DAY_OF_YEAR);
            return dayDiff == 1;
        }
        return false;
    }

    public static String formatFriendlyDate(long msgTime) {
        Calendar c1 = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        c1.setTime(new Date(msgTime));
        now.setTime(new Date(System.currentTimeMillis()));

        // Each flag compares a single field, so month and day-of-month are matched independently
        // of each other and of the year.
        boolean isSameYear = !(c1.get(Calendar.YEAR) != now.get(Calendar.YEAR));
        boolean isSameMonth = !(c1.get(Calendar.MONTH) != now.get(Calendar.MONTH));
        boolean isSameDay = !(c1.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH));

        String year = String.format("%d年", c1.get(Calendar.YEAR));
        // Calendar months start at 0, hence the +1; the hour text below pads the minute to two
        // digits.
        String day = String.format("%s%d月%d日", "", c1.get(Calendar.MONTH) + 1, c1.get(Calendar.DAY_OF_MONTH));
        String hour = String.format("%d:%02d", c1.get(Calendar.HOUR_OF_DAY), c1.get(Calendar.MINUTE));
        String prefix = "";
        int hour_of_day = c1.get(Calendar.HOUR_OF_DAY);
        float days = (float) Math.ceil((System.currentTimeMillis() - msgTime) / 24 / 60 / 60 / 1000.0F);

        // These buckets differ from formatTimeWithPeriod: 0–3 凌晨, 4–11 上午, 12 中午, 13–17 下午, 18–23
        // 晚上.
        if (hour_of_day < 4) {
            prefix = "凌晨";
        } else if (hour_of_day < 12) {
            prefix = "上午";
        } else if (hour_of_day < 13) {
            prefix = "中午";
        } else if (hour_of_day < 18) {
            prefix = "下午";
        } else {
            prefix = "晚上";
        }

        String result = hour;
        // In 24-hour mode, a value matching year, month and day-of-month returns the bare H:mm
        // text, e.g. 9:05, with no period word.
        if (DateFormat.is24HourFormat(YGApplication.currentActivity)) {
            if (!isSameYear) {
                result = year + day + " " + prefix + hour;
            } else if (!isSameMonth || !isSameDay) {
                long timeDiff = now.getTimeInMillis() - c1.getTimeInMillis();
                days = timeDiff / 86400000L;
                // Inside this branch the year already matches, so this tests only the month; a
                // different month gets month-day, period and time.
                if (!isSameYear || !isSameMonth) {
                    result = day + " " + prefix + hour;
                } else if (now.get(Calendar.DAY_OF_MONTH) -
                        c1.get(Calendar.DAY_OF_MONTH) != 1) {
                    result = day + " " + prefix + hour;
                } else {
                    // A day-of-month difference of exactly one within the same month gives 昨天 and
                    // the time without a period word.
                    result = "昨天" + " " + hour;
                }
            }
        } else {
            // Hours 13–23 drop by 12 and are space-padded to width two, e.g. 15:07 becomes "
            // 3:07"; hours 0–12 keep their 24-hour value.
            if (hour_of_day > 12) {
                hour = String.format("%2d:%02d", hour_of_day - 12, c1.get(Calendar.MINUTE));
            }

            if (isSameYear) {
                if (!isSameMonth || !isSameDay) {
                    // Here the year matches. A same-month day difference of one gives 昨天 with
                    // period and time; anything else gives month-day, period and time.
                    if (isSameYear && isSameMonth && now.get(Calendar.DAY_OF_MONTH)
                            - c1.get(Calendar.DAY_OF_MONTH) == 1) {
                        result = "昨天" + " " + prefix + hour;
                    } else {
                        result = day + " " + prefix + hour;
                    }
                } else {
                    // For the same day, the period word is joined directly to the hour text. For
                    // example, 15:07 gives 下午 3:07, because the padded hour supplies the space,
                    // while 10:07 gives 上午10:07.
                    result = prefix + hour;
                }
            } else {
                result = year + day + " " + prefix + hour;
            }
        }
        return result;
    }

    /**
     * 格式化时间
     * 10:00 --> 当天
     * 昨天 --> 昨天
     * 1月16日 --> 今年
     * 2016年9月05日 --> 往年
     */
    public static String formatSmartDate(long time) {
        // Zero or negative times give an empty string.
        if (time <= 0) {
            return "";
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        Date date = new Date(time);
        dateCalendar.setTime(date);

        String dateStr = "";
        if (isSameDay(nowCalendar, dateCalendar)) {
            // Today's value follows the system setting: 12-hour devices get the spaced period
            // form, e.g. 下午 3:20 for 15:20, and 24-hour devices get H:mm.
            if (!isUse24HourFormat()) {
                dateStr = formatTimeOfDay(date);
            } else {
                dateStr = timeFormat.format(date);
            }
        } else if (isYesterday(nowCalendar, dateCalendar)) {
            dateStr = "昨天";
        } else if (isSameYear(nowCalendar, dateCalendar)) {
            dateStr = monthDayFormat.format(date);
        } else {
            dateStr = longDateFormat.format(date);
        }
        return dateStr;
    }

    /**
     * 当前时间，如"2024-06-30 14:05:00"
     */
    public static String getCurDateTimeStr() {
        // Builds a new formatter on each call in the default locale; HH gives a zero-padded
        // 24-hour hour.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
