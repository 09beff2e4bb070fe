/*
 * Holds the RegistrationCountryPickerViewModel class name as a string key, with a typed static
 * field that ties the string to that class for class-keyed view model lookups.
 */
package com.obdavex.chat.feature.registration.presentation.country;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CountryPickerViewModelClassKey {
  public static String className = "com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModel";

  @KeepFieldType
  public static RegistrationCountryPickerViewModel viewModel;
}
