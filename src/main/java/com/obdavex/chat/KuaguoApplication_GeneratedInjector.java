package com.obdavex.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = KuaguoApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface KuaguoApplication_GeneratedInjector {
    /**
     * SingletonC implements this, so KuaguoApplication's fields are injected from the root
     * component.
     */
    void injectKuaguoApplication(KuaguoApplication kuaguoApplication);
}
