/*
 * Records for Hilt that the login entry view model's KeyModule belongs in
 * ActivityRetainedComponent, registering its key.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModel_HiltModules.KeyModule")
public class LoginEntryKeyHilt {
}
