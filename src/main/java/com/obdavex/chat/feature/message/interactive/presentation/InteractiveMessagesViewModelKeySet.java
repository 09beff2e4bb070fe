package com.obdavex.chat.feature.message.interactive.presentation;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Supplies the flag that InteractiveMessagesModule.KeySetModule returns, which is always true
 * there.
 */
@e_2
@v_2(
    value = "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@w_2
public final class InteractiveMessagesViewModelKeySet implements h_2<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Every call returns the one shared instance, made when InstanceHolder is first loaded.
   */
  public static InteractiveMessagesViewModelKeySet create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return InteractiveMessagesModule.KeySetModule.provideEnabled();
  }

  public static final class InstanceHolder {
    public static final InteractiveMessagesViewModelKeySet INSTANCE = new InteractiveMessagesViewModelKeySet();
  }
}
