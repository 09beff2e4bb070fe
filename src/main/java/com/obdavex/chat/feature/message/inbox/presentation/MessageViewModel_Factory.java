/*
 * Builds MessageViewModel from providers for MessageInboxRepository and AppConfigRepository. The
 * constructor and create only store the providers. Each get call draws one value from each
 * provider and passes them to newInstance, which calls the ViewModel constructor, so sharing
 * between calls depends on how the providers are scoped.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.message.inbox.data.MessageInboxRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessageViewModel_Factory implements Factory<MessageViewModel> {
    public final Provider<AppConfigRepository> appConfigRepositoryProvider;
    public final Provider<MessageInboxRepository> repositoryProvider;

    /**
     * Arguments come repository first, then app config, the order newInstance passes them on. This
     * differs from the field declaration order.
     */
    public MessageViewModel_Factory(Provider<MessageInboxRepository> repositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    @Override
    public MessageViewModel get() {
        // The repository provider is read before the app config provider, so a failure in the
        // first stops the second from being asked.
        return newInstance(this.repositoryProvider.get(), this.appConfigRepositoryProvider.get());
    }

    public static MessageViewModel_Factory create(Provider<MessageInboxRepository> repositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider) {
        return new MessageViewModel_Factory(repositoryProvider, appConfigRepositoryProvider);
    }

    public static MessageViewModel newInstance(MessageInboxRepository repository, AppConfigRepository appConfigRepository) {
        return new MessageViewModel(repository, appConfigRepository);
    }
}
