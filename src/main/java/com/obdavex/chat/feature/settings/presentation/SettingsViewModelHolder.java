/*
 * Pairs a string naming SettingsViewModel, read as a lazy class map key, with a static field of
 * that type so the type is retained.
 */
package com.obdavex.chat.feature.settings.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingsViewModelHolder {

    @KeepFieldType
    public static SettingsViewModel viewModel;

    // Class name used as the lazy map key.
    public static String className = "com.obdavex.chat.feature.settings.presentation.SettingsViewModel";
}
