package com.obdavex.chat.feature.message.systemnotice.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model class and its name for the lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class SystemNoticeViewModelHolder {
  /**
   * Must equal the fully qualified name of SystemNoticeViewModel. Moving or renaming that class
   * means changing this string.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModel";

  @KeepFieldType
  public static SystemNoticeViewModel viewModel;
}
