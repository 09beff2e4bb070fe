/*
 * Holds the same pair as FeaturedMemberViewModelHolder: the view model's fully qualified name as a
 * string and a static field of its type kept by @KeepFieldType.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class FeaturedMemberViewModelRegistry {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModel";

    @KeepFieldType
    public static FeaturedMemberViewModel viewModel;
}
