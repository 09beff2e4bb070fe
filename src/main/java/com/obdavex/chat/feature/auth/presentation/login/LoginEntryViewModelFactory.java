/*
 * Builds LoginEntryViewModel instances for dependency injection from three providers: the app
 * config repository, the agreement links and the auth repository. The component gets this factory
 * through create. Each get call then reads the providers and passes their values to newInstance,
 * which calls the constructor directly.
 */
package com.obdavex.chat.feature.auth.presentation.login;

import app.config.AgreementLinks;
import app.config.AppConfigRepository;

import com.obdavex.chat.feature.auth.data.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginEntryViewModelFactory implements Factory<LoginEntryViewModel> {
  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public final Provider<AgreementLinks> agreementUrlsProvider;

  public final Provider<AuthRepository> authRepositoryProvider;

  public LoginEntryViewModelFactory(Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<AgreementLinks> agreementUrlsProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.agreementUrlsProvider = agreementUrlsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Every call asks each provider again and returns a new view model. Whether the dependencies are
   * shared between view models is decided by the providers, not by this method.
   */
  @Override
  public LoginEntryViewModel get() {
    return newInstance(appConfigRepositoryProvider.get(), agreementUrlsProvider.get(), authRepositoryProvider.get());
  }

  public static LoginEntryViewModelFactory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<AgreementLinks> agreementUrlsProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new LoginEntryViewModelFactory(appConfigRepositoryProvider, agreementUrlsProvider, authRepositoryProvider);
  }

  /**
   * The argument order matches the constructor's order: config, agreement links, auth. The three
   * parameter types differ, so a mismatch with the constructor fails to compile rather than
   * passing a wrong value.
   */
  public static LoginEntryViewModel newInstance(AppConfigRepository appConfigRepository,
      AgreementLinks agreementUrls, AuthRepository authRepository) {
    return new LoginEntryViewModel(appConfigRepository, agreementUrls, authRepository);
  }
}
