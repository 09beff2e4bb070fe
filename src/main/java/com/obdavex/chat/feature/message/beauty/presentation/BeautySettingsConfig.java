package com.obdavex.chat.feature.message.beauty.presentation;

import T9.k_2;

import java.util.Set;

/**
 * Configuration of a stored settings entry.
 */
interface BeautySettingsConfig {

    /** Key under which the entry is stored. */
    @k_2 String getStorageKey();

    /** Tags the entry serves. */
    @k_2 Set<String> getTags();

    /** Schema version of the payload. */
    int getVersion();

    /** Default payload. */
    @k_2 String getDefaultValue();
}
