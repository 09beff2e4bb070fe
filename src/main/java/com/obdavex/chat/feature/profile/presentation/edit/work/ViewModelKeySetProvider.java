/*
 * Factory for the key-set flag of EditProfileWorkViewModel, delegating to the module's provider
 * method and sharing one instance through a nested holder class.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    // Always true, because the module method returns a constant.
    return EditProfileWorkHiltModule.ViewModelKeySetModule.provideKeySetEnabled();
  }

  public static ViewModelKeySetProvider getInstance() {
    return ViewModelKeySetHolder.INSTANCE;
  }

  public static final class ViewModelKeySetHolder {
    /**
     * Created when the holder class is first loaded, which happens on the first getInstance call.
     */
    public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();
  }
}
