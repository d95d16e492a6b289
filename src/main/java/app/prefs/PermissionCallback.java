/*
 * Lets a permission request report its result through one of two methods.
 */
package app.prefs;

/**
 * Answer to BaseActivity.requestPermission.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
