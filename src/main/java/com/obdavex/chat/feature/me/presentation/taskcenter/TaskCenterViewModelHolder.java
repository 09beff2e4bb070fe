/*
 * Records TaskCenterViewModel's fully qualified name as a string alongside a static field of that
 * type, which @KeepFieldType marks for Dagger.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class TaskCenterViewModelHolder {
    public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModel";

    @KeepFieldType
    public static TaskCenterViewModel viewModel;
}
