/*
 * Builds ChatMessageSender from six injected collaborators: the chat repository, the IM
 * coordinator, the resource uploader, the local image and video stores, and the video transcoder.
 * The injector calls create once with providers, and each get asks every provider for a value and
 * forwards those values through newInstance to the constructor. The empty scope and qualifier
 * metadata mark the binding as unscoped and unqualified, so each get yields a new sender.
 */
package com.obdavex.chat.feature.message.chat.application;

import com.obdavex.chat.core.im.ImCoordinator;
import com.obdavex.chat.core.media.VideoTranscoder;
import com.obdavex.chat.feature.message.chat.data.ChatRepository;
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore;
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore;
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatMessageSenderFactory implements Factory<ChatMessageSender> {
  /**
   * All six provider fields are final and assigned once in the constructor, and get reads from
   * each of them every time.
   */
  public final Provider<ChatRepository> repositoryProvider;

  /**
   * The field name says SDK, but the type is ImCoordinator, and that is what the sender receives
   * as imSdk.
   */
  public final Provider<ImCoordinator> imSdkProvider;

  public final Provider<ChatResourceUploader> resourceUploaderProvider;

  public final Provider<ChatImageLocalStore> imageLocalStoreProvider;

  public final Provider<ChatVideoLocalStore> videoLocalStoreProvider;

  public final Provider<VideoTranscoder> videoTranscoderProvider;

  public ChatMessageSenderFactory(Provider<ChatRepository> repositoryProvider,
      Provider<ImCoordinator> imSdkProvider, Provider<ChatResourceUploader> resourceUploaderProvider,
      Provider<ChatImageLocalStore> imageLocalStoreProvider,
      Provider<ChatVideoLocalStore> videoLocalStoreProvider,
      Provider<VideoTranscoder> videoTranscoderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.imSdkProvider = imSdkProvider;
    this.resourceUploaderProvider = resourceUploaderProvider;
    this.imageLocalStoreProvider = imageLocalStoreProvider;
    this.videoLocalStoreProvider = videoLocalStoreProvider;
    this.videoTranscoderProvider = videoTranscoderProvider;
  }

  /**
   * The providers are evaluated left to right in argument order, and a new sender is built on
   * every call, with no caching here.
   */
  @Override
  public ChatMessageSender get() {
    return newInstance(repositoryProvider.get(), imSdkProvider.get(), resourceUploaderProvider.get(), imageLocalStoreProvider.get(), videoLocalStoreProvider.get(), videoTranscoderProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static ChatMessageSenderFactory create(Provider<ChatRepository> repositoryProvider,
      Provider<ImCoordinator> imSdkProvider, Provider<ChatResourceUploader> resourceUploaderProvider,
      Provider<ChatImageLocalStore> imageLocalStoreProvider,
      Provider<ChatVideoLocalStore> videoLocalStoreProvider,
      Provider<VideoTranscoder> videoTranscoderProvider) {
    return new ChatMessageSenderFactory(repositoryProvider, imSdkProvider, resourceUploaderProvider, imageLocalStoreProvider, videoLocalStoreProvider, videoTranscoderProvider);
  }

  /**
   * Arguments go to the constructor positionally, so their order must match ChatMessageSender's
   * constructor; get depends on this same order.
   */
  public static ChatMessageSender newInstance(ChatRepository repository, ImCoordinator imSdk,
      ChatResourceUploader resourceUploader, ChatImageLocalStore imageLocalStore,
      ChatVideoLocalStore videoLocalStore, VideoTranscoder videoTranscoder) {
    return new ChatMessageSender(repository, imSdk, resourceUploader, imageLocalStore, videoLocalStore, videoTranscoder);
  }
}
