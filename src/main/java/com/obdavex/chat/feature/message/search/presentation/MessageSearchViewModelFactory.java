/*
 * Builds MessageSearchViewModel objects for Dagger from a single MessageSearchRepository provider.
 * get() reads the provider and hands the repository to newInstance, which calls the constructor.
 * create wraps a provider without reading it.
 */
package com.obdavex.chat.feature.message.search.presentation;

import com.obdavex.chat.feature.message.search.data.MessageSearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessageSearchViewModelFactory implements Factory<MessageSearchViewModel> {
  public final Provider<MessageSearchRepository> repositoryProvider;

  public MessageSearchViewModelFactory(Provider<MessageSearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MessageSearchViewModel get() {
    // Each call reads the provider again.
    return newInstance(repositoryProvider.get());
  }

  public static MessageSearchViewModelFactory create(
      Provider<MessageSearchRepository> repositoryProvider) {
    return new MessageSearchViewModelFactory(repositoryProvider);
  }

  public static MessageSearchViewModel newInstance(MessageSearchRepository repository) {
    return new MessageSearchViewModel(repository);
  }
}
