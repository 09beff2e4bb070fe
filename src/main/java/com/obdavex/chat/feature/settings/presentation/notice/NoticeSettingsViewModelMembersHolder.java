package com.obdavex.chat.feature.settings.presentation.notice;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the view model class and its name available for the lazy class-key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class NoticeSettingsViewModelMembersHolder {
  @KeepFieldType
  public static NoticeSettingsViewModel viewModel;

  /**
   * Kept identical to the fully qualified class name. A rename or package move must update it too.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModel";
}
