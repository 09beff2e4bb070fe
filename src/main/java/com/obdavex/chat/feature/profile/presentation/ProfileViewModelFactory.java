/*
 * Builds profile view models for Dagger. The factory holds providers for the profile repository
 * and the session repository. Each get call pulls a value from both providers and passes them to
 * newInstance, which calls the view model constructor. The static create and newInstance methods
 * let generated component code build the factory or the view model directly.
 */
package com.obdavex.chat.feature.profile.presentation;

import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.profile.data.ProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  public final Provider<ProfileRepository> repositoryProvider;

  public final Provider<SessionRepository> sessionRepositoryProvider;

  public ProfileViewModelFactory(Provider<ProfileRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Both providers are queried on every call, and nothing is cached here, so repeated calls
    // build separate view models.
    return newInstance(repositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static ProfileViewModelFactory create(Provider<ProfileRepository> repositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ProfileViewModelFactory(repositoryProvider, sessionRepositoryProvider);
  }

  public static ProfileViewModel newInstance(ProfileRepository repository,
      SessionRepository sessionRepository) {
    return new ProfileViewModel(repository, sessionRepository);
  }
}
