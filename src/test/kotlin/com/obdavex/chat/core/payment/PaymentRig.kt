package com.obdavex.chat.core.payment

import android.content.Context
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.TestNetwork
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import retrofit2.Retrofit

/**
 * Session, preferences and the main API against the server replacement, on core's test network,
 * with the device online.
 */
class PaymentRig(val context: Context) {
    private val net = TestNetwork(context)
    val server: LocalServer = net.server
    val process = net.process
    val scope = net.scope
    val preferences = net.preferences
    val sessions = net.sessions.also { runBlocking { it.initialize() } }
    /** Every request the app sent, as it went out. */
    val sent = net.sent
    val retrofit: Retrofit = net.retrofit
    /** The device is online: its default network has validated internet. */
    val connectivity: app.connectivity.ConnectivityMonitor = run {
        val manager = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        org.robolectric.Shadows.shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        AndroidConnectivityMonitor(context, scope)
    }
    val executor = ApiCallExecutor(connectivity, sessions)

    /** Signs an account in on the server and in the session; returns its userNum. */
    fun signIn(email: String): String = runBlocking { net.signInNumber(email) }
}
