package com.obdavex.chat.core.attribution;

import D7.a_2;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * 归因模块依赖注入配置。
 */
@Module
@InstallIn(a_2.class)
@StabilityInferred(parameters = 1)
public abstract class AttributionBindingModule {
    /**
     * Anyone injecting AttributionReporter receives AndroidAttributionReporter;
     * NoOpAttributionReporter is not bound here.
     */
    @Binds
    @a8.f_2
    @T9.k_2
    public abstract AttributionReporter bindReporter(@T9.k_2 AndroidAttributionReporter impl);
}
