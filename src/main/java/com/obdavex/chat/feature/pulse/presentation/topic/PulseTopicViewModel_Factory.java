/*
 * Builds PulseTopicViewModel from a PulseTopicRepository provider. create stores the provider in a
 * new factory, get requests a repository on each call and hands it to newInstance, and newInstance
 * calls the constructor, so it also serves callers that already have a repository.
 */
package com.obdavex.chat.feature.pulse.presentation.topic;

import com.obdavex.chat.feature.pulse.data.PulseTopicRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PulseTopicViewModel_Factory implements Factory<PulseTopicViewModel> {
  public final Provider<PulseTopicRepository> repositoryProvider;

  public PulseTopicViewModel_Factory(Provider<PulseTopicRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PulseTopicViewModel get() {
    // Fetching the repository inside get rather than in the constructor gives a new view model per
    // call and leaves repository sharing to the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static PulseTopicViewModel_Factory create(
      Provider<PulseTopicRepository> repositoryProvider) {
    return new PulseTopicViewModel_Factory(repositoryProvider);
  }

  public static PulseTopicViewModel newInstance(PulseTopicRepository repository) {
    return new PulseTopicViewModel(repository);
  }
}
