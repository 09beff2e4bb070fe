/*
 * Pairs FeaturedMemberViewModel's fully qualified name, kept as a plain string, with a static
 * field of that exact type that @KeepFieldType marks for Dagger.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class FeaturedMemberViewModelHolder {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModel";

    @KeepFieldType
    public static FeaturedMemberViewModel viewModel;
}
