/*
 * Supplies the Boolean key-set entry for the introduction edit view model by forwarding to the key
 * module's provideEnabled. A single instance lives in a nested holder class and is created on
 * first access.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class EditProfileIntroductionKeySetProvider implements Factory<Boolean> {
  public static EditProfileIntroductionKeySetProvider getInstance() {
    return EditProfileIntroductionKeySetHolder.INSTANCE;
  }

  /**
   * Returns true on every call, since provideEnabled returns a constant; get() wraps it as a
   * Boolean.
   */
  public static boolean isEnabled() {
    return EditProfileIntroductionViewModelModule.EditProfileIntroductionKeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static final class EditProfileIntroductionKeySetHolder {
    public static final EditProfileIntroductionKeySetProvider INSTANCE = new EditProfileIntroductionKeySetProvider();
  }
}
