/*
 * Same shape as the class holder: BootstrapViewModel's class name as a string and a static field
 * of that type, both marked for the shrinker.
 */
package com.obdavex.chat.feature.bootstrap.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class BootstrapViewModelInstanceHolder {
  public static String viewModelClassName = "com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModel";

  @KeepFieldType
  public static BootstrapViewModel viewModel;
}
