/*
 * Dagger factory for ChatVideoDownloader that combines an OkHttpClient, the ChatVideoLocalStore
 * and an ImCoordinator. get() resolves the three providers in constructor order and passes them to
 * newInstance, which calls the constructor, so each call gives a fresh downloader. The store also
 * comes through a provider, so the ChatVideoLocalStore binding decides whether downloaders share
 * one store.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.media;

import com.obdavex.chat.core.im.ImCoordinator;
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@QualifierMetadata("com.obdavex.chat.core.network.ObjectStorageClient")
@ScopeMetadata
@DaggerGenerated
public final class ChatVideoDownloaderFactory implements Factory<ChatVideoDownloader> {
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<ChatVideoLocalStore> localStoreProvider;

  public final Provider<ImCoordinator> imSdkProvider;

  public ChatVideoDownloaderFactory(Provider<OkHttpClient> clientProvider,
      Provider<ChatVideoLocalStore> localStoreProvider, Provider<ImCoordinator> imSdkProvider) {
    this.clientProvider = clientProvider;
    this.localStoreProvider = localStoreProvider;
    this.imSdkProvider = imSdkProvider;
  }

  @Override
  public ChatVideoDownloader get() {
    return newInstance(clientProvider.get(), localStoreProvider.get(), imSdkProvider.get());
  }

  public static ChatVideoDownloaderFactory create(Provider<OkHttpClient> clientProvider,
      Provider<ChatVideoLocalStore> localStoreProvider, Provider<ImCoordinator> imSdkProvider) {
    return new ChatVideoDownloaderFactory(clientProvider, localStoreProvider, imSdkProvider);
  }

  /**
   * Plain constructor call without providers, used by get() and open to direct wiring.
   */
  public static ChatVideoDownloader newInstance(OkHttpClient client, ChatVideoLocalStore localStore,
      ImCoordinator imSdk) {
    return new ChatVideoDownloader(client, localStore, imSdk);
  }
}
