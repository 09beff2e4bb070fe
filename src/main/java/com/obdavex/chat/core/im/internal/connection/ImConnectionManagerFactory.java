/*
 * Builds the ImConnectionManager for Dagger from eight dependencies: an OkHttpClient, environment
 * config, connectivity monitor, an ActiveFlowHolder, the protocol codec, connection policy,
 * keep-alive object and the application CoroutineScope. get() resolves each provider in
 * constructor order and hands the values to newInstance, which calls the constructor. create()
 * only wraps the providers. The codec and policy types match what the message and conversation
 * manager factories take, so all three receive whatever those bindings yield.
 */
package com.obdavex.chat.core.im.internal.connection;

import com.obdavex.chat.core.im.ImConnectionKeepAlive;
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec;
import com.obdavex.chat.core.network.EnvironmentConfig;

import app.connectivity.ConnectivityMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

import app.lifecycle.ActiveFlowHolder;

import okhttp3.OkHttpClient;

/**
 * Two qualifiers apply here: ImSocketClient and ApplicationScope.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.obdavex.chat.core.im.internal.connection.ImSocketClient",
    "com.obdavex.chat.core.connectivity.ApplicationScope"
})
@DaggerGenerated
public final class ImConnectionManagerFactory implements Factory<ImConnectionManager> {
  // Resolved under the ImSocketClient qualifier, so the manager gets the client bound to that
  // qualifier rather than any unqualified OkHttpClient binding.
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<EnvironmentConfig> environmentProvider;

  public final Provider<ConnectivityMonitor> connectivityProvider;

  public final Provider<ActiveFlowHolder> foregroundProvider;

  public final Provider<ImProtocolCodec> codecProvider;

  public final Provider<ImConnectionPolicy> policyProvider;

  // Same type that ImSyncStateFactory produces without any dependencies.
  public final Provider<ImConnectionKeepAlive> keepAliveProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public ImConnectionManagerFactory(Provider<OkHttpClient> clientProvider,
      Provider<EnvironmentConfig> environmentProvider,
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<ActiveFlowHolder> foregroundProvider, Provider<ImProtocolCodec> codecProvider,
      Provider<ImConnectionPolicy> policyProvider, Provider<ImConnectionKeepAlive> keepAliveProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
    this.connectivityProvider = connectivityProvider;
    this.foregroundProvider = foregroundProvider;
    this.codecProvider = codecProvider;
    this.policyProvider = policyProvider;
    this.keepAliveProvider = keepAliveProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public ImConnectionManager get() {
    // All eight providers are queried on each call, left to right. An exception from any one stops
    // construction before the later providers are reached.
    return newInstance(clientProvider.get(), environmentProvider.get(), connectivityProvider.get(), foregroundProvider.get(), codecProvider.get(), policyProvider.get(), keepAliveProvider.get(), applicationScopeProvider.get());
  }

  public static ImConnectionManagerFactory create(Provider<OkHttpClient> clientProvider,
      Provider<EnvironmentConfig> environmentProvider,
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<ActiveFlowHolder> foregroundProvider, Provider<ImProtocolCodec> codecProvider,
      Provider<ImConnectionPolicy> policyProvider, Provider<ImConnectionKeepAlive> keepAliveProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new ImConnectionManagerFactory(clientProvider, environmentProvider, connectivityProvider, foregroundProvider, codecProvider, policyProvider, keepAliveProvider, applicationScopeProvider);
  }

  // Parameter order mirrors the constructor. Callers outside Dagger must supply the matching
  // client and scope themselves.
  public static ImConnectionManager newInstance(OkHttpClient client, EnvironmentConfig environment,
      ConnectivityMonitor connectivity, ActiveFlowHolder foreground, ImProtocolCodec codec,
      ImConnectionPolicy policy, ImConnectionKeepAlive keepAlive, CoroutineScope applicationScope) {
    return new ImConnectionManager(client, environment, connectivity, foreground, codec, policy, keepAlive, applicationScope);
  }
}
