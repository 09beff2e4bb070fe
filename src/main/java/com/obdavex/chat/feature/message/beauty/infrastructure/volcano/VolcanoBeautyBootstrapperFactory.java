/*
 * Builds VolcanoBeautyBootstrapper objects from an application-wide CoroutineScope and a
 * VolcanoBeautyResourceInstaller. Both are drawn from their providers on each get() and passed to
 * the constructor through newInstance. The scope is the binding qualified with ApplicationScope,
 * as @QualifierMetadata records. Singleton caching is left to the component, since the factory
 * keeps no instance.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class VolcanoBeautyBootstrapperFactory implements Factory<VolcanoBeautyBootstrapper> {
  public final Provider<CoroutineScope> applicationScopeProvider;

  public final Provider<VolcanoBeautyResourceInstaller> resourceInstallerProvider;

  public VolcanoBeautyBootstrapperFactory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<VolcanoBeautyResourceInstaller> resourceInstallerProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.resourceInstallerProvider = resourceInstallerProvider;
  }

  @Override
  public VolcanoBeautyBootstrapper get() {
    // Arguments go in constructor order, scope first and installer second. newInstance is also the
    // path for callers that already hold both objects.
    return newInstance(applicationScopeProvider.get(), resourceInstallerProvider.get());
  }

  public static VolcanoBeautyBootstrapperFactory create(Provider<CoroutineScope> applicationScopeProvider,
      Provider<VolcanoBeautyResourceInstaller> resourceInstallerProvider) {
    return new VolcanoBeautyBootstrapperFactory(applicationScopeProvider, resourceInstallerProvider);
  }

  public static VolcanoBeautyBootstrapper newInstance(CoroutineScope applicationScope,
      VolcanoBeautyResourceInstaller resourceInstaller) {
    return new VolcanoBeautyBootstrapper(applicationScope, resourceInstaller);
  }
}
