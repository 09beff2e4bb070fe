package com.obdavex.chat.core.network;

import androidx.annotation.Nullable;

/** Exposes the application version. */
public interface AppVersionInfo {
    /**
     * Returns the application version code.
     */
    int getVersionCode();

    /**
     * Returns the application version name.
     */
    @Nullable
    String getVersionName();
}
