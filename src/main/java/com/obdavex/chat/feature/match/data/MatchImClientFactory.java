/*
 * Builds a MatchStateHolder from an ImCoordinator taken from the held provider; create wraps a
 * provider in a factory, and newInstance builds directly from a coordinator.
 */
package com.obdavex.chat.feature.match.data;

import com.obdavex.chat.core.im.ImCoordinator;

import dagger.internal.Provider;

@dagger.internal.ScopeMetadata("javax.inject.Singleton")
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class MatchImClientFactory implements dagger.internal.Factory<MatchStateHolder> {
  public final Provider<ImCoordinator> imSdkProvider;

  public MatchImClientFactory(Provider<ImCoordinator> imSdkProvider) {
    this.imSdkProvider = imSdkProvider;
  }

  @Override
  public MatchStateHolder get() {
    // Pulls a coordinator on every call and constructs a new holder each time, so this method
    // itself keeps no single instance despite the Singleton scope metadata.
    return newInstance(imSdkProvider.get());
  }

  public static MatchImClientFactory create(Provider<ImCoordinator> imSdkProvider) {
    return new MatchImClientFactory(imSdkProvider);
  }

  public static MatchStateHolder newInstance(ImCoordinator imSdk) {
    return new MatchStateHolder(imSdk);
  }
}
