/*
 * Dagger factory that wraps an ObjectStorageImageUploader into a new
 * AndroidPulseCommentImageUploader on every get call.
 */
package com.obdavex.chat.feature.pulse.data;

import com.obdavex.chat.core.media.ObjectStorageImageUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AndroidPulseCommentImageUploaderFactory implements Factory<AndroidPulseCommentImageUploader> {
  public final Provider<ObjectStorageImageUploader> imageUploaderProvider;

  public AndroidPulseCommentImageUploaderFactory(
      Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    this.imageUploaderProvider = imageUploaderProvider;
  }

  @Override
  public AndroidPulseCommentImageUploader get() {
    // The storage uploader is resolved from the provider on each call, so its own binding decides
    // whether that instance is shared.
    return newInstance(imageUploaderProvider.get());
  }

  public static AndroidPulseCommentImageUploaderFactory create(
      Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    // Wraps the provider without resolving it, so nothing is built until get runs.
    return new AndroidPulseCommentImageUploaderFactory(imageUploaderProvider);
  }

  public static AndroidPulseCommentImageUploader newInstance(
      ObjectStorageImageUploader imageUploader) {
    // Direct construction path for callers that already hold a storage uploader.
    return new AndroidPulseCommentImageUploader(imageUploader);
  }
}
