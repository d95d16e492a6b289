/*
 * Static logging entry points for tags, messages and throwables; every body is empty, so calls
 * produce no output.
 */
package app.util;

public class Logger {
    public static void logErrorWithCause(String message, Throwable cause) {
    }

    public static void logThrowable(Throwable e) {
    }

    public static void logWarn(String tag, String message) {

    }

    public static void logDebug(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
