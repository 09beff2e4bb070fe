/*
 * Registers VerifyCodeViewModel with Hilt's view model maps in two parts. IsEnabledModule,
 * installed in the activity component, puts true into the key-set map under the view model's
 * class, and VerifyCodeKeySetFactory reads that same value. ViewModelBindingModule, installed in
 * the view model component, binds the concrete view model as a ViewModel under the same class key.
 */
package com.obdavex.chat.feature.auth.presentation.code;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;

@OriginatingElement(
        topLevelClass = VerifyCodeViewModel.class
)
public final class VerifyCodeViewModelModule {
    @Module
    @InstallIn({ActivityComponent.class})
    public static final class IsEnabledModule {
        @IntoMap
        @LazyClassKey(VerifyCodeViewModel.class)
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean isEnabled() {
            return true;
        }
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class ViewModelBindingModule {
        @Binds
        @IntoMap
        @LazyClassKey(VerifyCodeViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(VerifyCodeViewModel vm);
    }
}
