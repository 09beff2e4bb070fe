/*
 * Creates ImMessageManager instances for Dagger from the same six dependency types the
 * conversation manager factory takes: connection manager, codec, request metadata, connection
 * policy, ImStore and the application CoroutineScope. get() resolves the six providers and
 * forwards the values by position to newInstance, which calls the constructor. create() merely
 * wraps the providers. Both managers get their connection, codec, policy and store from the same
 * bindings, so they share those objects whenever the bindings resolve to one instance.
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
public final class ImMessageManagerFactory implements Factory<ImMessageManager> {
  public final Provider<ImConnectionManager> connectionProvider;

  public final Provider<ImProtocolCodec> codecProvider;

  public final Provider<RequestMetadata> metadataProvider;

  public final Provider<ImConnectionPolicy> policyProvider;

  public final Provider<ImStore> storeProvider;

  /**
   * Qualified with ApplicationScope per QualifierMetadata, so it resolves to the scope bound under
   * that qualifier.
   */
  public final Provider<CoroutineScope> applicationScopeProvider;

  public ImMessageManagerFactory(Provider<ImConnectionManager> connectionProvider,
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
  public ImMessageManager get() {
    // Resolves the providers left to right on each call and builds a new manager every time; this
    // factory caches nothing.
    return newInstance(connectionProvider.get(), codecProvider.get(), metadataProvider.get(), policyProvider.get(), storeProvider.get(), applicationScopeProvider.get());
  }

  public static ImMessageManagerFactory create(Provider<ImConnectionManager> connectionProvider,
      Provider<ImProtocolCodec> codecProvider, Provider<RequestMetadata> metadataProvider,
      Provider<ImConnectionPolicy> policyProvider, Provider<ImStore> storeProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new ImMessageManagerFactory(connectionProvider, codecProvider, metadataProvider, policyProvider, storeProvider, applicationScopeProvider);
  }

  /**
   * Static construction path used without providers; the parameter order matches the constructor.
   */
  public static ImMessageManager newInstance(ImConnectionManager connection, ImProtocolCodec codec,
      RequestMetadata metadata, ImConnectionPolicy policy, ImStore store,
      CoroutineScope applicationScope) {
    return new ImMessageManager(connection, codec, metadata, policy, store, applicationScope);
  }
}
