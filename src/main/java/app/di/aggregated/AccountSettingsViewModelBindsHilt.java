package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Account settings ViewModel binds half; its key half is AccountSettingsViewModelKeyHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel_HiltModules.BindsModule")
public class AccountSettingsViewModelBindsHilt {
}
