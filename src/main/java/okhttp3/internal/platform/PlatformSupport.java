/*
 * Handles platform selection for Android: it loads a platform implementation and reads or sets the
 * Android Context when the current platform is an AndroidPlatform.
 */
package okhttp3.internal.platform;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import platform.AndroidPlatform;
import tracing.Tracer;

public final class PlatformSupport {

  @NonNull public static final PlatformSupport INSTANCE = new PlatformSupport();

  @Nullable
  public final Context getContext() {
    Platform platform = Platform.INSTANCE.get();
    Context context = null;
    // Any other platform type gives null.
    if (platform instanceof AndroidPlatform) {
      context = ((AndroidPlatform) platform).getContext();
    }
    return context;
  }

  public final boolean isSupported() {
    return true;
  }

  @NonNull
  public final Platform getPlatform() {
    Tracer.INSTANCE.init();
    // The API 21 loader is tried first; the general Android loader runs only if it returns null.
    Platform platform = Android21PlatformLoader.instance.buildIfSupported();
    if (platform == null) {
      platform = AndroidPlatformLoader.instance.buildIfSupported();
    }
    if (platform == null) {
      // Both loaders declined, so the message reports the running SDK level.
      throw new IllegalStateException(
          "Expected Android API level 21+ but was " + Build.VERSION.SDK_INT);
    }
    return platform;
  }

  public final void setContext(@Nullable Context value) {
    Platform platform = Platform.INSTANCE.get();
    // On a platform that is not an AndroidPlatform, the value is dropped without error.
    if (platform instanceof AndroidPlatform) {
      ((AndroidPlatform) platform).setContext(value);
    }
  }
}
