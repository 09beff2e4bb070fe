/*
 * Builds an ImCoordinator for Dagger from the connection manager, the message manager and the
 * conversation manager. Each is resolved from its provider on every get() and handed unchanged to
 * the coordinator's constructor through newInstance. create() stores the providers only, so
 * nothing is constructed until get() runs. QualifierMetadata is empty, so none of the three
 * dependencies is qualified.
 */
package com.obdavex.chat.core.im;

import com.obdavex.chat.core.im.internal.connection.ImConnectionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImClientFactory implements Factory<ImCoordinator> {
  public final Provider<ImConnectionManager> connectionProvider;

  public final Provider<ImMessageManager> messageManagerProvider;

  public final Provider<ImConversationManager> conversationManagerProvider;

  public ImClientFactory(Provider<ImConnectionManager> connectionProvider,
      Provider<ImMessageManager> messageManagerProvider,
      Provider<ImConversationManager> conversationManagerProvider) {
    this.connectionProvider = connectionProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.conversationManagerProvider = conversationManagerProvider;
  }

  @Override
  public ImCoordinator get() {
    // Arguments resolve left to right, so the connection manager is requested before the two
    // managers, whose own factories also take a connection manager provider.
    return newInstance(connectionProvider.get(), messageManagerProvider.get(), conversationManagerProvider.get());
  }

  public static ImClientFactory create(Provider<ImConnectionManager> connectionProvider,
      Provider<ImMessageManager> messageManagerProvider,
      Provider<ImConversationManager> conversationManagerProvider) {
    return new ImClientFactory(connectionProvider, messageManagerProvider, conversationManagerProvider);
  }

  public static ImCoordinator newInstance(ImConnectionManager connection,
      ImMessageManager messageManager, ImConversationManager conversationManager) {
    return new ImCoordinator(connection, messageManager, conversationManager);
  }
}
