package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@w_2
public final class EditProfileWantToTalkKeySetProvider implements h_2<Boolean> {
  /**
   * Returns one shared instance, created on first call via the holder class.
   */
  public static EditProfileWantToTalkKeySetProvider getInstance() {
    return EditProfileWantToTalkKeySetHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    // Always true, because provideEnabled returns a constant.
    return EditProfileWantToTalkViewModelModule.EditProfileWantToTalkKeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Initialized by the JVM only on first access, so INSTANCE is created lazily and once.
   */
  public static final class EditProfileWantToTalkKeySetHolder {
    public static final EditProfileWantToTalkKeySetProvider INSTANCE = new EditProfileWantToTalkKeySetProvider();
  }
}
