package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Message search key half; rename both holders' strings together.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModel_HiltModules.KeyModule")
public class MessageSearchViewModelKeyHilt {
}
