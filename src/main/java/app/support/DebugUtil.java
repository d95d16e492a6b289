/*
 * Tracks whether the app runs in debug mode, set at class load from the application's debuggable
 * flag and changeable afterwards through setDebugEnabled.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Utility class
 */
public class DebugUtil {
    private static boolean debugEnabled;
    private static String tag;

    static {
        setDebugEnabled(false);
        debugEnabled = checkDebugMode();
        DebugUtil.tag = DebugUtil.class.getSimpleName() + ": ";
    }

    private DebugUtil() {
    }

    public static void logIntentExtras(Intent intent, String tag) {
        // Returns at once for a null intent or one without extras.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        for (String key : bundle.keySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append(key).append("->").append(bundle.get(key)).append("");
        }
    }

    private static boolean checkDebugMode() {

        // Runs during static initialization, so AppContext must already hold a context when
        // DebugUtil is first touched.
        ApplicationInfo info = getContext().getApplicationInfo();
        boolean debug = false;
        // FLAG_DEBUGGABLE is set for builds marked debuggable; a null info counts as not
        // debuggable.
        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debug = true;
        }
        new StringBuilder().append("checkDebugMode: ").append(debug);
        return debug;
    }

    private static Context getContext() {
        return AppContext.getContext();
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        DebugUtil.debugEnabled = debugEnabled;
    }
}
