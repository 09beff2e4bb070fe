package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The BrabeVel module is installed in SingletonComponent alongside the other feature modules.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.brabevel.di.BrabeVelModule")
public class BrabeVelHilt {
}
