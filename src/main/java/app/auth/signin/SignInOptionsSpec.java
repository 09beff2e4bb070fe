/*
 * Describes sign-in options as a mode, an optional scope list and a non-null Bundle of extras.
 */
package app.auth.signin;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public interface SignInOptionsSpec {
    /**
     * Mode values for getMode to report; only these two values are named here.
     */
    @KeepForSdk
    public static final int MODE_DEFAULT = 1;
    @KeepForSdk
    public static final int MODE_EXTENDED = 3;

    @KeepForSdk
    int getMode();

    @KeepForSdk
    @Nullable
    List<Scope> getScopes();

    @KeepForSdk
    @NonNull
    Bundle getExtras();
}
