/*
 * Records for Hilt that MessageSearchModule is installed in SingletonComponent, making its
 * bindings available application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.search.di.MessageSearchModule")
public class MessageSearchHilt {
}
