/*
 * Records for Hilt that the inbox message view model's KeyModule belongs in
 * ActivityRetainedComponent, registering its key.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel_HiltModules.KeyModule")
public class MessageViewModelKeyHilt {
}
