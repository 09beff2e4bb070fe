/*
 * Wraps the request sent to the sign-in service: a version and a resolveAccountRequest, written as
 * safe parcel fields 1 and 2 inside an object header that records where the object ends.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.zat;

@SafeParcelable.Class(creator = "SignInRequestCreator")
public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();

    @SafeParcelable.VersionField(id = 1)
    public final int version;

    @SafeParcelable.Field(getter = "getResolveAccountRequest", id = 2)
    public final zat resolveAccountRequest;

    @SafeParcelable.Constructor
    public SignInRequest(
            @SafeParcelable.Param(id = 1) int version,
            @SafeParcelable.Param(id = 2) zat resolveAccountRequest) {
        this.version = version;
        this.resolveAccountRequest = resolveAccountRequest;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // False leaves a null resolveAccountRequest out of the parcel instead of writing a null
        // field.
        SafeParcelWriter.writeParcelable(parcel, 2, resolveAccountRequest, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
