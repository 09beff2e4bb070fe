package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Blocked users key half in ActivityRetainedComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel_HiltModules.KeyModule")
public class BlockedUsersViewModelKeyHilt {
}
