package com.obdavex.chat.feature.settings.presentation.language;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the view model class and its name available for the lazy class-key lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class AppLanguageViewModelMembersHolder {
  @KeepFieldType
  public static AppLanguageViewModel viewModel;

  /**
   * Must match the fully qualified class name exactly. A package move or rename needs this
   * updated.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModel";
}
