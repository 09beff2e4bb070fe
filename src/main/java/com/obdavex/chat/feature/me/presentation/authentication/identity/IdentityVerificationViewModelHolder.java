package com.obdavex.chat.feature.me.presentation.authentication.identity;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class IdentityVerificationViewModelHolder {
  // Keeps the view model type referenced so the shrinker retains it.
  @KeepFieldType
  public static IdentityVerificationViewModel viewModel;

  public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModel";
}
