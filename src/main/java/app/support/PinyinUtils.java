/*
 * Turns Chinese text into toneless lowercase pinyin one character at a time with pinyin4j. It uses
 * one shared output format, set up once when the class loads.
 */
package app.support;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，如 "发现" 为 "faxian"。
 */
public class PinyinUtils {

    /**
     * Configured in the static block below and afterwards only read by getPinyin.
     */
    private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    static {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Each Chinese character becomes its first reading, without tone; other characters are kept
     * as they are, e.g. "A张3" gives "Azhang3". null or "" gives null.
     */
    public static String getPinyin(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char ch : str.toCharArray()) {
            String[] readings = null;
            try {
                // Gives null for a character that has no Hanyu reading, such as a letter or a
                // digit, so it reaches the else branch unchanged.
                readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // When this is thrown, readings stays null and the character is appended as it is.
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    public static String toPinyin(String str) {
        return getPinyin(str);
    }
}
