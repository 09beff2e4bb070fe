/*
 * Drives the IM link through initialize, connect, login and disconnect, and exposes its progress
 * as a state flow.
 */
package com.obdavex.chat.app.im

import app.chat.im.ConnectionState
import kotlinx.coroutines.flow.StateFlow

interface ImConnection {
  fun initialize()

  val state: StateFlow<ConnectionState>

  suspend fun connect()

  suspend fun login(userId: String, userSig: String)

  suspend fun disconnect()
}
