/*
 * Builds ApiCallExecutor from a ConnectivityMonitor and the SessionRepository, with no qualifiers
 * on either dependency. The binding is unscoped, so each consumer, including both object storage
 * uploaders, receives its own executor, while the monitor and repository it wraps come from their
 * own bindings.
 */
package com.obdavex.chat.core.network;

import com.obdavex.chat.core.session.SessionRepository;

import app.connectivity.ConnectivityMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApiCallExecutorFactory implements Factory<ApiCallExecutor> {
  public final Provider<ConnectivityMonitor> connectivityProvider;

  public final Provider<SessionRepository> sessionRepositoryProvider;

  public ApiCallExecutorFactory(Provider<ConnectivityMonitor> connectivityProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.connectivityProvider = connectivityProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ApiCallExecutor get() {
    // Both providers are resolved at the moment get() runs, so the executor is built from
    // whichever instances those bindings return at that time.
    return provideInstance(connectivityProvider.get(), sessionRepositoryProvider.get());
  }

  public static ApiCallExecutorFactory create(Provider<ConnectivityMonitor> connectivityProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ApiCallExecutorFactory(connectivityProvider, sessionRepositoryProvider);
  }

  public static ApiCallExecutor provideInstance(ConnectivityMonitor connectivity,
      SessionRepository sessionRepository) {
    // Calls the constructor directly, so no null check is needed.
    return new ApiCallExecutor(connectivity, sessionRepository);
  }
}
