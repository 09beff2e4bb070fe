/*
 * Byte-size checks for uploads, with separate limits for images and videos.
 */
package com.obdavex.chat.feature.pulse.data;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
    parameters = 1
)
public final class UploadSizeLimits {
  public static final int $stable = 0;

  @NonNull
  public static final UploadSizeLimits INSTANCE = new UploadSizeLimits();

  /**
   * 1,048,576 bytes is 1 MiB.
   */
  public static final long IMAGE_SIZE_LIMIT_BYTES = 1048576;

  /**
   * 52,428,800 bytes is 50 MiB.
   */
  public static final long VIDEO_SIZE_LIMIT_BYTES = 52428800;

  public final boolean isVideoSizeValid(long bytes) {
    // Inclusive limit: exactly 52,428,800 bytes passes, and one more byte fails.
    return bytes <= VIDEO_SIZE_LIMIT_BYTES;
  }

  // Shares the video size limit.
  public final boolean isUploadSizeValid(long bytes) {
    return isVideoSizeValid(bytes);
  }

  public final boolean exceedsImageLimit(long bytes) {
    // Exclusive check: 1,048,576 bytes returns false, and 1,048,577 returns true.
    return bytes > IMAGE_SIZE_LIMIT_BYTES;
  }
}
