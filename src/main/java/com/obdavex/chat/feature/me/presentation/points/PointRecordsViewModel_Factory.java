/*
 * Dagger Factory that creates a PointRecordsViewModel from one PointsRepository provider. create
 * and the constructor store the provider; get resolves it and hands the repository to newInstance.
 */
package com.obdavex.chat.feature.me.presentation.points;

import com.obdavex.chat.feature.me.data.PointsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PointRecordsViewModel_Factory implements Factory<PointRecordsViewModel> {
    public final Provider<PointsRepository> repositoryProvider;

    public PointRecordsViewModel_Factory(Provider<PointsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PointRecordsViewModel_Factory create(Provider<PointsRepository> repositoryProvider) {
        return new PointRecordsViewModel_Factory(repositoryProvider);
    }

    /**
     * Usable without a provider when a repository is already at hand.
     */
    public static PointRecordsViewModel newInstance(PointsRepository pointsRepository) {
        return new PointRecordsViewModel(pointsRepository);
    }

    @Override
    public PointRecordsViewModel get() {
        // The provider is resolved on every call, and each call builds a new view model.
        return newInstance(this.repositoryProvider.get());
    }
}
