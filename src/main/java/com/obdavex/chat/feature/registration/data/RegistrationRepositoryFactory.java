/*
 * Supplies RegistrationRepository instances to Dagger from three providers: the remote
 * RegistrationApi, an ApiCallExecutor and an AvatarUploader. The static create wraps the providers
 * in a factory, get resolves all three at call time, and newInstance passes them to the repository
 * constructor in that same order.
 */
package com.obdavex.chat.feature.registration.data;

import registration.data.remote.RegistrationApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RegistrationRepositoryFactory implements Factory<RegistrationRepository> {
  public final Provider<RegistrationApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<AvatarUploader> avatarUploaderProvider;

  public RegistrationRepositoryFactory(Provider<RegistrationApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<AvatarUploader> avatarUploaderProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.avatarUploaderProvider = avatarUploaderProvider;
  }

  @Override
  public RegistrationRepository get() {
    // All three providers are resolved in argument order on every call and nothing is kept between
    // calls, so each get builds a new repository; a failure in any provider leaves get before the
    // constructor runs.
    return newInstance(apiProvider.get(), executorProvider.get(), avatarUploaderProvider.get());
  }

  public static RegistrationRepositoryFactory create(Provider<RegistrationApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<AvatarUploader> avatarUploaderProvider) {
    return new RegistrationRepositoryFactory(apiProvider, executorProvider, avatarUploaderProvider);
  }

  public static RegistrationRepository newInstance(RegistrationApi api, ApiCallExecutor executor,
      AvatarUploader avatarUploader) {
    return new RegistrationRepository(api, executor, avatarUploader);
  }
}
