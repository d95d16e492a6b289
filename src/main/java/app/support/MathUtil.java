/*
 * Tests whether a value lies within 1e-6 of zero, both bounds inclusive.
 */
package app.support;

public class MathUtil {
    public static boolean isNearZero(final double n) {
        return n >= -1.0E-6 && n <= 1.0E-6;
    }
}
