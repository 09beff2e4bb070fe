package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Login identifier ViewModel binds half, installed in ViewModelComponent by name.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModel_HiltModules.BindsModule")
public class LoginIdentifierBindsHilt {
}
