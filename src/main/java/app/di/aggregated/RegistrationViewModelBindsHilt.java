package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Binds half for the registration ViewModel; its KeyModule holder must stay alongside.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.registration.presentation.RegistrationViewModel_HiltModules.BindsModule")
public class RegistrationViewModelBindsHilt {
}
