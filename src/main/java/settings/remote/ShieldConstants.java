package settings.remote;

import androidx.annotation.NonNull;

/**
 * Shield Business Type Constants
 * 
 * <p>Business type constants for blacklist management.
 */
public final class ShieldConstants {
    @NonNull 
    public static final String blacklistType = "BLACKLIST";
}
