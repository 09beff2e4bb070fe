/*
 * Keeps BeautySettingsViewModel reachable for build tools: the string spells the class's fully
 * qualified name, and @KeepFieldType keeps the field's type from being stripped.
 */
package com.obdavex.chat.feature.message.beauty.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class BeautySettingsViewModelInjectionHolder {
  public static String VIEW_MODEL_CLASS_NAME = "com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModel";

  @KeepFieldType
  public static BeautySettingsViewModel viewModel;
}
