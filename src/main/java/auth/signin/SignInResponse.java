/*
 * Holds the sign-in service's answer as safe parcel fields 1 to 3: a version, a ConnectionResult
 * and an optional resolveAccountResponse. SignInResponseCreator reads it back from the callback
 * parcel. SignInCallbacksStub then passes it to onSignInResponse.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.zav;

import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "SignInResponseCreator")
public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    @SafeParcelable.VersionField(id = 1)
    public final int version;

    @SafeParcelable.Field(getter = "getConnectionResult", id = 2)
    public final ConnectionResult connectionResult;

    /**
     * Null when the parcel carried no field 3, and writeToParcel omits it again when null.
     */
    @Nullable
    @SafeParcelable.Field(getter = "getResolveAccountResponse", id = 3)
    public final zav resolveAccountResponse;

    @SafeParcelable.Constructor
    public SignInResponse(
            @SafeParcelable.Param(id = 1) int version,
            @SafeParcelable.Param(id = 2) ConnectionResult connectionResult,
            @SafeParcelable.Param(id = 3) @Nullable zav resolveAccountResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    @Nullable
    public final zav getResolveAccountResponse() {
        return this.resolveAccountResponse;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header is opened before the fields and finished after them so that a reader knows
        // where this object ends.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, resolveAccountResponse, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
