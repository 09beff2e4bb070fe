/*
 * Keeps PointRecordsViewModel's fully qualified name as a string next to a static field of that
 * type, which @KeepFieldType flags for Dagger.
 */
package com.obdavex.chat.feature.me.presentation.points;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PointRecordsViewModelHolder {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModel";

    @KeepFieldType
    public static PointRecordsViewModel viewModel;
}
