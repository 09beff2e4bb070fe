package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Removing this alone leaves the chat BindsModule installed but unpaired.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.chat.presentation.ChatViewModel_HiltModules.KeyModule")
public class ChatViewModelKeyHilt {
}
