/*
 * Builds the Singleton-scoped AppHeadersInterceptor from the SessionRepository and the
 * RequestMetadata binding, which NetworkBindingsModule maps to AppClientInfo.
 * HeadersHttpClientFactory then takes this interceptor to build the unqualified OkHttpClient that
 * both Retrofit instances use.
 */
package com.obdavex.chat.core.network;

import com.obdavex.chat.core.session.SessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class AppHeadersInterceptorFactory implements Factory<AppHeadersInterceptor> {
  public final Provider<SessionRepository> sessionRepositoryProvider;

  public final Provider<RequestMetadata> metadataProvider;

  public AppHeadersInterceptorFactory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<RequestMetadata> metadataProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.metadataProvider = metadataProvider;
  }

  @Override
  public AppHeadersInterceptor get() {
    return provideInstance(sessionRepositoryProvider.get(), metadataProvider.get());
  }

  public static AppHeadersInterceptorFactory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<RequestMetadata> metadataProvider) {
    return new AppHeadersInterceptorFactory(sessionRepositoryProvider, metadataProvider);
  }

  /**
   * The parameter named metadataProvider holds the resolved RequestMetadata value, not a Provider.
   */
  public static AppHeadersInterceptor provideInstance(SessionRepository sessionRepository,
      RequestMetadata metadataProvider) {
    return new AppHeadersInterceptor(sessionRepository, metadataProvider);
  }
}
