package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Account deactivation ViewModel binds half, installed in ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModel_HiltModules.BindsModule")
public class AccountDeactivationViewModelBindsHilt {
}
