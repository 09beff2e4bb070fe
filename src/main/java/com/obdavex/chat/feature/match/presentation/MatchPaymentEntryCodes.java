/*
 * Holds four payment entry code strings for the match screens, read once from PaymentEntryCode
 * when the class initialises and exposed through getters on INSTANCE. The getters return the
 * static values, so every caller sees the same four strings.
 */
package com.obdavex.chat.feature.match.presentation;

import androidx.compose.runtime.internal.StabilityInferred;

import com.obdavex.chat.core.payment.domain.PaymentEntryCode;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public final class MatchPaymentEntryCodes {
    public static final int VERSION = 0;

    @NotNull
    public static final String startChatCode;

    @NotNull
    public static final String videoMatchCallCode;

    @NotNull
    public static final String advancedFilterCode;

    @NotNull
    public static final String moreCode;

    /**
     * Created before the static block below assigns the codes, which works because the constructor
     * reads none of the code fields.
     */
    @NotNull
    public static final MatchPaymentEntryCodes INSTANCE = new MatchPaymentEntryCodes();

    @NotNull
    public final String getStartChatCode() {
        return startChatCode;
    }

    @NotNull
    public final String getVideoMatchCallCode() {
        return videoMatchCallCode;
    }

    @NotNull
    public final String getAdvancedFilterCode() {
        return advancedFilterCode;
    }

    @NotNull
    public final String getMoreCode() {
        return moreCode;
    }

    static {
        // Assigned once here; the getters never call getCode again.
        startChatCode = PaymentEntryCode.HOME_START_CHAT.getCode();
        videoMatchCallCode = PaymentEntryCode.HOME_VIDEO_MATCH_CALL.getCode();
        advancedFilterCode = PaymentEntryCode.HOME_ADVANCED_FILTER.getCode();
        moreCode = PaymentEntryCode.HOME_MORE.getCode();
    }
}
