/*
 * Supplies TaskCenterRepository through Dagger: providers for TaskCenterApi and ApiCallExecutor
 * are captured at construction, then resolved on every get() call and passed to newInstance, which
 * calls the repository constructor.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.TaskCenterApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TaskCenterRepositoryFactory implements Factory<TaskCenterRepository> {
  public final Provider<TaskCenterApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public TaskCenterRepositoryFactory(Provider<TaskCenterApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public TaskCenterRepository get() {
    // Builds a fresh repository on every call; this method keeps no cached instance.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  /**
   * Resolves nothing; it only stores the providers for later get() calls.
   */
  public static TaskCenterRepositoryFactory create(Provider<TaskCenterApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new TaskCenterRepositoryFactory(apiProvider, executorProvider);
  }

  public static TaskCenterRepository newInstance(TaskCenterApi api, ApiCallExecutor executor) {
    return new TaskCenterRepository(api, executor);
  }
}
