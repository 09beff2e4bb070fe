/*
 * Builds RestrictedAccountViewModel instances for dependency injection from two providers: the
 * auth repository and the session repository. The component obtains the factory through create.
 * Each get call reads both providers and hands their values to newInstance, which calls the
 * constructor.
 */
package com.obdavex.chat.feature.auth.presentation.restricted;

import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.auth.data.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestrictedAccountViewModelFactory implements Factory<RestrictedAccountViewModel> {
  public final Provider<AuthRepository> authRepositoryProvider;

  public final Provider<SessionRepository> sessionRepositoryProvider;

  public RestrictedAccountViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Each call asks both providers again and constructs a fresh view model. Any sharing of the
   * repositories comes from the providers' own scoping.
   */
  @Override
  public RestrictedAccountViewModel get() {
    return newInstance(authRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static RestrictedAccountViewModelFactory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new RestrictedAccountViewModelFactory(authRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * The arguments are passed in the constructor's order, auth first and session second. Their
   * types differ, so swapping them fails to compile.
   */
  public static RestrictedAccountViewModel newInstance(AuthRepository authRepository,
      SessionRepository sessionRepository) {
    return new RestrictedAccountViewModel(authRepository, sessionRepository);
  }
}
