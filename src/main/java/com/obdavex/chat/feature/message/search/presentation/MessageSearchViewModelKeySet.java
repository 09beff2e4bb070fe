/*
 * Provides the Boolean key-set entry for MessageSearchViewModel. get() and isEnabled both pass
 * through to MessageSearchViewModelModule.KeySetModule.provideEnabled, which returns true.
 */
package com.obdavex.chat.feature.message.search.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata(
    value = "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@ScopeMetadata
public final class MessageSearchViewModelKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static MessageSearchViewModelKeySet create() {
    // Always returns the one object that InstanceHolder builds the first time it is used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return MessageSearchViewModelModule.KeySetModule.provideEnabled();
  }

  public static final class InstanceHolder {
    public static final MessageSearchViewModelKeySet INSTANCE = new MessageSearchViewModelKeySet();
  }
}
