/*
 * Holds MainViewModel's class name as a string and a static field of its type, annotated so the
 * shrinker keeps them matching.
 */
package com.obdavex.chat.feature.main.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MainViewModelClassHolder {
  public static String viewModelClassName = "com.obdavex.chat.feature.main.presentation.MainViewModel";

  @KeepFieldType
  public static MainViewModel viewModel;
}
