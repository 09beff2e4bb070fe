/*
 * Holds one shared constant, a content width limit of 480.
 */
package com.obdavex.chat.feature.settings.presentation.general;

public final class SettingsLayout {
    public static final int MAX_CONTENT_WIDTH = 480;
}
