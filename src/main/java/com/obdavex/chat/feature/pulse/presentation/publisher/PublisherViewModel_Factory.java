/*
 * Builds PublisherViewModel from a PublisherRepository provider. create only wraps the provider.
 * Each get call requests a repository and passes it to newInstance, which invokes the constructor
 * directly, so callers that already hold a repository can skip the provider.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher;

import com.obdavex.chat.feature.pulse.data.PublisherRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PublisherViewModel_Factory implements Factory<PublisherViewModel> {
  public final Provider<PublisherRepository> repositoryProvider;

  public PublisherViewModel_Factory(Provider<PublisherRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PublisherViewModel get() {
    // The repository is requested per call instead of cached, so each get yields a fresh view
    // model, and repository sharing follows the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static PublisherViewModel_Factory create(
      Provider<PublisherRepository> repositoryProvider) {
    return new PublisherViewModel_Factory(repositoryProvider);
  }

  public static PublisherViewModel newInstance(PublisherRepository repository) {
    return new PublisherViewModel(repository);
  }
}
