/*
 * Builds a MatchTipsPreferences from a Context supplied by the held provider, whose qualifier
 * metadata names the application context; create gives the provider-based entry point and
 * newInstance the direct one.
 */
package com.obdavex.chat.feature.match.data;

import android.content.Context;

import dagger.internal.Provider;

@dagger.internal.ScopeMetadata("javax.inject.Singleton")
@dagger.internal.QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@dagger.internal.DaggerGenerated
public final class MatchLocalStoreFactory implements dagger.internal.Factory<MatchTipsPreferences> {
  public final Provider<Context> contextProvider;

  public MatchLocalStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MatchTipsPreferences get() {
    // Each call pulls a Context and constructs a new instance.
    return newInstance(contextProvider.get());
  }

  public static MatchLocalStoreFactory create(Provider<Context> contextProvider) {
    return new MatchLocalStoreFactory(contextProvider);
  }

  public static MatchTipsPreferences newInstance(Context context) {
    return new MatchTipsPreferences(context);
  }
}
