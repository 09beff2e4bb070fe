/*
 * Repeats the RegistrationViewModel key holder, with the same class-name string and the same typed
 * static field under a different holder name.
 */
package com.obdavex.chat.feature.registration.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RegistrationViewModelClassKeyAlt {
  public static String className = "com.obdavex.chat.feature.registration.presentation.RegistrationViewModel";

  @KeepFieldType
  public static RegistrationViewModel viewModel;
}
