package com.obdavex.chat.feature.pulse.presentation.publisher;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The field is never assigned here and exists only so its type is kept. The string must stay the
 * fully qualified class name.
 */
@DaggerGenerated
@IdentifierNameString
public final class PublisherViewModelClassRegistry {
  /**
   * Keeps the view model type referenced.
   */
  @KeepFieldType
  public static PublisherViewModel viewModel;

  /**
   * The Hilt ViewModel class name.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModel";
}
