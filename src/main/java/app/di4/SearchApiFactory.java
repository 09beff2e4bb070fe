/*
 * Builds the MessageSearchApi for the dependency graph. get() takes a Retrofit from the stored
 * provider and passes it to the static provideSearchApi, which hands it to
 * SearchApiModule.INSTANCE. The metadata marks the binding as singleton-scoped and qualified with
 * MainApi. This class caches nothing, so any reuse of one instance has to come from the component
 * that wraps this factory.
 */
package app.di4;

import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.MainApi")
@ScopeMetadata("javax.inject.Singleton")
public final class SearchApiFactory implements Factory<MessageSearchApi> {
    public final Provider<Retrofit> retrofitProvider;

    public SearchApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SearchApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new SearchApiFactory(retrofitProvider);
    }

    /**
     * Static, so generated component code can call it with a Retrofit it already holds, without
     * building a factory.
     */
    public static MessageSearchApi provideSearchApi(Retrofit retrofit) {
        // The module result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(SearchApiModule.INSTANCE.provideSearchApi(retrofit));
    }

    @Override
    public MessageSearchApi get() {
        // The Retrofit provider is resolved on each get() call, not when the factory is
        // constructed.
        return provideSearchApi(this.retrofitProvider.get());
    }
}
