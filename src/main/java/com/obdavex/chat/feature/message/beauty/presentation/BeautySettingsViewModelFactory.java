/*
 * Builds BeautySettingsViewModel objects from a ChatStore, a ChatRepository and a
 * VolcanoBeautyVideoProcessor. Each is drawn from its provider on every get() and passed to the
 * constructor through newInstance. No scope is recorded, so every call yields a new view model.
 * Keeping one per screen falls to the ViewModel machinery that BeautyViewModelModule registers it
 * with.
 */
package com.obdavex.chat.feature.message.beauty.presentation;

import store.ChatStore;

import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor;
import com.obdavex.chat.feature.message.chat.data.ChatRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BeautySettingsViewModelFactory implements Factory<BeautySettingsViewModel> {
  /**
   * The same ChatStore binding feeds CallSessionManagerFactory, where it is named
   * beautySettingsStore, so both read one store when that binding is shared.
   */
  public final Provider<ChatStore> storeProvider;

  public final Provider<ChatRepository> chatRepositoryProvider;

  public final Provider<VolcanoBeautyVideoProcessor> videoProcessorProvider;

  public BeautySettingsViewModelFactory(Provider<ChatStore> storeProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<VolcanoBeautyVideoProcessor> videoProcessorProvider) {
    this.storeProvider = storeProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.videoProcessorProvider = videoProcessorProvider;
  }

  @Override
  public BeautySettingsViewModel get() {
    // Arguments follow constructor order: store, repository, processor.
    return newInstance(storeProvider.get(), chatRepositoryProvider.get(), videoProcessorProvider.get());
  }

  public static BeautySettingsViewModelFactory create(Provider<ChatStore> storeProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<VolcanoBeautyVideoProcessor> videoProcessorProvider) {
    return new BeautySettingsViewModelFactory(storeProvider, chatRepositoryProvider, videoProcessorProvider);
  }

  public static BeautySettingsViewModel newInstance(ChatStore store,
      ChatRepository chatRepository, VolcanoBeautyVideoProcessor videoProcessor) {
    return new BeautySettingsViewModel(store, chatRepository, videoProcessor);
  }
}
