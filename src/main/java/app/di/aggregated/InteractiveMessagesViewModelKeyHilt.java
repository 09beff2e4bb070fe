package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Interactive messages key half; both halves share one module path prefix.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModel_HiltModules.KeyModule")
public class InteractiveMessagesViewModelKeyHilt {
}
