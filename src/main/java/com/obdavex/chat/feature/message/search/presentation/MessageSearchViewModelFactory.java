package com.obdavex.chat.feature.message.search.presentation;

import com.obdavex.chat.feature.message.search.data.MessageSearchRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Creates MessageSearchViewModel from the repository provider.
 */
@e_2
@v_2
@w_2
public final class MessageSearchViewModelFactory implements h_2<MessageSearchViewModel> {
  public final s_2<MessageSearchRepository> repositoryProvider;

  public MessageSearchViewModelFactory(s_2<MessageSearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MessageSearchViewModel get() {
    // Reads the provider on each call and always constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static MessageSearchViewModelFactory create(
      s_2<MessageSearchRepository> repositoryProvider) {
    return new MessageSearchViewModelFactory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a given repository, without the provider.
   */
  public static MessageSearchViewModel newInstance(MessageSearchRepository repository) {
    return new MessageSearchViewModel(repository);
  }
}
