/*
 * Holds the result of recording consent: the granted scopes as a string list and an optional
 * token, written as safe parcel fields 1 and 2. Success depends only on whether a token is
 * present.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "RecordConsentByConsentResultResponseCreator")
public final class ConsentRecordResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ConsentRecordResult> CREATOR = new ConsentRecordResultCreator();
    @SafeParcelable.Field(getter = "getGrantedScopes", id = 1)
    public final List grantedScopes;
    @Nullable
    @SafeParcelable.Field(getter = "getToken", id = 2)
    public final String token;

    @SafeParcelable.Constructor
    public ConsentRecordResult(
            @SafeParcelable.Param(id = 1) List grantedScopes,
            @SafeParcelable.Param(id = 2) @Nullable String token) {
        this.grantedScopes = grantedScopes;
        this.token = token;
    }

    @Override
    public final Status getStatus() {
        // Any non-null token counts as success, and only a null token gives RESULT_CANCELED.
        return (this.token != null) ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        List grantedScopes = this.grantedScopes;
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null list or a null token is left out of the parcel rather than
        // written as a null field.
        SafeParcelWriter.writeStringList(parcel, 1, grantedScopes, false);
        SafeParcelWriter.writeString(parcel, 2, token, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
