package com.obdavex.chat.core.ui.web;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = LegalDocumentActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LegalDocumentActivityComponent {
    /**
     * Called from Hilt_LegalDocumentActivity.inject() to fill the activity's injected fields.
     */
    void inject(LegalDocumentActivity legalDocumentActivity);
}
