/*
 * Assembles an ImConversationManager for Dagger from six dependencies: the connection manager,
 * protocol codec, request metadata, connection policy, local ImStore and an application
 * CoroutineScope. get() resolves each provider in constructor order and passes the results to
 * newInstance, which calls the constructor directly. The factory keeps no built instance, so each
 * get() constructs a new manager.
 */
package com.obdavex.chat.core.im;

import com.obdavex.chat.core.im.internal.connection.ImConnectionManager;
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy;
import com.obdavex.chat.core.im.internal.local.ImStore;
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec;
import com.obdavex.chat.core.network.RequestMetadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class ImConversationManagerFactory implements Factory<ImConversationManager> {
  public final Provider<ImConnectionManager> connectionProvider;

  public final Provider<ImProtocolCodec> codecProvider;

  public final Provider<RequestMetadata> metadataProvider;

  public final Provider<ImConnectionPolicy> policyProvider;

  public final Provider<ImStore> storeProvider;

  /**
   * Bound under the ApplicationScope qualifier listed in QualifierMetadata, so the manager
   * receives the scope bound to that qualifier rather than any unqualified CoroutineScope binding.
   */
  public final Provider<CoroutineScope> applicationScopeProvider;

  public ImConversationManagerFactory(Provider<ImConnectionManager> connectionProvider,
      Provider<ImProtocolCodec> codecProvider, Provider<RequestMetadata> metadataProvider,
      Provider<ImConnectionPolicy> policyProvider, Provider<ImStore> storeProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.connectionProvider = connectionProvider;
    this.codecProvider = codecProvider;
    this.metadataProvider = metadataProvider;
    this.policyProvider = policyProvider;
    this.storeProvider = storeProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public ImConversationManager get() {
    // Every provider is queried on each call. If one throws, the manager is not built and the
    // providers later in the argument list are never reached.
    return newInstance(connectionProvider.get(), codecProvider.get(), metadataProvider.get(), policyProvider.get(), storeProvider.get(), applicationScopeProvider.get());
  }

  public static ImConversationManagerFactory create(Provider<ImConnectionManager> connectionProvider,
      Provider<ImProtocolCodec> codecProvider, Provider<RequestMetadata> metadataProvider,
      Provider<ImConnectionPolicy> policyProvider, Provider<ImStore> storeProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new ImConversationManagerFactory(connectionProvider, codecProvider, metadataProvider, policyProvider, storeProvider, applicationScopeProvider);
  }

  /**
   * Direct construction path with no provider lookups, for callers that already hold all six
   * dependencies.
   */
  public static ImConversationManager newInstance(ImConnectionManager connection,
      ImProtocolCodec codec, RequestMetadata metadata, ImConnectionPolicy policy,
      ImStore store, CoroutineScope applicationScope) {
    return new ImConversationManager(connection, codec, metadata, policy, store, applicationScope);
  }
}
