/*
 * Same shape as PointRecordsViewModelHolder: the view model's fully qualified name as a string
 * plus a static field of its type, kept by @KeepFieldType.
 */
package com.obdavex.chat.feature.me.presentation.points;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PointRecordsViewModelRegistry {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModel";

    @KeepFieldType
    public static PointRecordsViewModel viewModel;
}
