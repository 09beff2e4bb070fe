package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The class body stays empty; the annotation values alone do the work.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModel_HiltModules.BindsModule")
public class VerifyCodeViewModelBindsHilt {
}
