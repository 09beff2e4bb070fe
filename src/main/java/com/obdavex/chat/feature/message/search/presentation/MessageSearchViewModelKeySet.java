package com.obdavex.chat.feature.message.search.presentation;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Supplies the flag returned by MessageSearchViewModelModule.KeySetModule, which is always true.
 */
@e_2
@v_2(
    value = "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@w_2
public final class MessageSearchViewModelKeySet implements h_2<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Always returns the single shared instance, created on first use of InstanceHolder.
   */
  public static MessageSearchViewModelKeySet create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return MessageSearchViewModelModule.KeySetModule.provideEnabled();
  }

  public static final class InstanceHolder {
    public static final MessageSearchViewModelKeySet INSTANCE = new MessageSearchViewModelKeySet();
  }
}
