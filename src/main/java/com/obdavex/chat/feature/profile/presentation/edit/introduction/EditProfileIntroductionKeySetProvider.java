package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@w_2
public final class EditProfileIntroductionKeySetProvider implements h_2<Boolean> {
  /**
   * Hands out a single shared instance, built the first time the holder is touched.
   */
  public static EditProfileIntroductionKeySetProvider getInstance() {
    return EditProfileIntroductionKeySetHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    // Always true, since provideEnabled returns a constant.
    return EditProfileIntroductionViewModelModule.EditProfileIntroductionKeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * The JVM initializes this nested class lazily on first access, so INSTANCE is built exactly
   * once.
   */
  public static final class EditProfileIntroductionKeySetHolder {
    public static final EditProfileIntroductionKeySetProvider INSTANCE = new EditProfileIntroductionKeySetProvider();
  }
}
