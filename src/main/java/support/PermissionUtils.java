/*
 * Checks whether the app holds a runtime permission, using the context that AppContext.getContext
 * returns; isPermissionNeeded is the negation of hasPermission.
 */
package support;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.support.AppContext;

public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContext.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while the permission still has to be requested.
     */
    public static boolean isPermissionNeeded(String permission) {
        return !hasPermission(permission);
    }
}
