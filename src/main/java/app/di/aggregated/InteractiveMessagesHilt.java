/*
 * Records for Hilt that InteractiveMessagesModule is installed in SingletonComponent, making its
 * bindings available application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.interactive.di.InteractiveMessagesModule")
public class InteractiveMessagesHilt {
}
