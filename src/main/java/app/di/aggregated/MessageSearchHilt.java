package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The message search module is reachable from every component under SingletonComponent.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.search.di.MessageSearchModule")
public class MessageSearchHilt {
}
