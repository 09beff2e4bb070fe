/*
 * Builds MessageInboxRepository from four providers: the message list API, an API call executor,
 * the IM coordinator and the badge repository. create and the constructor only store the
 * providers, so nothing is fetched until get runs. get then takes one value from each provider and
 * hands them to newInstance, which calls the repository constructor directly.
 */
package com.obdavex.chat.feature.message.inbox.data;

import app.message.MessageListApi;

import com.obdavex.chat.core.im.ImCoordinator;
import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessageInboxRepository_Factory implements Factory<MessageInboxRepository> {
    public final Provider<MessageListApi> apiProvider;
    public final Provider<MessageBadgeRepository> badgeRepositoryProvider;
    public final Provider<ImCoordinator> imSdkProvider;
    public final Provider<ApiCallExecutor> executorProvider;

    /**
     * Parameter order is API, executor, IM coordinator, badge repository, unlike the field
     * declarations. create and newInstance keep this same order.
     */
    public MessageInboxRepository_Factory(Provider<MessageListApi> apiProvider, Provider<ApiCallExecutor> executorProvider, Provider<ImCoordinator> imSdkProvider, Provider<MessageBadgeRepository> badgeRepositoryProvider) {
        this.apiProvider = apiProvider;
        this.executorProvider = executorProvider;
        this.imSdkProvider = imSdkProvider;
        this.badgeRepositoryProvider = badgeRepositoryProvider;
    }

    @Override
    public MessageInboxRepository get() {
        // Providers are read left to right on every call. A provider that throws stops the build
        // before the later providers are read.
        return newInstance(this.apiProvider.get(), this.executorProvider.get(), this.imSdkProvider.get(), this.badgeRepositoryProvider.get());
    }

    public static MessageInboxRepository_Factory create(Provider<MessageListApi> apiProvider, Provider<ApiCallExecutor> executorProvider, Provider<ImCoordinator> imSdkProvider, Provider<MessageBadgeRepository> badgeRepositoryProvider) {
        return new MessageInboxRepository_Factory(apiProvider, executorProvider, imSdkProvider, badgeRepositoryProvider);
    }

    public static MessageInboxRepository newInstance(MessageListApi api, ApiCallExecutor executor, ImCoordinator imSdk, MessageBadgeRepository badgeRepository) {
        return new MessageInboxRepository(api, executor, imSdk, badgeRepository);
    }
}
