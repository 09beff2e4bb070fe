package com.obdavex.chat.feature.me.presentation.cash;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CashViewModelRef {
  public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.cash.CashViewModel";

  // Keeps the view model type referenced so the shrinker retains it.
  @KeepFieldType
  public static CashViewModel viewModel;
}
