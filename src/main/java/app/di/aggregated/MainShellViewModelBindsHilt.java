package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Main shell ViewModel binds half, installed into ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.main.presentation.MainShellViewModel_HiltModules.BindsModule")
public class MainShellViewModelBindsHilt {
}
