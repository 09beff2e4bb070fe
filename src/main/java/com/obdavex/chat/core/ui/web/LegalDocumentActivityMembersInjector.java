/*
 * Dagger members injector that fills LegalDocumentActivity's agreementUrls field. injectMembers
 * resolves the AgreementLinks provider on each call and hands the result to injectAgreementUrls.
 */
package com.obdavex.chat.core.ui.web;

import app.config.AgreementLinks;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LegalDocumentActivityMembersInjector implements MembersInjector<LegalDocumentActivity> {
    public final Provider<AgreementLinks> agreementUrlsProvider;

    public LegalDocumentActivityMembersInjector(Provider<AgreementLinks> agreementUrlsProvider) {
        this.agreementUrlsProvider = agreementUrlsProvider;
    }

    public static MembersInjector<LegalDocumentActivity> create(Provider<AgreementLinks> agreementUrlsProvider) {
        return new LegalDocumentActivityMembersInjector(agreementUrlsProvider);
    }

    @Override
    public void injectMembers(LegalDocumentActivity instance) {
        injectAgreementUrls(instance, this.agreementUrlsProvider.get());
    }

    /**
     * Assigns the field directly, so agreementUrls must stay visible to this package; the
     * annotation records which field this method sets.
     */
    @InjectedFieldSignature("com.obdavex.chat.core.ui.web.LegalDocumentActivity.agreementUrls")
    public static void injectAgreementUrls(LegalDocumentActivity instance, AgreementLinks agreementUrls) {
        instance.agreementUrls = agreementUrls;
    }
}
