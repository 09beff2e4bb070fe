/*
 * Supplies the Boolean Hilt stores in its view model key set for EditProfileBasicViewModel. get()
 * boxes isEnabled(), which returns what EditProfileBasicViewModelModule.KeyModule.provide() gives,
 * namely true.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EditProfileBasicViewModelKeySet implements Factory<Boolean> {
  /**
   * The nested holder makes JVM class initialisation build INSTANCE once, on the first
   * getInstance() call.
   */
  public static final class InstanceHolder {
    public static final EditProfileBasicViewModelKeySet INSTANCE = new EditProfileBasicViewModelKeySet();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static EditProfileBasicViewModelKeySet getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return EditProfileBasicViewModelModule.KeyModule.provide();
  }
}
