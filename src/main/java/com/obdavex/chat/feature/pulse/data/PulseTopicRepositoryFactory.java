/*
 * Dagger factory that builds a PulseTopicRepository from a TopicApi and an ApiCallExecutor,
 * resolving both providers each time get runs.
 */
package com.obdavex.chat.feature.pulse.data;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pulse.data.remote.TopicApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PulseTopicRepositoryFactory implements Factory<PulseTopicRepository> {
  public final Provider<TopicApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public PulseTopicRepositoryFactory(Provider<TopicApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public PulseTopicRepository get() {
    // This factory does no caching, so two get calls give two repository instances, though the API
    // and executor may be shared if their own bindings are scoped.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static PulseTopicRepositoryFactory create(Provider<TopicApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    // Keeps the providers unresolved until get.
    return new PulseTopicRepositoryFactory(apiProvider, executorProvider);
  }

  public static PulseTopicRepository newInstance(TopicApi api, ApiCallExecutor executor) {
    // Used by get and by callers that already hold both dependencies.
    return new PulseTopicRepository(api, executor);
  }
}
