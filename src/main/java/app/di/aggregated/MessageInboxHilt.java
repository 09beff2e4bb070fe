package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The inbox module is in SingletonComponent, so every screen's component can reach it.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.inbox.di.MessageInboxModule")
public class MessageInboxHilt {
}
