package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Key half for the country picker; renames must update both holders.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModel_HiltModules.KeyModule")
public class RegistrationCountryPickerKeyHilt {
}
