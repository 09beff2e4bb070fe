package com.obdavex.chat.feature.match.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the class name and type of {@link MatchViewModel} for its lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public final class MatchViewModelMemberHolder {
  /**
   * Must equal MatchViewModel's fully qualified name, because the lazy class key is looked up by
   * this string. Renaming or moving the class requires updating it.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.match.presentation.MatchViewModel";

  @KeepFieldType
  public static MatchViewModel viewModel;
}
