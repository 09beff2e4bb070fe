package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Blocked users ViewModel binds half; its key half is BlockedUsersViewModelKeyHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel_HiltModules.BindsModule")
public class BlockedUsersViewModelBindsHilt {
}
