package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Account deactivation key half; pairs with its binds holder.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModel_HiltModules.KeyModule")
public class AccountDeactivationViewModelKeyHilt {
}
