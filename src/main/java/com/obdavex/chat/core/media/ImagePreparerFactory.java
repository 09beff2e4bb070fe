/*
 * Supplies ImageUploadPreparer objects to Dagger, each built from the application Context that
 * contextProvider returns at the moment get() runs.
 */
package com.obdavex.chat.core.media;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class ImagePreparerFactory implements Factory<ImageUploadPreparer> {
  public final Provider<Context> contextProvider;

  public ImagePreparerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageUploadPreparer get() {
    return provideInstance(contextProvider.get());
  }

  public static ImagePreparerFactory create(Provider<Context> contextProvider) {
    return new ImagePreparerFactory(contextProvider);
  }

  /**
   * Builds a new preparer on every call with no null check, because a constructor result is never
   * null; keeping one shared preparer depends on the Singleton scope.
   */
  public static ImageUploadPreparer provideInstance(Context context) {
    return new ImageUploadPreparer(context);
  }
}
