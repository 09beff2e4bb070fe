package com.obdavex.chat.feature.message.badge.data;

/**
 * Tunables for the message-badge data layer.
 */
public final class BadgeConstants {

    /** Delay in milliseconds. */
    public static final long DELAY_MS = 150L;
}
