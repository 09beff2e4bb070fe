/*
 * Builds BlockedUsersViewModel instances for the Dagger graph from two providers, one for
 * BlockedUsersRepository and one for AppConfigRepository. create() stores both, get() resolves
 * both at call time, and newInstance() lets generated component code construct the view model
 * directly.
 */
package com.obdavex.chat.feature.settings.presentation.blocked;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.settings.data.BlockedUsersRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockedUsersViewModelFactory implements Factory<BlockedUsersViewModel> {
  public final Provider<BlockedUsersRepository> repositoryProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public BlockedUsersViewModelFactory(Provider<BlockedUsersRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public BlockedUsersViewModel get() {
    // Arguments are fetched in the constructor's order, repository first and app config second.
    // Nothing is cached, so each call produces a new view model.
    return newInstance(repositoryProvider.get(), appConfigRepositoryProvider.get());
  }

  public static BlockedUsersViewModelFactory create(Provider<BlockedUsersRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new BlockedUsersViewModelFactory(repositoryProvider, appConfigRepositoryProvider);
  }

  /**
   * The parameter order here must match BlockedUsersViewModel's constructor.
   */
  public static BlockedUsersViewModel newInstance(BlockedUsersRepository repository,
      AppConfigRepository appConfigRepository) {
    return new BlockedUsersViewModel(repository, appConfigRepository);
  }
}
