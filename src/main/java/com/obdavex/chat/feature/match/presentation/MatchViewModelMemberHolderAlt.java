package com.obdavex.chat.feature.match.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the class name and type of {@link MatchViewModel} for its lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public final class MatchViewModelMemberHolderAlt {
  /**
   * Must equal MatchViewModel's fully qualified name, just like MatchViewModelMemberHolder. Both
   * need updating if the class moves.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.match.presentation.MatchViewModel";

  @KeepFieldType
  public static MatchViewModel viewModel;
}
