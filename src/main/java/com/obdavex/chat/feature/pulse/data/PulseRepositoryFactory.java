/*
 * Dagger factory for PulseRepository that combines the post-interaction API, a call executor and a
 * CommentImageUploader into a new repository on each get call.
 */
package com.obdavex.chat.feature.pulse.data;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pulse.data.remote.PostInteractionApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PulseRepositoryFactory implements Factory<PulseRepository> {
  public final Provider<PostInteractionApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  /**
   * Typed as the interface, so whichever binding supplies CommentImageUploader decides the upload
   * behaviour the repository sees.
   */
  public final Provider<CommentImageUploader> commentImageUploaderProvider;

  public PulseRepositoryFactory(Provider<PostInteractionApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<CommentImageUploader> commentImageUploaderProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.commentImageUploaderProvider = commentImageUploaderProvider;
  }

  @Override
  public PulseRepository get() {
    // Resolves all three providers on every call, in constructor order, so each call produces a
    // separate repository instance.
    return newInstance(apiProvider.get(), executorProvider.get(), commentImageUploaderProvider.get());
  }

  public static PulseRepositoryFactory create(Provider<PostInteractionApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<CommentImageUploader> commentImageUploaderProvider) {
    // Stores the providers without resolving them.
    return new PulseRepositoryFactory(apiProvider, executorProvider, commentImageUploaderProvider);
  }

  public static PulseRepository newInstance(PostInteractionApi api, ApiCallExecutor executor,
      CommentImageUploader commentImageUploader) {
    // Lets callers with ready dependencies bypass the providers.
    return new PulseRepository(api, executor, commentImageUploader);
  }
}
