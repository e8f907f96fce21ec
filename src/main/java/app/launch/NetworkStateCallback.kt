/*
 * Mirrors network availability into SessionManager.ready: true when a network becomes available,
 * false when one is lost.
 */
package app.launch

import android.net.ConnectivityManager
import android.net.Network
import app.content.SessionManager

class NetworkStateCallback : ConnectivityManager.NetworkCallback(){
    override fun onAvailable(network: Network) {
        SessionManager.ready.value = true
    }

    override fun onLost(network: Network) {
        SessionManager.ready.value = false
    }
}
