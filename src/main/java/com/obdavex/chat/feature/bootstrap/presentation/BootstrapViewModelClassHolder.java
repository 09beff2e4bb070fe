/*
 * Holds BootstrapViewModel's class name as a string plus a static field of its type, annotated so
 * the shrinker keeps the two matching.
 */
package com.obdavex.chat.feature.bootstrap.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class BootstrapViewModelClassHolder {
  public static String viewModelClassName = "com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModel";

  @KeepFieldType
  public static BootstrapViewModel viewModel;
}
