/*
 * Dagger factory that builds the MatchApi from a Retrofit instance. get() asks the Retrofit
 * provider for a value on every call and hands it to ApiModule.INSTANCE.createMainApi. A null
 * result is rejected. The static provideMainApi lets the same step run without a factory instance.
 */
package di.factories;

import match.api.MatchApi;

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
public final class MainApiFactory implements Factory<MatchApi> {

	public final Provider<Retrofit> retrofitProvider;

	public MainApiFactory(Provider<Retrofit> retrofitProvider) {
		this.retrofitProvider = retrofitProvider;
	}

	public static MainApiFactory create(Provider<Retrofit> retrofitProvider) {
		return new MainApiFactory(retrofitProvider);
	}

	public static MatchApi provideMainApi(Retrofit retrofit) {
		// checkNotNullFromProvides throws NullPointerException if createMainApi returns null.
		return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createMainApi(retrofit));
	}

	@Override
	public MatchApi get() {
		// Builds a new MatchApi on each call; this class caches nothing.
		return provideMainApi(this.retrofitProvider.get());
	}
}
