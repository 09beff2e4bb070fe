/*
 * Builds the OkHttpClient qualified as ObjectStorageClient through
 * NetworkModule.provideBaseHttpClient, passing only the Utf8Interceptor. The image and video
 * uploaders and AlphaVideoAssetCache take this client, so they avoid the AppHeadersInterceptor
 * used by the unqualified client.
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
@QualifierMetadata("com.obdavex.chat.core.network.ObjectStorageClient")
@ScopeMetadata("javax.inject.Singleton")
public final class Utf8HttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<Utf8Interceptor> utf8InterceptorProvider;

  public Utf8HttpClientFactory(Provider<Utf8Interceptor> utf8InterceptorProvider) {
    this.utf8InterceptorProvider = utf8InterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(utf8InterceptorProvider.get());
  }

  public static Utf8HttpClientFactory create(Provider<Utf8Interceptor> utf8InterceptorProvider) {
    return new Utf8HttpClientFactory(utf8InterceptorProvider);
  }

  public static OkHttpClient provideInstance(Utf8Interceptor utf8Interceptor) {
    // A null module result throws here at injection time.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseHttpClient(utf8Interceptor));
  }
}
