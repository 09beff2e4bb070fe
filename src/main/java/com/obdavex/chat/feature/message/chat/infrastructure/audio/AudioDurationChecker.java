/*
 * Decides whether an audio clip reaches one second: 1000 ms passes, 999 fails.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.audio;

public final class AudioDurationChecker {
  public static final long MIN_DURATION_MILLIS = 1_000L;

  public static boolean isAtLeastMinDuration(long durationMillis) {
    return durationMillis >= MIN_DURATION_MILLIS;
  }
}
