/*
 * Dagger Factory giving the point-records key-set flag as a Boolean, always matching
 * PointRecordsFlagModule.isEnabled, which returns true. getInstance returns the single instance
 * held by the nested SingletonHolder, created once when that class loads.
 */
package com.obdavex.chat.feature.me.presentation.points;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class PointRecordsEnabledFactory implements Factory<Boolean> {

    public static final class SingletonHolder {
        public static final PointRecordsEnabledFactory INSTANCE = new PointRecordsEnabledFactory();

        public SingletonHolder() {
        }
    }

    public static PointRecordsEnabledFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Static pass-through, so the flag can be read without any factory instance.
     */
    public static boolean isEnabled() {
        return com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModelModule.PointRecordsFlagModule.isEnabled();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(isEnabled());
    }
}
