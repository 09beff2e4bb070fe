/*
 * Creates IdentityVerificationViewModel for the injection graph. The factory stores a provider of
 * the identity repository. get() resolves that provider and routes the result through newInstance,
 * which calls the constructor.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity;

import com.obdavex.chat.feature.me.data.IdentityVerificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IdentityVerificationViewModelFactory implements Factory<IdentityVerificationViewModel> {
  /**
   * Kept as a provider so that resolving the repository waits until a view model is actually
   * requested.
   */
  public final Provider<IdentityVerificationRepository> repositoryProvider;

  public IdentityVerificationViewModelFactory(
      Provider<IdentityVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IdentityVerificationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; it only wraps the given provider in a new factory.
   */
  public static IdentityVerificationViewModelFactory create(
      Provider<IdentityVerificationRepository> repositoryProvider) {
    return new IdentityVerificationViewModelFactory(repositoryProvider);
  }

  public static IdentityVerificationViewModel newInstance(
      IdentityVerificationRepository repository) {
    return new IdentityVerificationViewModel(repository);
  }
}
