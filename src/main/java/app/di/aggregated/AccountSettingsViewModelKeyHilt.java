package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Account settings key half, matched to its binds half by path.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel_HiltModules.KeyModule")
public class AccountSettingsViewModelKeyHilt {
}
