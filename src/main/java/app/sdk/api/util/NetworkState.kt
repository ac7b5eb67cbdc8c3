/*
 * Looks only at the currently active network and returns false when the manager, the active
 * network or its capabilities are absent.
 */
package app.sdk.api.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.context.AppContext

/** Whether the device has a network that reaches the internet now. */
object NetworkState {
    fun isAvailable(): Boolean {
        val manager = AppContext.INSTANCE.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        // INTERNET means the network claims internet access; it is not the VALIDATED check.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
