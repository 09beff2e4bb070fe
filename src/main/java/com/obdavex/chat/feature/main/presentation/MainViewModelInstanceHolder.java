/*
 * Mirrors the class holder: MainViewModel's class name as a string and a static field of that
 * type, both kept by the shrinker.
 */
package com.obdavex.chat.feature.main.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MainViewModelInstanceHolder {
  public static String viewModelClassName = "com.obdavex.chat.feature.main.presentation.MainViewModel";

  @KeepFieldType
  public static MainViewModel viewModel;
}
