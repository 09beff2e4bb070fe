/*
 * Records for Hilt that the inbox message view model's BindsModule belongs in ViewModelComponent,
 * where view models are built.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel_HiltModules.BindsModule")
public class MessageViewModelBindsHilt {
}
