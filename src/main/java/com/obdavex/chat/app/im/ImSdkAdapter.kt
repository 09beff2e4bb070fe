/*
 * Exposes the core IM coordinator through the app connection interface, forwarding each call and
 * sharing its connection state.
 */
package com.obdavex.chat.app.im

import com.obdavex.chat.core.im.ImCoordinator
import javax.inject.Inject
import javax.inject.Singleton

/** 将 App [ImConnection] 委托给 Core [ImCoordinator]。 */
@Singleton
class ImSdkAdapter @Inject constructor(
    private val sdk: ImCoordinator,
) : ImConnection {
    override val state = sdk.connectionState

    /**
     * Connecting resets the coordinator rather than calling a separate connect step.
     */
    override suspend fun connect() = sdk.reset()
    /**
     * The coordinator takes the token first and then the uid.
     */
    override suspend fun login(uid: String, token: String) = sdk.openSession(token, uid)
    override suspend fun disconnect() = sdk.disconnect()
    override fun initialize() = sdk.initialize()
}
