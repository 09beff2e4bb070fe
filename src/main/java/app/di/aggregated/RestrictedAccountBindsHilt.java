package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Restricted account ViewModel binds, installed in ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModel_HiltModules.BindsModule")
public class RestrictedAccountBindsHilt {
}
