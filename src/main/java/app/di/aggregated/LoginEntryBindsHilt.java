/*
 * Records for Hilt that the login entry view model's BindsModule belongs in ViewModelComponent,
 * where view models are built.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModel_HiltModules.BindsModule")
public class LoginEntryBindsHilt {
}
