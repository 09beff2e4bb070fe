/*
 * Dagger factory for ChatViewModel's key-set flag. get() and isEnabled() both delegate to the key
 * module's provider method, which always returns true. One shared instance lives in
 * SingletonHolder and is created when that holder class is first initialized, on the first
 * getInstance() call.
 */
package com.obdavex.chat.feature.message.chat.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@ScopeMetadata
@DaggerGenerated
public final class ChatViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static ChatViewModelKeySetProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return ChatViewModelHiltModule.ChatViewModelKeyModule.provideViewModelEnabled();
  }

  public static final class SingletonHolder {
    public static final ChatViewModelKeySetProvider INSTANCE = new ChatViewModelKeySetProvider();
  }
}
