/*
 * Keeps a static field typed as VerifyCodeViewModel and the view model's fully qualified class
 * name. The Dagger annotations tie the field type and the string to that class.
 */
package com.obdavex.chat.feature.auth.presentation.code;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class VerifyCodeViewModelHolder {
    @KeepFieldType
    public static VerifyCodeViewModel viewModel;
    public static String viewModelClassName = "com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModel";
}
