package com.obdavex.chat.feature.pulse.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The field is never assigned here and exists only so its type is kept. The string must stay the
 * fully qualified class name.
 */
@DaggerGenerated
@IdentifierNameString
public final class PulseViewModelClassHolder {
  /**
   * Keeps the view model type referenced.
   */
  @KeepFieldType
  public static PulseViewModel viewModel;

  /**
   * The Hilt ViewModel class name.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.pulse.presentation.PulseViewModel";
}
