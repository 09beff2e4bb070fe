package com.obdavex.chat.feature.message.chat.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatViewModelStaticHolder {
  // Referenced only so that the view model class is kept.
  @KeepFieldType
  public static ChatViewModel keptViewModel;

  /**
   * The class name is held as a plain string. It must be updated by hand if ChatViewModel is
   * renamed or moved.
   */
  public static String VIEW_MODEL_CLASS_NAME = "com.obdavex.chat.feature.message.chat.presentation.ChatViewModel";
}
