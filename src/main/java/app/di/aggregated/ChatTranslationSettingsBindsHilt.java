package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Translation settings ViewModel binds, placed in ViewModelComponent through this string pair.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel_HiltModules.BindsModule")
public class ChatTranslationSettingsBindsHilt {
}
