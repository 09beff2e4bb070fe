/*
 * Builds ProfileAuthenticationViewModel instances for the injection graph. The component hands in
 * a provider of the repository. Each get() pulls a repository from that provider and passes it to
 * the static newInstance wrapper, which calls the constructor.
 */
package com.obdavex.chat.feature.me.presentation.authentication;

import com.obdavex.chat.feature.me.data.ProfileAuthenticationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileAuthenticationViewModelFactory implements Factory<ProfileAuthenticationViewModel> {
  /**
   * This holds a provider rather than a resolved repository, so the lookup happens at each get().
   * The provider's own binding then decides whether repositories are shared or fresh.
   */
  public final Provider<ProfileAuthenticationRepository> repositoryProvider;

  public ProfileAuthenticationViewModelFactory(
      Provider<ProfileAuthenticationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileAuthenticationViewModel get() {
    // A new view model is built on every call; nothing here caches it.
    return newInstance(repositoryProvider.get());
  }

  public static ProfileAuthenticationViewModelFactory create(
      Provider<ProfileAuthenticationRepository> repositoryProvider) {
    return new ProfileAuthenticationViewModelFactory(repositoryProvider);
  }

  public static ProfileAuthenticationViewModel newInstance(
      ProfileAuthenticationRepository repository) {
    return new ProfileAuthenticationViewModel(repository);
  }
}
