package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Installed in SingletonComponent; the same binding installed twice there fails at build time.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.auth.di.AuthNetworkModule")
public class AuthNetworkHilt {
}
