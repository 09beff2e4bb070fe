package app.connectivity

import kotlinx.coroutines.flow.StateFlow

/** Whether the default network is online: it has validated internet and is not blocked. */
interface ConnectivityMonitor {
    val onlineFlow: StateFlow<Boolean>
}

internal fun isNetworkUsable(hasInternet: Boolean, isValidated: Boolean, isBlocked: Boolean): Boolean =
    hasInternet && isValidated && !isBlocked
