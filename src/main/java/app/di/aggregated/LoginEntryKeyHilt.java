package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Login entry key half; drop it together with LoginEntryBindsHilt, not alone.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModel_HiltModules.KeyModule")
public class LoginEntryKeyHilt {
}
