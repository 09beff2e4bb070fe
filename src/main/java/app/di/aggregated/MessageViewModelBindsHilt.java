package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Message ViewModel binds half, installed through ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel_HiltModules.BindsModule")
public class MessageViewModelBindsHilt {
}
