/*
 * Dagger factory that turns a MatchStateHolder into the PresenceSource used for injection. get()
 * pulls a holder from its provider, passes it through ApiModule.INSTANCE.createSource and returns
 * the result once it is confirmed non-null. The static provide method runs the same step without a
 * factory instance.
 */
package di.factories;

import com.obdavex.chat.feature.match.data.MatchStateHolder;
import com.obdavex.chat.feature.match.data.PresenceSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class MatchDataSourceFactory implements Factory<PresenceSource> {

	public final Provider<MatchStateHolder> sourceProvider;

	public MatchDataSourceFactory(Provider<MatchStateHolder> sourceProvider) {
		this.sourceProvider = sourceProvider;
	}

	public static MatchDataSourceFactory create(Provider<MatchStateHolder> sourceProvider) {
		return new MatchDataSourceFactory(sourceProvider);
	}

	public static PresenceSource provideMatchDataSource(MatchStateHolder source) {
		// Throws NullPointerException when createSource yields null, rather than letting null
		// reach an injection site.
		return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createSource(source));
	}

	@Override
	public PresenceSource get() {
		return provideMatchDataSource(this.sourceProvider.get());
	}
}
