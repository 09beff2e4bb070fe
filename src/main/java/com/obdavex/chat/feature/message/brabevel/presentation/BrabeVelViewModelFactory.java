/*
 * Dagger factory for BrabeVelViewModel: get() pulls one BrabeVelRepository from repositoryProvider
 * and passes it to newInstance, which calls the view model constructor. create wraps a provider
 * without resolving it, so the repository is only requested when get() runs.
 */
package com.obdavex.chat.feature.message.brabevel.presentation;

import com.obdavex.chat.feature.message.brabevel.data.BrabeVelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrabeVelViewModelFactory implements Factory<BrabeVelViewModel> {
  public final Provider<BrabeVelRepository> repositoryProvider;

  public BrabeVelViewModelFactory(Provider<BrabeVelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BrabeVelViewModel get() {
    // Whether each view model gets its own repository depends on the provider passed in, since
    // this factory keeps nothing between calls.
    return newInstance(repositoryProvider.get());
  }

  public static BrabeVelViewModelFactory create(Provider<BrabeVelRepository> repositoryProvider) {
    return new BrabeVelViewModelFactory(repositoryProvider);
  }

  public static BrabeVelViewModel newInstance(BrabeVelRepository repository) {
    return new BrabeVelViewModel(repository);
  }
}
