package com.obdavex.chat.feature.settings.presentation.language;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the view model class and its name available for the lazy class-key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class AppLanguageViewModelInjectionHolder {
  @KeepFieldType
  public static AppLanguageViewModel viewModel;

  /**
   * Must spell the view model's fully qualified name exactly. Update it whenever the class moves
   * or is renamed.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModel";
}
