/*
 * Constructs RegistrationCountryPickerViewModel for Dagger from a provider of
 * RegistrationRepository. create wraps the provider, get resolves it at call time, and newInstance
 * builds the view model from a repository already in hand.
 */
package com.obdavex.chat.feature.registration.presentation.country;

import com.obdavex.chat.feature.registration.data.RegistrationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RegistrationCountryPickerViewModelFactory implements Factory<RegistrationCountryPickerViewModel> {
  public final Provider<RegistrationRepository> repositoryProvider;

  public RegistrationCountryPickerViewModelFactory(
      Provider<RegistrationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegistrationCountryPickerViewModel get() {
    // The repository is resolved on each call and passed straight into a new view model, so no
    // view model is reused between calls.
    return newInstance(repositoryProvider.get());
  }

  public static RegistrationCountryPickerViewModelFactory create(
      Provider<RegistrationRepository> repositoryProvider) {
    return new RegistrationCountryPickerViewModelFactory(repositoryProvider);
  }

  public static RegistrationCountryPickerViewModel newInstance(RegistrationRepository repository) {
    return new RegistrationCountryPickerViewModel(repository);
  }
}
