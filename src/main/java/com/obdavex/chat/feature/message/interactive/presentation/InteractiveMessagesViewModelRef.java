/*
 * Stores the InteractiveMessagesViewModel type and its qualified class name as static fields. The
 * string must match the real package and class name.
 */
package com.obdavex.chat.feature.message.interactive.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class InteractiveMessagesViewModelRef {
  @KeepFieldType
  public static InteractiveMessagesViewModel viewModel;

  public static String viewModelClassName = "com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModel";
}
