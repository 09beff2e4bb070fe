package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Login entry ViewModel binds; the component string must name a real Hilt component.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModel_HiltModules.BindsModule")
public class LoginEntryBindsHilt {
}
