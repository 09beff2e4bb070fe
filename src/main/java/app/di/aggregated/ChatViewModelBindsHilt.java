package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The path must spell the nested BindsModule exactly as written here.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.chat.presentation.ChatViewModel_HiltModules.BindsModule")
public class ChatViewModelBindsHilt {
}
