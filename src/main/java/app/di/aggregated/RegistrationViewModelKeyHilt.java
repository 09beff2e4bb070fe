/*
 * Records for Hilt that the registration view model's KeyModule belongs in
 * ActivityRetainedComponent, registering its key.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.registration.presentation.RegistrationViewModel_HiltModules.KeyModule")
public class RegistrationViewModelKeyHilt {
}
