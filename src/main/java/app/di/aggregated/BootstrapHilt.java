package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Names HiltWrapper_BootstrapModule, so the path differs from the other feature modules.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.bootstrap.di.HiltWrapper_BootstrapModule")
public class BootstrapHilt {
}
