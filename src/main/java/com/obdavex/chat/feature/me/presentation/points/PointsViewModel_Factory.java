/*
 * Dagger Factory for PointsViewModel, fed by a single PointsRepository provider. get resolves the
 * provider and passes the repository to newInstance, which calls the view model constructor.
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
public final class PointsViewModel_Factory implements Factory<PointsViewModel> {
    public final Provider<PointsRepository> repositoryProvider;

    public PointsViewModel_Factory(Provider<PointsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PointsViewModel_Factory create(Provider<PointsRepository> repositoryProvider) {
        // Same as calling the constructor.
        return new PointsViewModel_Factory(repositoryProvider);
    }

    public static PointsViewModel newInstance(PointsRepository pointsRepository) {
        return new PointsViewModel(pointsRepository);
    }

    @Override
    public PointsViewModel get() {
        // No caching: every get resolves the provider again and yields a separate view model.
        return newInstance(this.repositoryProvider.get());
    }
}
