/*
 * Supplies the Boolean entry that Hilt's view-model key-set map uses for the family edit view
 * model, by delegating to the key module's provider method; one shared instance sits in a nested
 * holder.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class EditProfileFamilyKeySetProvider implements Factory<Boolean> {
  public static EditProfileFamilyKeySetProvider getInstance() {
    return EditProfileFamilyKeySetHolder.INSTANCE;
  }

  /**
   * Always true, because provideEnabled returns a constant; get() boxes this value.
   */
  public static boolean isEnabled() {
    return EditProfileFamilyViewModelModule.EditProfileFamilyKeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static final class EditProfileFamilyKeySetHolder {
    public static final EditProfileFamilyKeySetProvider INSTANCE = new EditProfileFamilyKeySetProvider();
  }
}
