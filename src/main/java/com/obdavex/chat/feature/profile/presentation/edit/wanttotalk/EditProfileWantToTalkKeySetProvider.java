/*
 * Supplies the Boolean key-set entry for the want-to-talk edit view model by forwarding to the key
 * module's provideEnabled. The single instance sits in a nested holder and is created on its first
 * use.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class EditProfileWantToTalkKeySetProvider implements Factory<Boolean> {
  public static EditProfileWantToTalkKeySetProvider getInstance() {
    return EditProfileWantToTalkKeySetHolder.INSTANCE;
  }

  /**
   * Always yields true, because provideEnabled returns a constant; get() boxes this into a
   * Boolean.
   */
  public static boolean isEnabled() {
    return EditProfileWantToTalkViewModelModule.EditProfileWantToTalkKeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static final class EditProfileWantToTalkKeySetHolder {
    public static final EditProfileWantToTalkKeySetProvider INSTANCE = new EditProfileWantToTalkKeySetProvider();
  }
}
