package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Interactive messages ViewModel binds half; the key half sits in ActivityRetainedComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModel_HiltModules.BindsModule")
public class InteractiveMessagesViewModelBindsHilt {
}
