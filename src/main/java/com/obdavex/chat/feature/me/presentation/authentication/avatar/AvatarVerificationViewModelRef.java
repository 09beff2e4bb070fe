package com.obdavex.chat.feature.me.presentation.authentication.avatar;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AvatarVerificationViewModelRef {
  public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModel";

  // Keeps the view model type referenced so the shrinker retains it.
  @KeepFieldType
  public static AvatarVerificationViewModel viewModel;
}
