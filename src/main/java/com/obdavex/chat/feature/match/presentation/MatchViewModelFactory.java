/*
 * Creates MatchViewModel instances from four providers: the match repository, the app config
 * repository, the presence source and the filter guide store. get pulls one value from each
 * provider in that order and passes them to newInstance, which runs the view model constructor,
 * while create only wraps the providers. With no scope recorded and newInstance always
 * constructing, each get returns a new view model.
 */
package com.obdavex.chat.feature.match.presentation;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.match.data.FilterGuideStore;
import com.obdavex.chat.feature.match.data.MatchRepository;
import com.obdavex.chat.feature.match.data.PresenceSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class MatchViewModelFactory implements Factory<MatchViewModel> {
  /**
   * Providers stay unresolved until get, so building the factory touches none of the dependencies.
   */
  public final Provider<MatchRepository> repositoryProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public final Provider<PresenceSource> presenceSourceProvider;

  public final Provider<FilterGuideStore> filterGuideStoreProvider;

  public MatchViewModelFactory(Provider<MatchRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<PresenceSource> presenceSourceProvider,
      Provider<FilterGuideStore> filterGuideStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.presenceSourceProvider = presenceSourceProvider;
    this.filterGuideStoreProvider = filterGuideStoreProvider;
  }

  @Override
  public MatchViewModel get() {
    // Every call queries all four providers afresh, so the view model gets whatever each provider
    // returns at that moment.
    return newInstance(repositoryProvider.get(), appConfigRepositoryProvider.get(), presenceSourceProvider.get(), filterGuideStoreProvider.get());
  }

  public static MatchViewModelFactory create(Provider<MatchRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<PresenceSource> presenceSourceProvider,
      Provider<FilterGuideStore> filterGuideStoreProvider) {
    return new MatchViewModelFactory(repositoryProvider, appConfigRepositoryProvider, presenceSourceProvider, filterGuideStoreProvider);
  }

  public static MatchViewModel newInstance(MatchRepository repository,
      AppConfigRepository appConfigRepository, PresenceSource presenceSource,
      FilterGuideStore filterGuideStore) {
    return new MatchViewModel(repository, appConfigRepository, presenceSource, filterGuideStore);
  }
}
