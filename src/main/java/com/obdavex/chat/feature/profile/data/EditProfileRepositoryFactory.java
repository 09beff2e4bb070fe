/*
 * Builds EditProfileRepository instances for Dagger from a UserInfoApi client, an ApiCallExecutor
 * and an ObjectStorageImageUploader. get() resolves all three providers each time and hands the
 * values to newInstance, which calls the constructor, while create only stores the providers. Any
 * reuse of a repository has to come from whatever wraps this factory.
 */
package com.obdavex.chat.feature.profile.data;

import com.obdavex.chat.core.media.ObjectStorageImageUploader;
import com.obdavex.chat.core.network.ApiCallExecutor;
import profile.data.remote.UserInfoApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditProfileRepositoryFactory implements Factory<EditProfileRepository> {
  public final Provider<UserInfoApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<ObjectStorageImageUploader> imageUploaderProvider;

  public EditProfileRepositoryFactory(Provider<UserInfoApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.imageUploaderProvider = imageUploaderProvider;
  }

  @Override
  public EditProfileRepository get() {
    // The providers are called left to right: api, executor, then image uploader.
    return newInstance(apiProvider.get(), executorProvider.get(), imageUploaderProvider.get());
  }

  public static EditProfileRepositoryFactory create(Provider<UserInfoApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    return new EditProfileRepositoryFactory(apiProvider, executorProvider, imageUploaderProvider);
  }

  /**
   * Lets code that already has the three dependencies construct a repository directly.
   */
  public static EditProfileRepository newInstance(UserInfoApi api, ApiCallExecutor executor,
      ObjectStorageImageUploader imageUploader) {
    return new EditProfileRepository(api, executor, imageUploader);
  }
}
