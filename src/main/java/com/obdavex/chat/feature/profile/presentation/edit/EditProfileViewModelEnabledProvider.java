/*
 * Supplies, through Dagger's Factory interface, the Boolean that registers the edit profile view
 * model in the Hilt view model key set. The instance get method, the static isEnabled and the
 * shared singleton all return what the module's provides method gives, which is true.
 */
package com.obdavex.chat.feature.profile.presentation.edit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class EditProfileViewModelEnabledProvider implements Factory<Boolean> {
  /**
   * The instance is created when the nested holder class is first loaded.
   */
  public static EditProfileViewModelEnabledProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return EditProfileViewModelHiltModule.EditProfileViewModelEnabledModule.provides();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static final class SingletonHolder {
    public static final EditProfileViewModelEnabledProvider INSTANCE = new EditProfileViewModelEnabledProvider();
  }
}
