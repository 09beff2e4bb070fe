/*
 * Dagger factory for PublisherRepository, which needs the post API, a call executor, image and
 * video object-storage uploaders and a video transcoder. It keeps one provider per dependency and
 * resolves all five on each get call, so every call yields a new repository.
 */
package com.obdavex.chat.feature.pulse.data;

import com.obdavex.chat.core.media.ObjectStorageImageUploader;
import com.obdavex.chat.core.media.ObjectStorageVideoUploader;
import com.obdavex.chat.core.media.VideoTranscoder;
import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pulse.data.remote.PostApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PublisherRepositoryFactory implements Factory<PublisherRepository> {
  /**
   * Each provider field is read only in get, so creating the factory builds none of the
   * dependencies.
   */
  public final Provider<PostApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<ObjectStorageImageUploader> imageUploaderProvider;

  public final Provider<ObjectStorageVideoUploader> videoUploaderProvider;

  public final Provider<VideoTranscoder> videoTranscoderProvider;

  public PublisherRepositoryFactory(Provider<PostApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<ObjectStorageImageUploader> imageUploaderProvider,
      Provider<ObjectStorageVideoUploader> videoUploaderProvider,
      Provider<VideoTranscoder> videoTranscoderProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.imageUploaderProvider = imageUploaderProvider;
    this.videoUploaderProvider = videoUploaderProvider;
    this.videoTranscoderProvider = videoTranscoderProvider;
  }

  @Override
  public PublisherRepository get() {
    // Resolves the providers left to right in constructor order; a provider that throws stops the
    // call before the repository is built.
    return newInstance(apiProvider.get(), executorProvider.get(), imageUploaderProvider.get(), videoUploaderProvider.get(), videoTranscoderProvider.get());
  }

  public static PublisherRepositoryFactory create(Provider<PostApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<ObjectStorageImageUploader> imageUploaderProvider,
      Provider<ObjectStorageVideoUploader> videoUploaderProvider,
      Provider<VideoTranscoder> videoTranscoderProvider) {
    // Only stores the providers; no dependency is resolved here.
    return new PublisherRepositoryFactory(apiProvider, executorProvider, imageUploaderProvider, videoUploaderProvider, videoTranscoderProvider);
  }

  public static PublisherRepository newInstance(PostApi api, ApiCallExecutor executor,
      ObjectStorageImageUploader imageUploader, ObjectStorageVideoUploader videoUploader,
      VideoTranscoder videoTranscoder) {
    // Argument order must match PublisherRepository's constructor, and the five parameters have
    // distinct types, so a swap fails to compile rather than miswiring.
    return new PublisherRepository(api, executor, imageUploader, videoUploader, videoTranscoder);
  }
}
