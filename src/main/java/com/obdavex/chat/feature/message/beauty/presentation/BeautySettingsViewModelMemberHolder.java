/*
 * Holds the fully qualified name of BeautySettingsViewModel as a string, plus a field of that type
 * that @KeepFieldType protects from removal during shrinking.
 */
package com.obdavex.chat.feature.message.beauty.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class BeautySettingsViewModelMemberHolder {
  public static String VIEW_MODEL_CLASS_NAME = "com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModel";

  @KeepFieldType
  public static BeautySettingsViewModel viewModel;
}
