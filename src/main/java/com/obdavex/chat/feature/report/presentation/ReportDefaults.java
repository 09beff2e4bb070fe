/*
 * Holds one shared integer constant, maxLength, set to 8.
 */
package com.obdavex.chat.feature.report.presentation;

public final class ReportDefaults {

    public static final int maxLength = 8;
}
