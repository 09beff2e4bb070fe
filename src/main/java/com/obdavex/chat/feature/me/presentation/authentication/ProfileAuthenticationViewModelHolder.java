package com.obdavex.chat.feature.me.presentation.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ProfileAuthenticationViewModelHolder {
  // Keeps the view model type referenced so the shrinker retains it.
  @KeepFieldType
  public static ProfileAuthenticationViewModel viewModel;

  public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModel";
}
