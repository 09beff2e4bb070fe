/*
 * Builds ChatTranslationSettingsViewModel from two providers, one for ChatRepository and one for
 * AppConfigRepository. create and the constructor only store the providers. Each get call asks
 * both providers for a value and passes them to newInstance, which calls the ViewModel
 * constructor, so whether the repositories are shared between calls depends on how those providers
 * are scoped.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.message.chat.data.ChatRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChatTranslationSettingsViewModel_Factory implements Factory<ChatTranslationSettingsViewModel> {
    public final Provider<AppConfigRepository> appConfigRepositoryProvider;
    public final Provider<ChatRepository> repositoryProvider;

    /**
     * Arguments come repository first, then app config. This is the order newInstance passes them
     * to the ViewModel, not the order of the field declarations above.
     */
    public ChatTranslationSettingsViewModel_Factory(Provider<ChatRepository> repositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    @Override
    public ChatTranslationSettingsViewModel get() {
        // Arguments are evaluated left to right, so if the repository provider throws, the app
        // config provider is never asked.
        return newInstance(this.repositoryProvider.get(), this.appConfigRepositoryProvider.get());
    }

    public static ChatTranslationSettingsViewModel_Factory create(Provider<ChatRepository> repositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider) {
        return new ChatTranslationSettingsViewModel_Factory(repositoryProvider, appConfigRepositoryProvider);
    }

    public static ChatTranslationSettingsViewModel newInstance(ChatRepository repository, AppConfigRepository appConfigRepository) {
        return new ChatTranslationSettingsViewModel(repository, appConfigRepository);
    }
}
