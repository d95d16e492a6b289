/*
 * Reports whether a context's Activity is still usable. An Activity, or a ContextWrapper whose
 * direct base is one, counts as dead once it is finishing or destroyed; any other context, null
 * included, counts as alive.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        } else {
            if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                if (wrapper.getBaseContext() instanceof Activity) {
                    return !isActivityFinished((Activity) wrapper.getBaseContext());
                }
            }
            return true;
        }
    }

    /**
     * A null activity counts as finished.
     */
    private static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }
}
