package com.obdavex.chat.core.media;

import androidx.annotation.Nullable;

import java.io.IOException;

final class ObjectStorageUploadRejectedException extends IOException {
    @Nullable
    public final String reason;

    /**
     * Creates an exception for an image that the storage callback rejected.
     */
    public ObjectStorageUploadRejectedException(@Nullable String reason) {
        super("Object storage callback rejected the image");
        // reason may be null; the message passed to super stays fixed, so callers read the storage
        // rejection detail from this field.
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
