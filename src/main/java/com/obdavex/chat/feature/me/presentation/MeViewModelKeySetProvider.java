/*
 * Exposes, as a Boolean factory under the Hilt view model key-set qualifier, whether MeViewModel's
 * key is enabled; get() and isMeViewModelKeyEnabled both read
 * MeViewModelKeyModule.provideMeViewModelEnabled, which returns true.
 */
package com.obdavex.chat.feature.me.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MeViewModelKeySetProvider implements Factory<Boolean> {

  /**
   * The holder class delays creating the shared instance until getInstance first touches it.
   */
  public static final class KeySetProviderHolder {
    public static final MeViewModelKeySetProvider INSTANCE = new MeViewModelKeySetProvider();
  }

  public static boolean isMeViewModelKeyEnabled() {
    return MeViewModelModule.MeViewModelKeyModule.provideMeViewModelEnabled();
  }

  public static MeViewModelKeySetProvider getInstance() {
    return KeySetProviderHolder.INSTANCE;
  }

  @Override
  public Boolean get() {
    return isMeViewModelKeyEnabled();
  }
}
