/*
 * Duplicates PointsViewModelHolder: PointsViewModel's fully qualified name as a string and a
 * static field of that type flagged @KeepFieldType.
 */
package com.obdavex.chat.feature.me.presentation.points;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PointsViewModelRegistry {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.points.PointsViewModel";

    @KeepFieldType
    public static PointsViewModel viewModel;
}
