package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Message search ViewModel binds half in ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModel_HiltModules.BindsModule")
public class MessageSearchViewModelBindsHilt {
}
