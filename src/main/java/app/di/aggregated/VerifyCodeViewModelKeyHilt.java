package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Verify-code key half; its Binds counterpart targets ViewModelComponent instead.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModel_HiltModules.KeyModule")
public class VerifyCodeViewModelKeyHilt {
}
