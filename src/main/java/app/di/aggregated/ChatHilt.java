/*
 * Records for Hilt that ChatModule is installed in SingletonComponent, making its bindings
 * application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.chat.di.ChatModule")
public class ChatHilt {
}
