/*
 * Builds the unqualified OkHttpClient through NetworkModule.provideLoggingHttpClient, passing both
 * AppHeadersInterceptor and Utf8Interceptor. MainApiFactory and ImApiFactory record no qualifier
 * for their client, so in these files this is the client behind both Retrofit instances. The
 * object storage client from Utf8HttpClientFactory is a separate binding that receives only the
 * UTF-8 interceptor.
 */
package com.obdavex.chat.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class HeadersHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<AppHeadersInterceptor> headersInterceptorProvider;

  /**
   * Utf8Interceptor is Singleton-scoped, so this client and the object storage client share one
   * interceptor instance.
   */
  public final Provider<Utf8Interceptor> utf8InterceptorProvider;

  public HeadersHttpClientFactory(Provider<AppHeadersInterceptor> headersInterceptorProvider,
      Provider<Utf8Interceptor> utf8InterceptorProvider) {
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.utf8InterceptorProvider = utf8InterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(headersInterceptorProvider.get(), utf8InterceptorProvider.get());
  }

  public static HeadersHttpClientFactory create(
      Provider<AppHeadersInterceptor> headersInterceptorProvider,
      Provider<Utf8Interceptor> utf8InterceptorProvider) {
    return new HeadersHttpClientFactory(headersInterceptorProvider, utf8InterceptorProvider);
  }

  public static OkHttpClient provideInstance(AppHeadersInterceptor headersInterceptor,
      Utf8Interceptor utf8Interceptor) {
    // checkNotNullFromProvides turns a null module result into an immediate failure instead of a
    // later NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggingHttpClient(headersInterceptor, utf8Interceptor));
  }
}
