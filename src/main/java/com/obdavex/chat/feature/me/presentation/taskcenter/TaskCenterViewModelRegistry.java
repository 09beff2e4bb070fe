/*
 * Mirrors TaskCenterViewModelHolder: TaskCenterViewModel's fully qualified name as a string, plus
 * a static field of that type kept by @KeepFieldType.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class TaskCenterViewModelRegistry {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModel";

    @KeepFieldType
    public static TaskCenterViewModel viewModel;
}
