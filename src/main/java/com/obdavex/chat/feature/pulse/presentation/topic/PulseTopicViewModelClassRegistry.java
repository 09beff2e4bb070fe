package com.obdavex.chat.feature.pulse.presentation.topic;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The field is never assigned here and exists only so its type is kept. The string must stay the
 * fully qualified class name.
 */
@DaggerGenerated
@IdentifierNameString
public final class PulseTopicViewModelClassRegistry {
  /**
   * Keeps the view model type referenced.
   */
  @KeepFieldType
  public static PulseTopicViewModel viewModel;

  /**
   * The Hilt ViewModel class name.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModel";
}
