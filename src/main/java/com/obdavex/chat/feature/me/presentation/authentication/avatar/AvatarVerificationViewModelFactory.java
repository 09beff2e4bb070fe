/*
 * Supplies AvatarVerificationViewModel objects. create() wraps the repository provider, and every
 * get() asks that provider for a repository and hands it to newInstance, which calls the view
 * model constructor directly.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar;

import com.obdavex.chat.feature.me.data.AvatarVerificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AvatarVerificationViewModelFactory implements Factory<AvatarVerificationViewModel> {
  public final Provider<AvatarVerificationRepository> repositoryProvider;

  public AvatarVerificationViewModelFactory(
      Provider<AvatarVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AvatarVerificationViewModel get() {
    // The repository is fetched on each call, so each view model gets whatever instance the
    // provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static AvatarVerificationViewModelFactory create(
      Provider<AvatarVerificationRepository> repositoryProvider) {
    return new AvatarVerificationViewModelFactory(repositoryProvider);
  }

  /**
   * This is static, so a caller that already holds a repository can build the view model without a
   * factory object.
   */
  public static AvatarVerificationViewModel newInstance(AvatarVerificationRepository repository) {
    return new AvatarVerificationViewModel(repository);
  }
}
