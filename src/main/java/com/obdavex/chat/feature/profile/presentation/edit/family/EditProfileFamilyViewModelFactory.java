/*
 * Builds the family edit view model for dependency injection by taking an EditProfileRepository
 * from the injected provider and passing it to the view model constructor. create wraps a provider
 * in a factory. newInstance builds the view model straight from a repository without going through
 * a provider.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditProfileFamilyViewModelFactory implements Factory<EditProfileFamilyViewModel> {
  public final Provider<EditProfileRepository> repositoryProvider;

  public EditProfileFamilyViewModelFactory(Provider<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static EditProfileFamilyViewModelFactory create(
      Provider<EditProfileRepository> repositoryProvider) {
    return new EditProfileFamilyViewModelFactory(repositoryProvider);
  }

  public static EditProfileFamilyViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileFamilyViewModel(repository);
  }

  @Override
  public EditProfileFamilyViewModel get() {
    // Each call asks the provider again and builds a new view model; nothing is cached here.
    return newInstance(repositoryProvider.get());
  }
}
