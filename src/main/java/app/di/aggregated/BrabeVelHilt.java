package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * The BrabeVel module is installed in SingletonComponent alongside the other feature modules.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.brabevel.di.BrabeVelModule")
public class BrabeVelHilt {
}
