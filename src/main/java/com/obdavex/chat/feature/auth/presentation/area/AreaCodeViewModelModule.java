/*
 * Registers AreaCodeViewModel with Hilt's view model maps in two parts. IsEnabledModule, installed
 * in the activity component, puts true into the key-set map under the view model's class, and
 * AreaCodeKeySetFactory reads that same value. ViewModelBindingModule, installed in the view model
 * component, binds the concrete view model as a ViewModel under the same class key.
 */
package com.obdavex.chat.feature.auth.presentation.area;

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
        topLevelClass = AreaCodeViewModel.class
)
public final class AreaCodeViewModelModule {
    @Module
    @InstallIn({ActivityComponent.class})
    public static final class IsEnabledModule {
        @IntoMap
        @LazyClassKey(AreaCodeViewModel.class)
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
        @LazyClassKey(AreaCodeViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(AreaCodeViewModel vm);
    }
}
