package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Links the call ViewModel's BindsModule to ViewModelComponent by class-name strings, not
 * references.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.call.presentation.CallViewModel_HiltModules.BindsModule")
public class CallViewModelBindingsHilt {
}
