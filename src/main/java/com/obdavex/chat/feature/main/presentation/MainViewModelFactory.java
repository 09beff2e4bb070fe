/*
 * Builds MainViewModel for the dependency graph from a single MessageBadgeRepository provider.
 * create wraps the provider, and newInstance calls the constructor directly.
 */
package com.obdavex.chat.feature.main.presentation;

import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This factory produces a MainViewModel, with one new instance
 * per get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModelFactory implements Factory<MainViewModel> {
  public final Provider<MessageBadgeRepository> badgeRepositoryProvider;

  public MainViewModelFactory(Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The badge repository is fetched from its provider on every call, so whether view models
    // share one repository is decided by that provider, not here.
    return newInstance(badgeRepositoryProvider.get());
  }

  public static MainViewModelFactory create(Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    return new MainViewModelFactory(badgeRepositoryProvider);
  }

  public static MainViewModel newInstance(MessageBadgeRepository badgeRepository) {
    return new MainViewModel(badgeRepository);
  }
}
