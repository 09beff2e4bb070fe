/*
 * Hilt module in the singleton component that binds the AttributionReporter interface to
 * AndroidAttributionReporter, so every injection of the interface receives that one
 * application-wide implementation.
 */
package com.obdavex.chat.core.attribution;

import dagger.hilt.components.SingletonComponent;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * 归因模块依赖注入配置。
 */
@Module
@InstallIn(SingletonComponent.class)
@StabilityInferred(parameters = 1)
public abstract class AttributionBindingModule {
    @Binds
    @javax.inject.Singleton
    @org.jetbrains.annotations.NotNull
    public abstract AttributionReporter bindReporter(@org.jetbrains.annotations.NotNull AndroidAttributionReporter impl);
}
