/*
 * Builds ReportRepository instances for the dependency graph. It holds three providers, one each
 * for the report API, the call executor and the image uploader. On each get() it takes one value
 * from every provider and passes them in that order to the repository constructor through
 * newInstance.
 */
package com.obdavex.chat.feature.report.data;

import app.report.ReportApi;

import com.obdavex.chat.core.media.ObjectStorageImageUploader;
import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReportRepositoryFactory implements Factory<ReportRepository> {
    public final Provider<ReportApi> apiProvider;
    public final Provider<ApiCallExecutor> executorProvider;
    public final Provider<ObjectStorageImageUploader> imageUploaderProvider;

    public ReportRepositoryFactory(Provider<ReportApi> apiProvider, Provider<ApiCallExecutor> executorProvider, Provider<ObjectStorageImageUploader> imageUploaderProvider) {
        this.apiProvider = apiProvider;
        this.executorProvider = executorProvider;
        this.imageUploaderProvider = imageUploaderProvider;
    }

    public static ReportRepositoryFactory create(Provider<ReportApi> apiProvider, Provider<ApiCallExecutor> executorProvider, Provider<ObjectStorageImageUploader> imageUploaderProvider) {
        return new ReportRepositoryFactory(apiProvider, executorProvider, imageUploaderProvider);
    }

    /**
     * Builds the repository straight from ready dependencies, with no provider lookups.
     */
    public static ReportRepository newInstance(ReportApi reportApi, ApiCallExecutor apiCallExecutor, ObjectStorageImageUploader objectStorageImageUploader) {
        return new ReportRepository(reportApi, apiCallExecutor, objectStorageImageUploader);
    }

    @Override
    public ReportRepository get() {
        // This factory caches nothing, so every call asks each provider again and builds a new
        // repository.
        return newInstance(this.apiProvider.get(), this.executorProvider.get(), this.imageUploaderProvider.get());
    }
}
