/*
 * Dagger factory for an OkHttpClient built by NetworkModule from two interceptors. The qualifier
 * metadata names ImSocketClient, so this client is a qualified binding separate from any
 * unqualified OkHttpClient. The Singleton scope metadata marks it for one shared instance per
 * component. Each get fetches both interceptors from their providers and passes them on.
 */
package app.di3;

import com.obdavex.chat.core.network.AppHeadersInterceptor;
import com.obdavex.chat.core.network.Utf8Interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.im.internal.connection.ImSocketClient")
@ScopeMetadata("javax.inject.Singleton")
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    public final Provider<AppHeadersInterceptor> headersInterceptorProvider;
    public final Provider<Utf8Interceptor> utf8InterceptorProvider;

    public OkHttpClientFactory(Provider<AppHeadersInterceptor> provider, Provider<Utf8Interceptor> provider2) {
        this.headersInterceptorProvider = provider;
        this.utf8InterceptorProvider = provider2;
    }

    @Override
    public OkHttpClient get() {
        // Arguments follow the provider method's signature: the headers interceptor first, then
        // the UTF-8 one.
        return provideOkHttpClient(this.headersInterceptorProvider.get(), this.utf8InterceptorProvider.get());
    }

    public static OkHttpClientFactory create(Provider<AppHeadersInterceptor> provider, Provider<Utf8Interceptor> provider2) {
        return new OkHttpClientFactory(provider, provider2);
    }

    /**
     * Static path used when the client is built without a factory instance. A null client from the
     * module throws instead of reaching injection sites.
     */
    public static OkHttpClient provideOkHttpClient(AppHeadersInterceptor appHeadersInterceptor, Utf8Interceptor utf8Interceptor) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(appHeadersInterceptor, utf8Interceptor));
    }
}
