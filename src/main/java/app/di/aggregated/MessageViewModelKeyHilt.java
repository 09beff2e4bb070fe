package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Message ViewModel key half; the counterpart of MessageViewModelBindsHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel_HiltModules.KeyModule")
public class MessageViewModelKeyHilt {
}
