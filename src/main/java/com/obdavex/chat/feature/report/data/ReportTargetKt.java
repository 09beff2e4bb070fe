package com.obdavex.chat.feature.report.data;

import com.obdavex.chat.feature.report.model.ReportTarget;

import kotlin.NoWhenBranchMatchedException;

public final class ReportTargetKt {
    /**
     * Alias that always gives the same code as toApiValue.
     */
    public static final int apiValueOf(ReportTarget reportTarget) {
        return toApiValue(reportTarget);
    }

    // Numeric report type sent to the API for each target.
    public static final int toApiValue(ReportTarget reportTarget) {
        switch (reportTarget) {
            case User:
                return 1;
            case Post:
                return 2;
            // Any target besides User and Post throws here, so no unmapped type is ever sent.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
