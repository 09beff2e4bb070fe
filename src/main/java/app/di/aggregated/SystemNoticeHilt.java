package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The system notice module is in SingletonComponent, named by string path only, not by class
 * reference.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.message.systemnotice.di.SystemNoticeModule")
public class SystemNoticeHilt {
}
