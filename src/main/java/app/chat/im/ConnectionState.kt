/*
 * Each state is a single object except Reconnecting, which carries its attempt count.
 */
package app.chat.im

/**
 * Connection state of the IM SDK.
 **/
sealed interface ConnectionState {
  data object Uninitialized : ConnectionState

  data object Initialized : ConnectionState

  data object Connecting : ConnectionState

  data object Authenticating : ConnectionState

  data object Ready : ConnectionState

  /**
   * Being a data class, each attempt number is a distinct state value that observers can tell
   * apart.
   */
  data class Reconnecting(val attempt: Int) : ConnectionState

  data object Disconnected : ConnectionState

  data object LoginFailed : ConnectionState

  data object KickedOut : ConnectionState
}
