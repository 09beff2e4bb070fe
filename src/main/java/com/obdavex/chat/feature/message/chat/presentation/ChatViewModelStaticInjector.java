package com.obdavex.chat.feature.message.chat.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatViewModelStaticInjector {
  // Referenced only so that the view model class is kept.
  @KeepFieldType
  public static ChatViewModel keptViewModel;

  /**
   * This string repeats the one in ChatViewModelStaticHolder. Both must change together if the
   * view model class is renamed or moved.
   */
  public static String VIEW_MODEL_CLASS_NAME = "com.obdavex.chat.feature.message.chat.presentation.ChatViewModel";
}
