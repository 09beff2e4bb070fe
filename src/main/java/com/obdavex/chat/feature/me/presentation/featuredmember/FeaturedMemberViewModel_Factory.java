/*
 * Dagger Factory that builds a FeaturedMemberViewModel from three providers: the featured-member
 * repository, the app config repository and the agreement links. Callers set it up with create or
 * the constructor, then call get, which resolves each provider and passes the results to
 * newInstance.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember;

import app.config.AgreementLinks;
import app.config.AppConfigRepository;

import com.obdavex.chat.feature.me.data.FeaturedMemberRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FeaturedMemberViewModel_Factory implements Factory<FeaturedMemberViewModel> {
    /**
     * Declared first but passed last to the view model constructor; field order here does not
     * follow argument order.
     */
    public final Provider<AgreementLinks> agreementUrlsProvider;

    public final Provider<AppConfigRepository> appConfigRepositoryProvider;

    public final Provider<FeaturedMemberRepository> repositoryProvider;

    public FeaturedMemberViewModel_Factory(Provider<FeaturedMemberRepository> repositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<AgreementLinks> agreementUrlsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.agreementUrlsProvider = agreementUrlsProvider;
    }

    public static FeaturedMemberViewModel_Factory create(Provider<FeaturedMemberRepository> repositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<AgreementLinks> agreementUrlsProvider) {
        return new FeaturedMemberViewModel_Factory(repositoryProvider, appConfigRepositoryProvider, agreementUrlsProvider);
    }

    /**
     * Builds the view model directly from ready dependencies, skipping providers; get funnels
     * through here.
     */
    public static FeaturedMemberViewModel newInstance(FeaturedMemberRepository featuredMemberRepository, AppConfigRepository appConfigRepository, AgreementLinks agreementLinks) {
        return new FeaturedMemberViewModel(featuredMemberRepository, appConfigRepository, agreementLinks);
    }

    @Override
    public FeaturedMemberViewModel get() {
        // Resolves all three providers anew on each call, so every get returns a new view model.
        return newInstance(this.repositoryProvider.get(), this.appConfigRepositoryProvider.get(), this.agreementUrlsProvider.get());
    }
}
