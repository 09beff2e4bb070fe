/*
 * Registers ChatViewModel with Hilt's view model map through two nested modules. The binds module,
 * installed in ViewModelComponent, puts the injected ChatViewModel into the map keyed lazily by
 * its class. The key module, installed in ActivityRetainedComponent, adds the same class key to
 * the key set with the value true, which makes the view model available for lookup.
 */
package com.obdavex.chat.feature.message.chat.presentation;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ChatViewModel.class
)
public final class ChatViewModelHiltModule {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ChatViewModelBindsModule {
    @IntoMap
    @LazyClassKey(ChatViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ChatViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ChatViewModelKeyModule {
    @IntoMap
    @LazyClassKey(ChatViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideViewModelEnabled() {
      return true;
    }
  }
}
