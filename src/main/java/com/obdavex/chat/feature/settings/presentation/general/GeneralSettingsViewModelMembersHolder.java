package com.obdavex.chat.feature.settings.presentation.general;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the view model class and its name available for the lazy class-key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class GeneralSettingsViewModelMembersHolder {
  @KeepFieldType
  public static GeneralSettingsViewModel viewModel;

  /**
   * Kept identical to the class's fully qualified name. A rename or package move must update this
   * string too.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModel";
}
