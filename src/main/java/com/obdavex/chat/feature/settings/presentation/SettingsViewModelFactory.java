/*
 * Creates SettingsViewModel instances from two providers, one for the app config repository and
 * one for the agreement links. get() takes one value from each and passes them, config repository
 * first, to the constructor through newInstance.
 */
package com.obdavex.chat.feature.settings.presentation;

import app.config.AppConfigRepository;
import app.config.AgreementLinks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
    public final Provider<AppConfigRepository> appConfigRepositoryProvider;
    public final Provider<AgreementLinks> agreementUrlsProvider;

    public SettingsViewModelFactory(Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<AgreementLinks> agreementUrlsProvider) {
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.agreementUrlsProvider = agreementUrlsProvider;
    }

    public static SettingsViewModelFactory create(Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<AgreementLinks> agreementUrlsProvider) {
        return new SettingsViewModelFactory(appConfigRepositoryProvider, agreementUrlsProvider);
    }

    /**
     * Static construction path for code that already holds both dependencies.
     */
    public static SettingsViewModel newInstance(AppConfigRepository appConfigRepository, AgreementLinks agreementLinks) {
        return new SettingsViewModel(appConfigRepository, agreementLinks);
    }

    @Override
    public SettingsViewModel get() {
        // Each call yields a new view model. Whether the config repository and links are shared
        // depends on their own providers.
        return newInstance(this.appConfigRepositoryProvider.get(), this.agreementUrlsProvider.get());
    }
}
