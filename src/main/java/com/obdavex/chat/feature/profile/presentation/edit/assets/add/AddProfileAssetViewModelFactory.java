/*
 * Builds AddProfileAssetViewModel instances for Dagger. The factory holds a provider for
 * ProfileAssetRepository, and on each get() it pulls a repository from it and passes it to
 * newInstance, which calls the view model constructor. Nothing is cached here, so every get()
 * yields a new view model.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add;

import com.obdavex.chat.feature.profile.data.ProfileAssetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddProfileAssetViewModelFactory implements Factory<AddProfileAssetViewModel> {
  public final Provider<ProfileAssetRepository> repositoryProvider;

  public AddProfileAssetViewModelFactory(Provider<ProfileAssetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddProfileAssetViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AddProfileAssetViewModelFactory create(
      Provider<ProfileAssetRepository> repositoryProvider) {
    return new AddProfileAssetViewModelFactory(repositoryProvider);
  }

  /**
   * Being static, this lets a caller that already holds a repository build the view model without
   * a provider.
   */
  public static AddProfileAssetViewModel newInstance(ProfileAssetRepository repository) {
    return new AddProfileAssetViewModel(repository);
  }
}
