/*
 * Returns the numeric error code carried by an AconfigStorageReadException; passing null throws
 * NullPointerException.
 */
package flags;

import android.os.flagging.AconfigStorageReadException;

public final class FlagStorageErrors {
    public static int errorCodeOf(AconfigStorageReadException exception) {
        return exception.getErrorCode();
    }
}
