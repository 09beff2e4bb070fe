/*
 * Dagger Factory that supplies the featured-member key-set flag as a Boolean, read from
 * FeaturedMemberFlagModule.isEnabled, which returns true. A single instance is reached through
 * getInstance via a nested holder class.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class FeaturedMemberEnabledFactory implements Factory<Boolean> {

    public static final class SingletonHolder {
        public static final FeaturedMemberEnabledFactory INSTANCE = new FeaturedMemberEnabledFactory();

        public SingletonHolder() {
        }
    }

    public static FeaturedMemberEnabledFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModelModule.FeaturedMemberFlagModule.isEnabled();
    }

    @Override
    public Boolean get() {
        // Boxes the flag on every call; Boolean.valueOf(true) returns the shared Boolean.TRUE, so
        // nothing new is allocated.
        return Boolean.valueOf(isEnabled());
    }
}
