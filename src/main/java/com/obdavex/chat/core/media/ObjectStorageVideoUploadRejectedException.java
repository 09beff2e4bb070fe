package com.obdavex.chat.core.media;

import androidx.annotation.Nullable;

import java.io.IOException;

final class ObjectStorageVideoUploadRejectedException extends IOException {
    @Nullable
    public final String reason;

    /**
     * Creates an exception for a video that the storage callback rejected.
     */
    public ObjectStorageVideoUploadRejectedException(@Nullable String reason) {
        super("Object storage callback rejected the video");
        // Null when the callback gave no reason; getMessage() always returns the fixed video text,
        // never this value.
        this.reason = reason;
    }

    /**
     * Returns the storage rejection reason.
     */
    @Nullable
    public final String getReason() {
        return reason;
    }
}
