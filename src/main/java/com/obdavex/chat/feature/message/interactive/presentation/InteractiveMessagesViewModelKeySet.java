/*
 * Provides the Boolean key-set entry for InteractiveMessagesViewModel. get() and isEnabled both
 * pass through to KeySetModule.provideEnabled, which returns true. create always returns the same
 * object from InstanceHolder.
 */
package com.obdavex.chat.feature.message.interactive.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata(
    value = "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@ScopeMetadata
public final class InteractiveMessagesViewModelKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static InteractiveMessagesViewModelKeySet create() {
    // The holder class builds the single instance the first time create is called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return InteractiveMessagesModule.KeySetModule.provideEnabled();
  }

  public static final class InstanceHolder {
    public static final InteractiveMessagesViewModelKeySet INSTANCE = new InteractiveMessagesViewModelKeySet();
  }
}
