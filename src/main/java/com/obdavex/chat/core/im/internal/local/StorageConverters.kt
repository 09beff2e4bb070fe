package com.obdavex.chat.core.im.internal.local

import androidx.compose.runtime.internal.X_2
import androidx.room.S0_2

/**
 * Enums are stored by name, so renaming a constant breaks rows already written. enumValueOf throws
 * IllegalArgumentException for a stored name it does not know.
 */
@X_2(parameters = 1)
public object StorageConverters {
  @S0_2
  public fun conversationTypeToStorage(value: ConversationType): String = value.name

  @S0_2
  public fun conversationTypeFromStorage(value: String): ConversationType = enumValueOf<ConversationType>(value)

  @S0_2
  public fun conversationKindToStorage(value: ConversationKind): String = value.name

  @S0_2
  public fun conversationKindFromStorage(value: String): ConversationKind = enumValueOf<ConversationKind>(value)

  @S0_2
  public fun messageSendStateToStorage(value: MessageSendState): String = value.name

  @S0_2
  public fun messageSendStateFromStorage(value: String): MessageSendState = enumValueOf<MessageSendState>(value)
}
