package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Restricted account key half, one level above ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModel_HiltModules.KeyModule")
public class RestrictedAccountKeyHilt {
}
