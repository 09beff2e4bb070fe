/*
 * Builds InteractiveMessagesViewModel objects for Dagger from a single
 * InteractiveMessagesRepository provider. get() reads the provider and passes the repository to
 * newInstance, which calls the constructor. create wraps a provider without reading it.
 */
package com.obdavex.chat.feature.message.interactive.presentation;

import com.obdavex.chat.feature.message.interactive.data.InteractiveMessagesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InteractiveMessagesViewModelFactory implements Factory<InteractiveMessagesViewModel> {
  public final Provider<InteractiveMessagesRepository> repositoryProvider;

  public InteractiveMessagesViewModelFactory(
      Provider<InteractiveMessagesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InteractiveMessagesViewModel get() {
    // The provider is read on each call, so each view model gets whatever repository the provider
    // returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static InteractiveMessagesViewModelFactory create(
      Provider<InteractiveMessagesRepository> repositoryProvider) {
    return new InteractiveMessagesViewModelFactory(repositoryProvider);
  }

  public static InteractiveMessagesViewModel newInstance(
      InteractiveMessagesRepository repository) {
    return new InteractiveMessagesViewModel(repository);
  }
}
