package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Key half of the call ViewModel pair, installed in ActivityRetainedComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.call.presentation.CallViewModel_HiltModules.KeyModule")
public class CallViewModelKeyHilt {
}
