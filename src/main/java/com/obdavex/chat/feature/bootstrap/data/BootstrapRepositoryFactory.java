/*
 * Builds BootstrapRepository instances for the dependency graph from four providers: the
 * login-init API, the call executor, request metadata and the app config repository. The graph
 * calls create once with the providers, then calls get each time it needs a repository. get pulls
 * a value from every provider and hands them to newInstance, which calls the constructor in the
 * same argument order.
 */
package com.obdavex.chat.feature.bootstrap.data;

import app.config.AppConfigRepository;
import app.login.LoginInitApi;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.network.RequestMetadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BootstrapRepositoryFactory implements Factory<BootstrapRepository> {
  public final Provider<LoginInitApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<RequestMetadata> metadataProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public BootstrapRepositoryFactory(Provider<LoginInitApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<RequestMetadata> metadataProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.metadataProvider = metadataProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public BootstrapRepository get() {
    // The providers are queried on every call in the order api, executor, metadata, config, and
    // nothing is cached here, so each call builds a new BootstrapRepository.
    return newInstance(apiProvider.get(), executorProvider.get(), metadataProvider.get(), appConfigRepositoryProvider.get());
  }

  public static BootstrapRepositoryFactory create(Provider<LoginInitApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<RequestMetadata> metadataProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new BootstrapRepositoryFactory(apiProvider, executorProvider, metadataProvider, appConfigRepositoryProvider);
  }

  public static BootstrapRepository newInstance(LoginInitApi api, ApiCallExecutor executor,
      RequestMetadata metadata, AppConfigRepository appConfigRepository) {
    return new BootstrapRepository(api, executor, metadata, appConfigRepository);
  }
}
