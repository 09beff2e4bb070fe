/*
 * Dagger factory that assembles a ChatViewModel from nine dependencies: the chat repository,
 * message sender, app config, video downloader, alpha-video asset cache, locale manager, call
 * repository, IM message manager and a ChatTipsStore. get() calls each provider once per
 * invocation, in the constructor's parameter order, and passes the results to newInstance, which
 * invokes the ChatViewModel constructor. Nothing is cached, so each get() creates a new view
 * model. The empty scope metadata leaves the binding unscoped.
 */
package com.obdavex.chat.feature.message.chat.presentation;

import app.config.AppConfigRepository;

import app.locale.LocaleManager;

import com.obdavex.chat.core.im.ImMessageManager;
import com.obdavex.chat.core.media.AlphaVideoAssetCache;
import com.obdavex.chat.feature.message.call.data.CallRepository;
import com.obdavex.chat.feature.message.chat.application.ChatMessageSender;
import com.obdavex.chat.feature.message.chat.data.ChatRepository;
import com.obdavex.chat.feature.message.chat.data.ChatTipsStore;
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatVideoDownloader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No qualifier is recorded, so each input is resolved by its plain type, and Dagger rejects the
 * graph if two unqualified bindings exist for one of these types.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatViewModelFactory implements Factory<ChatViewModel> {
  public final Provider<ChatRepository> repositoryProvider;

  public final Provider<ChatMessageSender> senderProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public final Provider<ChatVideoDownloader> videoDownloaderProvider;

  public final Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider;

  public final Provider<LocaleManager> localeManagerProvider;

  public final Provider<CallRepository> callRepositoryProvider;

  public final Provider<ImMessageManager> imMessagesProvider;

  /**
   * Supplies the ChatTipsStore, whose field name differs from its type; the value fills the ninth
   * and last constructor slot.
   */
  public final Provider<ChatTipsStore> loveAssistantEntryTipStoreProvider;

  public ChatViewModelFactory(Provider<ChatRepository> repositoryProvider,
      Provider<ChatMessageSender> senderProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ChatVideoDownloader> videoDownloaderProvider,
      Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<ImMessageManager> imMessagesProvider,
      Provider<ChatTipsStore> loveAssistantEntryTipStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.senderProvider = senderProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.videoDownloaderProvider = videoDownloaderProvider;
    this.alphaVideoAssetCacheProvider = alphaVideoAssetCacheProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.imMessagesProvider = imMessagesProvider;
    this.loveAssistantEntryTipStoreProvider = loveAssistantEntryTipStoreProvider;
  }

  @Override
  public ChatViewModel get() {
    // The argument order must match newInstance's signature; since all nine types differ, swapping
    // a pair fails to compile instead of silently miswiring.
    return newInstance(repositoryProvider.get(), senderProvider.get(), appConfigRepositoryProvider.get(), videoDownloaderProvider.get(), alphaVideoAssetCacheProvider.get(), localeManagerProvider.get(), callRepositoryProvider.get(), imMessagesProvider.get(), loveAssistantEntryTipStoreProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get() is called.
   */
  public static ChatViewModelFactory create(Provider<ChatRepository> repositoryProvider,
      Provider<ChatMessageSender> senderProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ChatVideoDownloader> videoDownloaderProvider,
      Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<CallRepository> callRepositoryProvider,
      Provider<ImMessageManager> imMessagesProvider,
      Provider<ChatTipsStore> loveAssistantEntryTipStoreProvider) {
    return new ChatViewModelFactory(repositoryProvider, senderProvider, appConfigRepositoryProvider, videoDownloaderProvider, alphaVideoAssetCacheProvider, localeManagerProvider, callRepositoryProvider, imMessagesProvider, loveAssistantEntryTipStoreProvider);
  }

  /**
   * Changing ChatViewModel's constructor means updating this signature, get() and create()
   * together, since each repeats the nine-parameter list.
   */
  public static ChatViewModel newInstance(ChatRepository repository, ChatMessageSender sender,
      AppConfigRepository appConfigRepository, ChatVideoDownloader videoDownloader,
      AlphaVideoAssetCache alphaVideoAssetCache, LocaleManager localeManager,
      CallRepository callRepository, ImMessageManager imMessages,
      ChatTipsStore loveAssistantEntryTipStore) {
    return new ChatViewModel(repository, sender, appConfigRepository, videoDownloader, alphaVideoAssetCache, localeManager, callRepository, imMessages, loveAssistantEntryTipStore);
  }
}
