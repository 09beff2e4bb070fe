/*
 * Creates ReportViewModel instances from a single ReportRepository provider. get() asks the
 * provider for a repository and hands it to newInstance, which calls the view model constructor.
 */
package com.obdavex.chat.feature.report.presentation;

import com.obdavex.chat.feature.report.data.ReportRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReportViewModelFactory implements Factory<ReportViewModel> {
    public final Provider<ReportRepository> repositoryProvider;

    public ReportViewModelFactory(Provider<ReportRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ReportViewModelFactory create(Provider<ReportRepository> repositoryProvider) {
        return new ReportViewModelFactory(repositoryProvider);
    }

    public static ReportViewModel newInstance(ReportRepository reportRepository) {
        return new ReportViewModel(reportRepository);
    }

    @Override
    public ReportViewModel get() {
        // A new view model is built on every call. Whether the repository is shared between view
        // models depends only on the provider passed in.
        return newInstance(this.repositoryProvider.get());
    }
}
