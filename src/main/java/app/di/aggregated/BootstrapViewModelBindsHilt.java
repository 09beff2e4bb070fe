package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Bootstrap ViewModel binds half, distinct from the wrapped bootstrap singleton module.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModel_HiltModules.BindsModule")
public class BootstrapViewModelBindsHilt {
}
