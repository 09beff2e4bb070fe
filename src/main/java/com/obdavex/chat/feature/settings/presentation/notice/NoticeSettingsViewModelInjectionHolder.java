package com.obdavex.chat.feature.settings.presentation.notice;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the view model class and its name available for the lazy class-key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class NoticeSettingsViewModelInjectionHolder {
  @KeepFieldType
  public static NoticeSettingsViewModel viewModel;

  /**
   * Must equal the view model's fully qualified name. Renaming or moving the class requires
   * updating it.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModel";
}
