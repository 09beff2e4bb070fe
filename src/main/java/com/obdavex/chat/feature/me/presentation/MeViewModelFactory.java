/*
 * Creates MeViewModel for Dagger: get() resolves the single MeRepository provider and passes its
 * value through newInstance to the view model constructor, producing a new view model on each
 * call.
 */
package com.obdavex.chat.feature.me.presentation;

import com.obdavex.chat.feature.me.data.MeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeViewModelFactory implements Factory<MeViewModel> {
  public final Provider<MeRepository> repositoryProvider;

  /**
   * No null check is made; the provider is first used when get() runs.
   */
  public MeViewModelFactory(Provider<MeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MeViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MeViewModelFactory create(Provider<MeRepository> repositoryProvider) {
    return new MeViewModelFactory(repositoryProvider);
  }

  public static MeViewModel newInstance(MeRepository repository) {
    return new MeViewModel(repository);
  }
}
