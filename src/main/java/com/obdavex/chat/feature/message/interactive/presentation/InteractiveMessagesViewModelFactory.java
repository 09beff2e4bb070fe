package com.obdavex.chat.feature.message.interactive.presentation;

import com.obdavex.chat.feature.message.interactive.data.InteractiveMessagesRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Creates InteractiveMessagesViewModel from the repository provider.
 */
@e_2
@v_2
@w_2
public final class InteractiveMessagesViewModelFactory implements h_2<InteractiveMessagesViewModel> {
  public final s_2<InteractiveMessagesRepository> repositoryProvider;

  public InteractiveMessagesViewModelFactory(
      s_2<InteractiveMessagesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InteractiveMessagesViewModel get() {
    // Reads the provider on each call and always constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static InteractiveMessagesViewModelFactory create(
      s_2<InteractiveMessagesRepository> repositoryProvider) {
    return new InteractiveMessagesViewModelFactory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a given repository, without going through the provider.
   */
  public static InteractiveMessagesViewModel newInstance(
      InteractiveMessagesRepository repository) {
    return new InteractiveMessagesViewModel(repository);
  }
}
