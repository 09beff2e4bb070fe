/*
 * Lets Room store three chat enums as text by writing each value's constant name and reading it
 * back by that name, so renaming or removing a constant affects rows already stored.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.TypeConverter

@StabilityInferred(parameters = 1)
public object StorageConverters {
  @TypeConverter
  public fun conversationTypeToStorage(value: ConversationType): String = value.name

  @TypeConverter
  public fun conversationTypeFromStorage(value: String): ConversationType = enumValueOf<ConversationType>(value)

  @TypeConverter
  public fun conversationKindToStorage(value: ConversationKind): String = value.name

  @TypeConverter
  public fun conversationKindFromStorage(value: String): ConversationKind = enumValueOf<ConversationKind>(value)

  @TypeConverter
  public fun messageSendStateToStorage(value: MessageSendState): String = value.name

  @TypeConverter
  public fun messageSendStateFromStorage(value: String): MessageSendState = enumValueOf<MessageSendState>(value)
}
