package com.obdavex.chat.feature.settings.presentation.notice;

import settings.remote.GeneralSettingsPayloadDto;

public final class NoticeSettingsKt {

    /**
     * Copies the four custom sound and vibration flags from local, and the other fields are fixed.
     * local must not be null.
     */
    public static final NoticeSettingsUiState buildNoticeState(GeneralSettingsPayloadDto local, boolean importingHistory) {
        return new NoticeSettingsUiState(local.getHasCustomMessageSound(), local.getHasCustomCallRingtone(), local.getHasCustomMessageVibration(), local.getHasCustomCallVibration(), true, false, importingHistory, false, null, 384, null);
    }

    public static final NoticeSettingsUiState createNoticeState(GeneralSettingsPayloadDto local, boolean importingHistory) {
        return buildNoticeState(local, importingHistory);
    }

    public static /* synthetic */ NoticeSettingsUiState createNoticeState$default(GeneralSettingsPayloadDto local, boolean z, int i, Object obj) {
        // Bit 0 set means importingHistory was omitted, so it falls back to false.
        if ((i & 1) != 0) {
            z = false;
        }
        return createNoticeState(local, z);
    }
}
