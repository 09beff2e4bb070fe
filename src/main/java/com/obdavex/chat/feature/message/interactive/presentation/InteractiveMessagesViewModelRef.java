package com.obdavex.chat.feature.message.interactive.presentation;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

@e_2
@j_2
public final class InteractiveMessagesViewModelRef {
  @m_2
  public static InteractiveMessagesViewModel viewModel;

  /**
   * Must equal the fully qualified name of InteractiveMessagesViewModel. Renaming that class
   * leaves this text stale.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModel";
}
