/*
 * Tracks whether the device's default network is usable and exposes the result as a read-only
 * StateFlow. The flow is seeded from a one-off query of the active network, then the
 * default-network callback keeps a validated flag and a blocked flag per network under one lock. A
 * new value is published only once both flags are known for the current network. Losing the
 * network publishes false at once. The callback is unregistered when the application scope's job
 * completes.
 */
package app.connectivity

import javax.inject.Inject
import javax.inject.Singleton
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job

@Singleton
internal class AndroidConnectivityMonitor @Inject constructor
(
    @param:ApplicationContext context: Context,
    @param:ApplicationScope applicationScope: CoroutineScope,
) : ConnectivityMonitor {

    // requireNotNull makes construction fail right away if the system returns no
    // ConnectivityManager.
    private val connectivityManager =
        requireNotNull(context.getSystemService(ConnectivityManager::class.java))

    // The seed is read synchronously before the callback is registered, so collectors get a value
    // at once. It is false when there is no active network or no capabilities for it.
    private val onlineState = MutableStateFlow(isCurrentlyOnline())
    // Guards currentNetwork, validated and blocked so that each callback reads and writes all
    // three as one step.
    private val lock = Any()
    private var currentNetwork: Network? = null
    // Null means not yet reported for the current network. refreshOnlineState publishes nothing
    // while either flag is null.
    private var validated: Boolean? = null
    private var blocked: Boolean? = initialBlockedValue()

    override val onlineFlow: StateFlow<Boolean> =
        onlineState.asStateFlow()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            synchronized(lock) {
                // Called first so that flags left from a previous network are cleared before this
                // network's value is stored.
                onNetworkChanged(network)
                validated = hasValidatedInternet(networkCapabilities)
                refreshOnlineState()
            }
        }

        override fun onBlockedStatusChanged(
            network: Network,
            blocked: Boolean,
        ) {
            synchronized(lock) {
                onNetworkChanged(network)
                this@AndroidConnectivityMonitor.blocked = blocked
                refreshOnlineState()
            }
        }

        override fun onLost(network: Network) {
            synchronized(lock) {
                currentNetwork = null
                validated = null
                blocked = initialBlockedValue()
                // Set directly because the flags were just reset, and refreshOnlineState would
                // publish nothing while they are null.
                onlineState.value = false
            }
        }
    }

    init {
        // callback is declared above this block, so it is already initialised here. Moving the
        // init block above it would register a null callback.
        connectivityManager.registerDefaultNetworkCallback(callback)

        applicationScope.coroutineContext.job.invokeOnCompletion {
            // unregisterNetworkCallback throws if the callback is not registered. runCatching
            // keeps that failure from escaping the completion handler.
            runCatching {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
    }

    private fun hasValidatedInternet(
        capabilities: NetworkCapabilities,
    ): Boolean {
        val hasInternet =
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        val isValidated =
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        return isNetworkUsable(hasInternet, isValidated, false)
    }

    private fun initialBlockedValue(): Boolean? {
        // On Q and later the flag starts unknown, so the online state waits for
        // onBlockedStatusChanged. On earlier versions it starts as false, and capabilities alone
        // decide the state.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            null
        } else {
            false
        }
    }

    private fun isCurrentlyOnline(): Boolean {
        val activeNetwork =
            connectivityManager.activeNetwork

        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork)

        return capabilities?.let(::hasValidatedInternet) == true
    }

    private fun refreshOnlineState() {
        val hasValidatedInternet = validated

        val notBlocked = blocked

        // For example, on Q and later, after a switch to a new network the capabilities may arrive
        // first. Then validated is set but blocked is still null, so nothing is published until
        // the blocked status arrives.
        if (hasValidatedInternet == null || notBlocked == null) {
            return
        }

        onlineState.value = hasValidatedInternet && !notBlocked
    }

    private fun onNetworkChanged(network: Network?) {
        // A different Network, or null, clears both flags. Repeated callbacks for the same network
        // keep what is already known.
        if (currentNetwork == network) {
            return
        }

        currentNetwork = network

        validated = null

        blocked = initialBlockedValue()
    }
}
