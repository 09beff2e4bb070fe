/*
 * Supplies VideoTranscoder objects built from the application Context. The binding is unscoped, so
 * each injection point gets its own transcoder.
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
@ScopeMetadata
public final class VideoTranscoderFactory implements Factory<VideoTranscoder> {
  public final Provider<Context> contextProvider;

  public VideoTranscoderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoTranscoder get() {
    return provideInstance(contextProvider.get());
  }

  public static VideoTranscoderFactory create(Provider<Context> contextProvider) {
    return new VideoTranscoderFactory(contextProvider);
  }

  public static VideoTranscoder provideInstance(Context context) {
    // Builds a new transcoder on every call; nothing here caches or shares instances.
    return new VideoTranscoder(context);
  }
}
