/*
 * Dagger factory that turns MatchTipsPreferences into the FilterGuideStore used for injection.
 * get() takes preferences from storeProvider and passes them to
 * ApiModule.INSTANCE.createRepository, and a null result is rejected. The static
 * provideMatchRepository exposes that step directly.
 */
package di.factories;

import com.obdavex.chat.feature.match.data.FilterGuideStore;
import com.obdavex.chat.feature.match.data.MatchTipsPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class MatchRepositoryFactory implements Factory<FilterGuideStore> {

	public final Provider<MatchTipsPreferences> storeProvider;

	public MatchRepositoryFactory(Provider<MatchTipsPreferences> storeProvider) {
		this.storeProvider = storeProvider;
	}

	public static MatchRepositoryFactory create(Provider<MatchTipsPreferences> storeProvider) {
		return new MatchRepositoryFactory(storeProvider);
	}

	public static FilterGuideStore provideMatchRepository(MatchTipsPreferences store) {
		return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createRepository(store));
	}

	@Override
	public FilterGuideStore get() {
		// Each call asks storeProvider again and creates a new store; nothing is cached in this
		// class.
		return provideMatchRepository(this.storeProvider.get());
	}
}
