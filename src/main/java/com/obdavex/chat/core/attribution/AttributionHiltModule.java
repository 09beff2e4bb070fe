package com.obdavex.chat.core.attribution;

import C7.a_2;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Hilt aggregated module for attribution dependencies.
 */
@Module(includes = {AttributionBindingModule.class})
@a_2(topLevelClass = AttributionBindingModule.class)
@InstallIn(D7.a_2.class)
public final class AttributionHiltModule {
}
