/*
 * Dagger factory for SystemNoticeViewModel: each get() asks repositoryProvider for a
 * SystemNoticeRepository and passes it to newInstance, which calls the constructor. create only
 * stores the provider, so nothing is resolved until get() runs, and this class keeps no instance
 * between calls.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation;

import com.obdavex.chat.feature.message.systemnotice.data.SystemNoticeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SystemNoticeViewModelFactory implements Factory<SystemNoticeViewModel> {
  public final Provider<SystemNoticeRepository> repositoryProvider;

  public SystemNoticeViewModelFactory(Provider<SystemNoticeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SystemNoticeViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SystemNoticeViewModelFactory create(
      Provider<SystemNoticeRepository> repositoryProvider) {
    return new SystemNoticeViewModelFactory(repositoryProvider);
  }

  /**
   * Takes an already resolved repository, for callers that do not go through a provider.
   */
  public static SystemNoticeViewModel newInstance(SystemNoticeRepository repository) {
    return new SystemNoticeViewModel(repository);
  }
}
