package com.obdavex.chat.core.network;

import androidx.annotation.Nullable;

/** Exposes the application version. */
public interface AppVersionInfo {
    /**
     * Returns the application version code.
     */
    int getCode();

    /**
     * Returns the error text of the reply.
     */
    @Nullable
    String getError();
}
