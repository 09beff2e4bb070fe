/*
 * Builds AndroidRegistrationAvatarUploader objects for Dagger from a provider of
 * ObjectStorageImageUploader. create wraps the provider in a factory, get resolves it at call
 * time, and newInstance builds the uploader from an instance already in hand.
 */
package com.obdavex.chat.feature.registration.data;

import com.obdavex.chat.core.media.ObjectStorageImageUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AndroidRegistrationAvatarUploaderFactory implements Factory<AndroidRegistrationAvatarUploader> {
  public final Provider<ObjectStorageImageUploader> imageUploaderProvider;

  public AndroidRegistrationAvatarUploaderFactory(
      Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    this.imageUploaderProvider = imageUploaderProvider;
  }

  @Override
  public AndroidRegistrationAvatarUploader get() {
    // Resolves the provider on every call and wraps the result in a new uploader, so nothing is
    // cached here.
    return newInstance(imageUploaderProvider.get());
  }

  public static AndroidRegistrationAvatarUploaderFactory create(
      Provider<ObjectStorageImageUploader> imageUploaderProvider) {
    return new AndroidRegistrationAvatarUploaderFactory(imageUploaderProvider);
  }

  public static AndroidRegistrationAvatarUploader newInstance(
      ObjectStorageImageUploader imageUploader) {
    return new AndroidRegistrationAvatarUploader(imageUploader);
  }
}
