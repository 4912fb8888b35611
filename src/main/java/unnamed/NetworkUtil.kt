/*
 * Reports whether any device network has a VPN transport; isVpnConnected caches the answer in
 * lastCheckTime and lastResult, while hasVpnTransport always queries.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    private var lastCheckTime = 0L
    private var lastResult = false

    @JvmStatic
    fun isVpnConnected(context: Context): Boolean {
        val now = System.currentTimeMillis()
        // An initial lastCheckTime of 0 forces a query on the first call; within 300,000 ms (five
        // minutes) the stored answer is returned.
        if (now - lastCheckTime > 5 * 60_000) {
            updateCache(hasVpnTransport(context))
        }
        return lastResult
    }

    private fun updateCache(result: Boolean) {
        lastCheckTime = System.currentTimeMillis()
        lastResult = result
    }

    fun hasVpnTransport(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.allNetworks.any { network ->
            cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    }

}
