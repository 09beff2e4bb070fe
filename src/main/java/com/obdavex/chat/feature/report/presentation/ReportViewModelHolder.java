/*
 * Pairs a string naming ReportViewModel, read as a lazy class map key, with a static field of that
 * type so the type is retained.
 */
package com.obdavex.chat.feature.report.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ReportViewModelHolder {

    @KeepFieldType
    public static ReportViewModel viewModel;

    // Class name used as the lazy map key.
    public static String className = "com.obdavex.chat.feature.report.presentation.ReportViewModel";
}
