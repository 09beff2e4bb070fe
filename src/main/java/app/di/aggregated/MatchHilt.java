package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The match module is application-wide through SingletonComponent.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.match.di.MatchModule")
public class MatchHilt {
}
