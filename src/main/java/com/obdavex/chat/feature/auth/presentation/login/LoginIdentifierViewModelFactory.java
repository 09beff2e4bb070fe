/*
 * Builds LoginIdentifierViewModel instances for dependency injection from three providers: the app
 * config repository, the auth repository and the auth request store. The component gets this
 * factory through create. Each get call then reads all three providers and passes their values to
 * newInstance, which calls the constructor directly.
 */
package com.obdavex.chat.feature.auth.presentation.login;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.auth.data.AuthRepository;
import com.obdavex.chat.feature.auth.data.AuthRequestStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginIdentifierViewModelFactory implements Factory<LoginIdentifierViewModel> {
  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public final Provider<AuthRepository> authRepositoryProvider;

  public final Provider<AuthRequestStore> requestStoreProvider;

  public LoginIdentifierViewModelFactory(Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthRequestStore> requestStoreProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.requestStoreProvider = requestStoreProvider;
  }

  /**
   * Every call asks each provider again and returns a new view model. Whether the repositories or
   * the request store are shared between instances depends on how those providers are scoped, not
   * on this factory.
   */
  @Override
  public LoginIdentifierViewModel get() {
    return newInstance(appConfigRepositoryProvider.get(), authRepositoryProvider.get(), requestStoreProvider.get());
  }

  public static LoginIdentifierViewModelFactory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthRequestStore> requestStoreProvider) {
    return new LoginIdentifierViewModelFactory(appConfigRepositoryProvider, authRepositoryProvider, requestStoreProvider);
  }

  /**
   * The parameter order matches the constructor's order: config, auth repository, request store.
   * The three types differ, so a mismatch fails to compile instead of swapping values.
   */
  public static LoginIdentifierViewModel newInstance(AppConfigRepository appConfigRepository,
      AuthRepository authRepository, AuthRequestStore requestStore) {
    return new LoginIdentifierViewModel(appConfigRepository, authRepository, requestStore);
  }
}
