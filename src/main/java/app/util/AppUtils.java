/*
 * Builds the suffix from the package name and, if it can be read, the installed versionName.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * Appended to the web view's user agent: " <package>/<versionName>", or only the package when
     * the version cannot be read.
     */
    public static String getUserAgentSuffix(Context context) {
        // The leading space separates the suffix from the user agent text it is appended to.
        String suffix = " " + context.getPackageName();
        try {
            suffix += "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return suffix;
    }
}
