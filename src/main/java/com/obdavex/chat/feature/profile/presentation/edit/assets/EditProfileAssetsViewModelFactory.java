/*
 * Builds edit profile assets view models for Dagger from a single provider of the profile asset
 * repository. Each get call pulls a repository from that provider and passes it to newInstance,
 * which calls the view model constructor. The static create and newInstance methods let generated
 * component code build the factory or the view model directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets;

import com.obdavex.chat.feature.profile.data.ProfileAssetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditProfileAssetsViewModelFactory implements Factory<EditProfileAssetsViewModel> {
  public final Provider<ProfileAssetRepository> repositoryProvider;

  public EditProfileAssetsViewModelFactory(
      Provider<ProfileAssetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileAssetsViewModel get() {
    // The provider is queried on every call, and nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static EditProfileAssetsViewModelFactory create(
      Provider<ProfileAssetRepository> repositoryProvider) {
    return new EditProfileAssetsViewModelFactory(repositoryProvider);
  }

  public static EditProfileAssetsViewModel newInstance(ProfileAssetRepository repository) {
    return new EditProfileAssetsViewModel(repository);
  }
}
