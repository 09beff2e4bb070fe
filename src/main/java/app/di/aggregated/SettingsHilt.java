package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The settings module is in SingletonComponent, visible to all child components.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.settings.di.SettingsModule")
public class SettingsHilt {
}
