/*
 * Builds NoticeSettingsViewModel instances for Dagger. The graph creates this factory through
 * create with a SettingsRepository provider, and each get call takes a repository from that
 * provider and passes it to newInstance, which runs the view model constructor.
 */
package com.obdavex.chat.feature.settings.presentation.notice;

import com.obdavex.chat.feature.settings.data.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoticeSettingsViewModelFactory implements Factory<NoticeSettingsViewModel> {
  public final Provider<SettingsRepository> repositoryProvider;

  public NoticeSettingsViewModelFactory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NoticeSettingsViewModel get() {
    // Each call constructs a new view model, so nothing is cached in this factory.
    return newInstance(repositoryProvider.get());
  }

  public static NoticeSettingsViewModelFactory create(
      Provider<SettingsRepository> repositoryProvider) {
    return new NoticeSettingsViewModelFactory(repositoryProvider);
  }

  public static NoticeSettingsViewModel newInstance(SettingsRepository repository) {
    return new NoticeSettingsViewModel(repository);
  }
}
