/*
 * Supplies GuestLoginHandler instances built from a ChatStore and a ChatRepository, fetching both
 * from their providers on each get() call.
 */
package com.obdavex.chat.app.message;

import com.obdavex.chat.feature.message.chat.data.ChatRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import store.ChatStore;

/**
 * The empty scope metadata means a request for GuestLoginHandler itself gets a new handler each
 * time. The Singleton BeautyInitializer binding in RegistrationModule keeps its own single cached
 * instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatViewModelFactory implements Factory<GuestLoginHandler> {
  public final Provider<ChatStore> storeProvider;

  public final Provider<ChatRepository> chatRepositoryProvider;

  public ChatViewModelFactory(Provider<ChatStore> storeProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.storeProvider = storeProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GuestLoginHandler get() {
    return newInstance(storeProvider.get(), chatRepositoryProvider.get());
  }

  public static ChatViewModelFactory create(Provider<ChatStore> storeProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatViewModelFactory(storeProvider, chatRepositoryProvider);
  }

  /**
   * The store comes first and the repository second, matching the GuestLoginHandler constructor.
   */
  public static GuestLoginHandler newInstance(ChatStore store, ChatRepository chatRepository) {
    return new GuestLoginHandler(store, chatRepository);
  }
}
