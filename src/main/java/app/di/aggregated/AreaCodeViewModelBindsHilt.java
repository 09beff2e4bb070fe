package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Installed in ViewModelComponent, so these bindings exist per ViewModel, not per activity.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModel_HiltModules.BindsModule")
public class AreaCodeViewModelBindsHilt {
}
