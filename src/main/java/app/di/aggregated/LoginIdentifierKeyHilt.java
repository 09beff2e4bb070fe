package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Login identifier key half; pairs with LoginIdentifierBindsHilt by module path.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModel_HiltModules.KeyModule")
public class LoginIdentifierKeyHilt {
}
