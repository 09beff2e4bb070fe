package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Key half for the registration ViewModel; goes with its BindsModule holder.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.registration.presentation.RegistrationViewModel_HiltModules.KeyModule")
public class RegistrationViewModelKeyHilt {
}
