/*
 * Constructs RegistrationViewModel for Dagger from four dependencies: the registration repository,
 * the app configuration repository, the SavedStateHandle of the hosting screen and a
 * BeautyInitializer. create stores the providers, and get resolves them all at call time and hands
 * them to newInstance. newInstance then calls the view model constructor with the arguments in
 * that same order.
 */
package com.obdavex.chat.feature.registration.presentation;

import androidx.lifecycle.SavedStateHandle;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.registration.data.BeautyInitializer;
import com.obdavex.chat.feature.registration.data.RegistrationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RegistrationViewModelFactory implements Factory<RegistrationViewModel> {
  public final Provider<RegistrationRepository> repositoryProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * This provider is resolved again on every get, so each view model receives the handle that is
   * bound where get is called.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<BeautyInitializer> beautyInitializerProvider;

  public RegistrationViewModelFactory(Provider<RegistrationRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BeautyInitializer> beautyInitializerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.beautyInitializerProvider = beautyInitializerProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // Resolves all four providers on every call, in constructor order, so no instance is reused
    // between calls; if any provider throws, get fails before the view model is built.
    return newInstance(repositoryProvider.get(), appConfigRepositoryProvider.get(), savedStateHandleProvider.get(), beautyInitializerProvider.get());
  }

  public static RegistrationViewModelFactory create(
      Provider<RegistrationRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BeautyInitializer> beautyInitializerProvider) {
    return new RegistrationViewModelFactory(repositoryProvider, appConfigRepositoryProvider, savedStateHandleProvider, beautyInitializerProvider);
  }

  /**
   * get relies on this method, and it can also be called directly when the four dependencies are
   * already at hand, bypassing the providers entirely.
   */
  public static RegistrationViewModel newInstance(RegistrationRepository repository,
      AppConfigRepository appConfigRepository, SavedStateHandle savedStateHandle,
      BeautyInitializer beautyInitializer) {
    return new RegistrationViewModel(repository, appConfigRepository, savedStateHandle, beautyInitializer);
  }
}
