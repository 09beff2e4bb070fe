/*
 * Has the same shape as AreaCodeViewModelHolder: a static AreaCodeViewModel field plus the class's
 * fully qualified name stored as a string.
 */
package com.obdavex.chat.feature.auth.presentation.area;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class AreaCodeViewModelKeeper {
    @KeepFieldType
    public static AreaCodeViewModel viewModel;
    public static String viewModelClassName = "com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModel";
}
