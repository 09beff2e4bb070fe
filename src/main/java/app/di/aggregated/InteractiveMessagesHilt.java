package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The interactive messages module is installed once for the whole application.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.interactive.di.InteractiveMessagesModule")
public class InteractiveMessagesHilt {
}
