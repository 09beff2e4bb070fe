package com.obdavex.chat.feature.profile.presentation.edit.family;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@w_2
public final class EditProfileFamilyKeySetProvider implements h_2<Boolean> {
  /**
   * Returns one shared instance, created on first access through the holder.
   */
  public static EditProfileFamilyKeySetProvider getInstance() {
    return EditProfileFamilyKeySetHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    // Always true, because provideEnabled returns a constant.
    return EditProfileFamilyViewModelModule.EditProfileFamilyKeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * The JVM initializes this holder only on first use, so INSTANCE is created once.
   */
  public static final class EditProfileFamilyKeySetHolder {
    public static final EditProfileFamilyKeySetProvider INSTANCE = new EditProfileFamilyKeySetProvider();
  }
}
