/*
 * Builds ImSessionCoordinator for Dagger from nine providers: the IM token repository, sessions,
 * preferences, connectivity monitor, an active flow holder, the IM connection, a backoff policy, a
 * connection keep-alive and an application coroutine scope. The constructor and create only store
 * the providers. get resolves all nine in one call and passes them by position to newInstance,
 * which calls the coordinator's constructor. No provider is read before get, so each dependency is
 * first touched only when a coordinator is requested.
 */
package com.obdavex.chat.app.im;

import app.connectivity.ConnectivityMonitor;
import app.lifecycle.ActiveFlowHolder;

import com.obdavex.chat.core.datastore.AppPreferences;
import com.obdavex.chat.core.im.ImConnectionKeepAlive;
import com.obdavex.chat.core.session.SessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class ImSessionCoordinator_Factory implements Factory<ImSessionCoordinator> {
  /**
   * Field order mirrors the parameters of ImSessionCoordinator's constructor. Adding a dependency
   * needs matching changes to the fields, this constructor, create, get and newInstance.
   */
  public final Provider<ImTokenRepository> repository;

  public final Provider<SessionRepository> sessions;

  public final Provider<AppPreferences> preferences;

  public final Provider<ConnectivityMonitor> connectivity;

  public final Provider<ActiveFlowHolder> foreground;

  public final Provider<ImConnection> connection;

  public final Provider<BackoffPolicy> policy;

  public final Provider<ImConnectionKeepAlive> keepAlive;

  public final Provider<CoroutineScope> applicationScope;

  public ImSessionCoordinator_Factory(Provider<ImTokenRepository> repository,
      Provider<SessionRepository> sessions, Provider<AppPreferences> preferences,
      Provider<ConnectivityMonitor> connectivity, Provider<ActiveFlowHolder> foreground,
      Provider<ImConnection> connection, Provider<BackoffPolicy> policy,
      Provider<ImConnectionKeepAlive> keepAlive, Provider<CoroutineScope> applicationScope) {
    this.repository = repository;
    this.sessions = sessions;
    this.preferences = preferences;
    this.connectivity = connectivity;
    this.foreground = foreground;
    this.connection = connection;
    this.policy = policy;
    this.keepAlive = keepAlive;
    this.applicationScope = applicationScope;
  }

  @Override
  public ImSessionCoordinator get() {
    // Arguments are evaluated left to right, so repository is resolved first and applicationScope
    // last. A provider that throws stops the build before the providers after it are read.
    return newInstance(repository.get(), sessions.get(), preferences.get(), connectivity.get(), foreground.get(), connection.get(), policy.get(), keepAlive.get(), applicationScope.get());
  }

  public static ImSessionCoordinator_Factory create(Provider<ImTokenRepository> repository,
      Provider<SessionRepository> sessions, Provider<AppPreferences> preferences,
      Provider<ConnectivityMonitor> connectivity, Provider<ActiveFlowHolder> foreground,
      Provider<ImConnection> connection, Provider<BackoffPolicy> policy,
      Provider<ImConnectionKeepAlive> keepAlive, Provider<CoroutineScope> applicationScope) {
    return new ImSessionCoordinator_Factory(repository, sessions, preferences, connectivity, foreground, connection, policy, keepAlive, applicationScope);
  }

  /**
   * All nine parameter types differ, so passing arguments in the wrong order is caught at compile
   * time unless one of these types is assignable to another.
   */
  public static ImSessionCoordinator newInstance(ImTokenRepository repository,
      SessionRepository sessions, AppPreferences preferences, ConnectivityMonitor connectivity,
      ActiveFlowHolder foreground, ImConnection connection, BackoffPolicy policy,
      ImConnectionKeepAlive keepAlive, CoroutineScope applicationScope) {
    return new ImSessionCoordinator(repository, sessions, preferences, connectivity, foreground, connection, policy, keepAlive, applicationScope);
  }
}
