/*
 * Carries a sign-in account result across a binder as a safe parcelable. It writes its version,
 * connection result code and optional resolution intent under field ids 1 to 3, and
 * AuthAccountResultCreator reads them back by the same ids. Its status is derived from the
 * connection result code alone.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "AuthAccountResultCreator")
public final class AuthAccountResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();
    @SafeParcelable.VersionField(id = 1)
    public final int version;
    @SafeParcelable.Field(getter = "getConnectionResultCode", id = 2)
    public int connectionResultCode;
    @Nullable
    @SafeParcelable.Field(getter = "getRawAuthResolutionIntent", id = 3)
    public Intent rawAuthResolutionIntent;

    public AuthAccountResult() {
        // Defaults to version 2, result code 0 and no intent, which getStatus reports as success.
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Zero means success; any other code, for example 4, is reported as RESULT_CANCELED.
        return this.connectionResultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int version = this.version;
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, this.connectionResultCode);
        // With the last argument false, a null intent is left out of the parcel and reads back as
        // null.
        SafeParcelWriter.writeParcelable(parcel, 3, this.rawAuthResolutionIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @SafeParcelable.Constructor
    public AuthAccountResult(
            @SafeParcelable.Param(id = 1) int version,
            @SafeParcelable.Param(id = 2) int connectionResultCode,
            @SafeParcelable.Param(id = 3) @Nullable Intent rawAuthResolutionIntent) {
        this.version = version;
        this.connectionResultCode = connectionResultCode;
        this.rawAuthResolutionIntent = rawAuthResolutionIntent;
    }
}
