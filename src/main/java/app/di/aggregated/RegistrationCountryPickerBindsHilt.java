package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Country picker ViewModel binds; only the component and module strings carry meaning.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModel_HiltModules.BindsModule")
public class RegistrationCountryPickerBindsHilt {
}
