package com.obdavex.chat.feature.message.search.presentation;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

@e_2
@j_2
public final class MessageSearchViewModelHolder {
  @m_2
  public static MessageSearchViewModel viewModel;

  /**
   * Must equal MessageSearchViewModel's fully qualified name. A rename leaves it stale.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModel";
}
