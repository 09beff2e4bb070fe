/*
 * Stores the MessageSearchViewModel type and its qualified class name as static fields. The string
 * must stay equal to the real class name.
 */
package com.obdavex.chat.feature.message.search.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MessageSearchViewModelHolder {
  @KeepFieldType
  public static MessageSearchViewModel viewModel;

  public static String viewModelClassName = "com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModel";
}
