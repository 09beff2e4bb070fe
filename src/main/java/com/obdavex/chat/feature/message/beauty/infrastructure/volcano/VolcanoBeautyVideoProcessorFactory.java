/*
 * Builds VolcanoBeautyVideoProcessor objects from the application Context and a
 * VolcanoBeautyResourceInstaller. Each is fetched from its provider on every get() and passed to
 * the constructor through newInstance. The installer comes from the same binding that
 * VolcanoBeautyResourceInstallerFactory serves, so the processor and the bootstrapper share one
 * installer when that binding is kept as a singleton.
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
public final class VolcanoBeautyVideoProcessorFactory implements Factory<VolcanoBeautyVideoProcessor> {
  public final Provider<Context> contextProvider;

  public final Provider<VolcanoBeautyResourceInstaller> resourceInstallerProvider;

  public VolcanoBeautyVideoProcessorFactory(Provider<Context> contextProvider,
      Provider<VolcanoBeautyResourceInstaller> resourceInstallerProvider) {
    this.contextProvider = contextProvider;
    this.resourceInstallerProvider = resourceInstallerProvider;
  }

  @Override
  public VolcanoBeautyVideoProcessor get() {
    // Context comes first and installer second, matching the constructor. The factory holds no
    // instance of its own.
    return newInstance(contextProvider.get(), resourceInstallerProvider.get());
  }

  public static VolcanoBeautyVideoProcessorFactory create(Provider<Context> contextProvider,
      Provider<VolcanoBeautyResourceInstaller> resourceInstallerProvider) {
    return new VolcanoBeautyVideoProcessorFactory(contextProvider, resourceInstallerProvider);
  }

  public static VolcanoBeautyVideoProcessor newInstance(Context context,
      VolcanoBeautyResourceInstaller resourceInstaller) {
    return new VolcanoBeautyVideoProcessor(context, resourceInstaller);
  }
}
