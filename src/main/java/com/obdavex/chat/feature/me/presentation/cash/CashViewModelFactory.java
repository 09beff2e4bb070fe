/*
 * Builds CashViewModel from two dependencies. The factory keeps providers for the cash repository
 * and the app config repository. Each get() resolves both and passes them, in that order, to
 * newInstance, which calls the constructor.
 */
package com.obdavex.chat.feature.me.presentation.cash;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.me.data.CashRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CashViewModelFactory implements Factory<CashViewModel> {
  public final Provider<CashRepository> repositoryProvider;

  /**
   * The second dependency, resolved alongside the repository on every get().
   */
  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public CashViewModelFactory(Provider<CashRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public CashViewModel get() {
    // The argument order must match newInstance and the constructor: repository first, config
    // second. Swapping the two would not compile, since their types differ.
    return newInstance(repositoryProvider.get(), appConfigRepositoryProvider.get());
  }

  public static CashViewModelFactory create(Provider<CashRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new CashViewModelFactory(repositoryProvider, appConfigRepositoryProvider);
  }

  public static CashViewModel newInstance(CashRepository repository,
      AppConfigRepository appConfigRepository) {
    return new CashViewModel(repository, appConfigRepository);
  }
}
