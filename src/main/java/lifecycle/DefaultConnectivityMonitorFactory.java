/*
 * Picks a connectivity monitor for a listener from whether the app holds the network-state
 * permission at the moment build is called.
 */
package lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 具备 ACCESS_NETWORK_STATE 权限时创建 {@link NetworkConnectivityMonitor}，否则创建 {@link NoopConnectivityMonitor}。
 **/
public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    @NonNull
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.Listener listener) {
        // Checked on every build call, so a permission granted later only affects monitors built
        // afterwards.
        boolean isConnectivityPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;

        Log.isLoggable("ConnectivityMonitor", Log.DEBUG);

        return isConnectivityPermissionGranted ? new NetworkConnectivityMonitor(context, listener)
                : new NoopConnectivityMonitor();
    }
}
