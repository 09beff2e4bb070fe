/*
 * Dagger factory that builds a ChatImageLocalStore from the application Context and an
 * ImageUploadPreparer. get() pulls both providers on every call and forwards them to newInstance,
 * which calls the constructor, so each call yields a new store. The empty scope metadata marks the
 * binding as unscoped, and the qualifier metadata records the Hilt application-context qualifier
 * on the Context input.
 */
package com.obdavex.chat.feature.message.chat.data.local;

import android.content.Context;

import com.obdavex.chat.core.media.ImageUploadPreparer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ChatImageLocalStoreFactory implements Factory<ChatImageLocalStore> {
  public final Provider<Context> contextProvider;

  public final Provider<ImageUploadPreparer> imagePreparerProvider;

  public ChatImageLocalStoreFactory(Provider<Context> contextProvider,
      Provider<ImageUploadPreparer> imagePreparerProvider) {
    this.contextProvider = contextProvider;
    this.imagePreparerProvider = imagePreparerProvider;
  }

  @Override
  public ChatImageLocalStore get() {
    // Resolves the context before the preparer, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), imagePreparerProvider.get());
  }

  public static ChatImageLocalStoreFactory create(Provider<Context> contextProvider,
      Provider<ImageUploadPreparer> imagePreparerProvider) {
    return new ChatImageLocalStoreFactory(contextProvider, imagePreparerProvider);
  }

  public static ChatImageLocalStore newInstance(Context context, ImageUploadPreparer imagePreparer) {
    return new ChatImageLocalStore(context, imagePreparer);
  }
}
