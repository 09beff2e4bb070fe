/*
 * Creates CallToastViewModel instances with a no-argument constructor. The factory itself is
 * stateless and shared through a holder singleton. Caching for the Singleton scope recorded in the
 * annotation is left to the component, since newInstance builds a new object on every call.
 */
package com.obdavex.chat.feature.message.call.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeedbackManagerFactory implements Factory<CallToastViewModel> {
  @Override
  public CallToastViewModel get() {
    return newInstance();
  }

  /**
   * Every call returns the same lazily created factory instance.
   */
  public static FeedbackManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The constructor takes no dependencies, so no provider fields are needed.
   */
  public static CallToastViewModel newInstance() {
    return new CallToastViewModel();
  }

  public static final class InstanceHolder {
    public static final FeedbackManagerFactory INSTANCE = new FeedbackManagerFactory();
  }
}
