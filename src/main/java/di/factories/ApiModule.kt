/*
 * Hilt module in the singleton component: the match API is built from the Retrofit qualified as
 * main, and the other two providers expose classes that are already injectable under the interface
 * types their consumers ask for.
 */
package di.factories

import com.obdavex.chat.core.network.MainApiQualifier
import com.obdavex.chat.feature.match.data.FilterGuideStore
import com.obdavex.chat.feature.match.data.MatchStateHolder
import com.obdavex.chat.feature.match.data.MatchTipsPreferences
import com.obdavex.chat.feature.match.data.PresenceSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import match.api.MatchApi
import retrofit2.Retrofit

/**
 * The match tab's bindings: its API on the main API's Retrofit, the IM presence source and the
 * filter-guide store.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    @Provides
    @Singleton
    fun createMainApi(@MainApiQualifier retrofit: Retrofit): MatchApi = retrofit.create(MatchApi::class.java)

    /**
     * Hands back the injected holder unchanged; this provider creates no object of its own.
     */
    @Provides
    @Singleton
    fun createSource(source: MatchStateHolder): PresenceSource = source

    @Provides
    @Singleton
    fun createRepository(store: MatchTipsPreferences): FilterGuideStore = store
}
