package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The chat module is application-wide; ViewModel components below it can use its bindings.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.chat.di.ChatModule")
public class ChatHilt {
}
