package com.obdavex.chat.feature.settings.presentation.general;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the view model class and its name available for the lazy class-key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class GeneralSettingsViewModelInjectionHolder {
  @KeepFieldType
  public static GeneralSettingsViewModel viewModel;

  /**
   * Must equal the view model's fully qualified name. Moving or renaming the class requires
   * updating this string.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModel";
}
