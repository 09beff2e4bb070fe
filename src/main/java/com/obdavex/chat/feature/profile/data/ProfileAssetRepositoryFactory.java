/*
 * Produces ProfileAssetRepository instances for Dagger, combining a ProfileAssetApi client, an
 * ApiCallExecutor and an ObjectStorageImageUploader. Each get() resolves the three providers and
 * passes the results to newInstance, which invokes the constructor. create only records the
 * providers, so nothing is resolved at creation time. No instance is held here, so every get()
 * yields a new repository.
 */
package com.obdavex.chat.feature.profile.data;

import com.obdavex.chat.core.media.ObjectStorageImageUploader;
import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import profile.data.remote.ProfileAssetApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileAssetRepositoryFactory implements Factory<ProfileAssetRepository> {
  public final Provider<ProfileAssetApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<ObjectStorageImageUploader> imageUploaderProvider;

  public ProfileAssetRepositoryFactory(Provider<ProfileAssetApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.imageUploaderProvider = imageUploaderProvider;
  }

  @Override
  public ProfileAssetRepository get() {
    // Provider calls happen in argument order, api first and image uploader last; if one throws,
    // the later ones are not called.
    return newInstance(apiProvider.get(), executorProvider.get(), imageUploaderProvider.get());
  }

  public static ProfileAssetRepositoryFactory create(Provider<ProfileAssetApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    return new ProfileAssetRepositoryFactory(apiProvider, executorProvider, imageUploaderProvider);
  }

  public static ProfileAssetRepository newInstance(ProfileAssetApi api, ApiCallExecutor executor,
      ObjectStorageImageUploader imageUploader) {
    return new ProfileAssetRepository(api, executor, imageUploader);
  }
}
