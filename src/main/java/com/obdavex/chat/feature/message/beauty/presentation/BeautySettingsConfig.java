package com.obdavex.chat.feature.message.beauty.presentation;

import org.jetbrains.annotations.NotNull;

import java.util.Set;

/**
 * Configuration of a stored settings entry.
 */
interface BeautySettingsConfig {

    /** Key under which the entry is stored. */
    @NotNull String getStorageKey();

    /** Tags the entry serves. */
    @NotNull Set<String> getTags();

    /** Schema version of the payload. */
    int getVersion();

    /** Default payload. */
    @NotNull String getDefaultValue();
}
