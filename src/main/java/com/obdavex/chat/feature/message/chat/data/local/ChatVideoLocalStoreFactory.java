/*
 * Dagger factory producing a ChatVideoLocalStore from the application Context. get() asks the
 * provider for the context each time and passes it to newInstance, so every call constructs a
 * separate store instead of reusing one.
 */
package com.obdavex.chat.feature.message.chat.data.local;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ChatVideoLocalStoreFactory implements Factory<ChatVideoLocalStore> {
  public final Provider<Context> contextProvider;

  public ChatVideoLocalStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatVideoLocalStore get() {
    return newInstance(contextProvider.get());
  }

  public static ChatVideoLocalStoreFactory create(Provider<Context> contextProvider) {
    return new ChatVideoLocalStoreFactory(contextProvider);
  }

  /**
   * Static path that skips providers, for callers that already hold a context.
   */
  public static ChatVideoLocalStore newInstance(Context context) {
    return new ChatVideoLocalStore(context);
  }
}
