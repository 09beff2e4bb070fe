/*
 * Dagger Factory that builds a TaskCenterViewModel from a provider of TaskCenterRepository. The
 * provider is stored at construction, through create or directly, and get resolves it and passes
 * the repository to newInstance.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter;

import com.obdavex.chat.feature.me.data.TaskCenterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TaskCenterViewModel_Factory implements Factory<TaskCenterViewModel> {
    public final Provider<TaskCenterRepository> repositoryProvider;

    public TaskCenterViewModel_Factory(Provider<TaskCenterRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static TaskCenterViewModel_Factory create(Provider<TaskCenterRepository> repositoryProvider) {
        return new TaskCenterViewModel_Factory(repositoryProvider);
    }

    /**
     * Builds from a repository already in hand, without a provider.
     */
    public static TaskCenterViewModel newInstance(TaskCenterRepository taskCenterRepository) {
        return new TaskCenterViewModel(taskCenterRepository);
    }

    @Override
    public TaskCenterViewModel get() {
        // Runs per call, so each get returns a new view model.
        return newInstance(this.repositoryProvider.get());
    }
}
