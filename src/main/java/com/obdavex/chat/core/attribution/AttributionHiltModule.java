package com.obdavex.chat.core.attribution;

import dagger.hilt.codegen.OriginatingElement;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Hilt aggregated module for attribution dependencies.
 */
@Module(includes = {AttributionBindingModule.class})
@OriginatingElement(topLevelClass = AttributionBindingModule.class)
@InstallIn(dagger.hilt.components.SingletonComponent.class)
public final class AttributionHiltModule {
}
