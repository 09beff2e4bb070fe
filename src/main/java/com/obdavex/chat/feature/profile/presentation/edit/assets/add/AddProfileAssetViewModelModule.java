/*
 * Registers AddProfileAssetViewModel with Hilt in two halves that must use the same lazy class
 * key. That key names the class as a string, so the class is loaded only when it is looked up.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AddProfileAssetViewModel.class
)
public final class AddProfileAssetViewModelModule {
  /**
   * Binds the view model into the ViewModel map of each ViewModelComponent, so a lookup by this
   * key builds it through its injectable constructor.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        AddProfileAssetViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel bindFactory(AddProfileAssetViewModel viewModel);
  }

  /**
   * Adds true under the same key to the key set at ActivityRetainedComponent scope, which marks
   * the view model as creatable. AddProfileAssetViewModelKeySet also reads provide() directly.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        AddProfileAssetViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
