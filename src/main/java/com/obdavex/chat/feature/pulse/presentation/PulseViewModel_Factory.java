/*
 * Builds PulseViewModel from a PulseRepository provider. create wraps the provider, each get call
 * asks it for a repository, and newInstance passes that repository to the constructor.
 */
package com.obdavex.chat.feature.pulse.presentation;

import com.obdavex.chat.feature.pulse.data.PulseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PulseViewModel_Factory implements Factory<PulseViewModel> {
  public final Provider<PulseRepository> repositoryProvider;

  public PulseViewModel_Factory(Provider<PulseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PulseViewModel get() {
    // The repository is fetched on every call rather than once at construction, so each call
    // yields a new view model, and whether those view models share one repository depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static PulseViewModel_Factory create(Provider<PulseRepository> repositoryProvider) {
    return new PulseViewModel_Factory(repositoryProvider);
  }

  public static PulseViewModel newInstance(PulseRepository repository) {
    return new PulseViewModel(repository);
  }
}
