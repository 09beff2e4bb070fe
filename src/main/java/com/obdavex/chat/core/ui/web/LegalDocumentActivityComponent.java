/*
 * Hilt entry point on the activity component through which the base activity injects
 * LegalDocumentActivity's fields.
 */
package com.obdavex.chat.core.ui.web;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

@OriginatingElement(topLevelClass = LegalDocumentActivity.class)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface LegalDocumentActivityComponent {
    void inject(LegalDocumentActivity legalDocumentActivity);
}
