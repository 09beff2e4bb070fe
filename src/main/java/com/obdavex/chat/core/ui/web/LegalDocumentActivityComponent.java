package com.obdavex.chat.core.ui.web;

import C7.a_2;

import E7.e_2;

import dagger.hilt.InstallIn;

@a_2(topLevelClass = LegalDocumentActivity.class)
@e_2
@InstallIn(r7.a_2.class)
public interface LegalDocumentActivityComponent {
    /**
     * Called from Hilt_LegalDocumentActivity.inject() to fill the activity's injected fields.
     */
    void inject(LegalDocumentActivity legalDocumentActivity);
}
