/*
 * Holds a fixed amount in whole cents, made from a count of cents or from yuan text, and compares
 * or prints it. The value never changes after construction, and all six getters return it
 * unchanged.
 */
package app.prefs;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount of money in cents. Text is read as yuan ("12.5" is 1250 cents; grouping commas are
 * ignored, and empty or unreadable text is 0) and written as yuan with two decimals ("12.50").
 */
public class MoneyAmount {
    private final long cents;

    public MoneyAmount(long cents) {
        this.cents = cents;
    }

    public MoneyAmount(String yuan) {
        long value;
        try {
            // " 1,234.567" loses its comma and spaces, becomes 1234.567, shifts to 123456.7, and
            // rounds half up to 123457 cents. A null argument throws a NullPointerException here,
            // which the catch turns into 0.
            value = new BigDecimal(yuan.replace(",", "").trim()).movePointRight(2)
                    .setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (RuntimeException e) {
            value = 0;
        }
        cents = value;
    }

    public long getValue() { return cents; }
    public long longValue() { return cents; }
    public long toCents() { return cents; }
    public long toLong() { return cents; }
    public long getCents() { return cents; }
    public long getAmount() { return cents; }

    /**
     * True when this amount is at least other.
     */
    public boolean covers(MoneyAmount other) {
        return cents >= other.cents;
    }

    public boolean isGreaterThan(MoneyAmount other) {
        return cents > other.cents;
    }

    @Override
    public String toString() {
        // Scale 2 moves the point two digits left, so 1250 prints as 12.50 and -5 as -0.05.
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
