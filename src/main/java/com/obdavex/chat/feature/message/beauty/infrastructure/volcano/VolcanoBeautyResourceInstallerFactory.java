/*
 * Builds VolcanoBeautyResourceInstaller objects from a Context, which the component supplies from
 * the binding qualified with ApplicationContext, as @QualifierMetadata records.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class VolcanoBeautyResourceInstallerFactory implements Factory<VolcanoBeautyResourceInstaller> {
  public final Provider<Context> contextProvider;

  public VolcanoBeautyResourceInstallerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VolcanoBeautyResourceInstaller get() {
    // A new installer is created per call. The Singleton scope in @ScopeMetadata is what keeps one
    // shared instance, and it is applied outside this class.
    return newInstance(contextProvider.get());
  }

  public static VolcanoBeautyResourceInstallerFactory create(Provider<Context> contextProvider) {
    return new VolcanoBeautyResourceInstallerFactory(contextProvider);
  }

  public static VolcanoBeautyResourceInstaller newInstance(Context context) {
    return new VolcanoBeautyResourceInstaller(context);
  }
}
