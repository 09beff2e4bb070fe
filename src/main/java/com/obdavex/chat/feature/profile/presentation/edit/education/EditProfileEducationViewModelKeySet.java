/*
 * Reports to Hilt, as a Boolean, that EditProfileEducationViewModel is in its key set. get()
 * returns isEnabled(), which forwards to EditProfileEducationViewModelModule.KeyModule.provide()
 * and so yields true.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EditProfileEducationViewModelKeySet implements Factory<Boolean> {
  /**
   * The holder class defers creating INSTANCE until getInstance() first touches it, and the JVM
   * runs that initialisation once.
   */
  public static final class InstanceHolder {
    public static final EditProfileEducationViewModelKeySet INSTANCE = new EditProfileEducationViewModelKeySet();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static EditProfileEducationViewModelKeySet getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return EditProfileEducationViewModelModule.KeyModule.provide();
  }
}
