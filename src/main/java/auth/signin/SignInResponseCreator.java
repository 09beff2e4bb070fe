/*
 * Rebuilds a SignInResponse from a safe parcel, reading fields by id until the end position given
 * by the object header.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionResult connectionResult = null;
        zav resolveAccountResponse = null;
        int version = 0;
        // Ids 1 to 3 fill version, connection result and resolveAccountResponse in any order, and
        // other ids are skipped. Missing fields stay 0 or null, so connectionResult can reach the
        // constructor as null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        resolveAccountResponse = (zav) SafeParcelReader.createParcelable(parcel, readHeader, zav.CREATOR);
                    }
                } else {
                    connectionResult =
                            (ConnectionResult) SafeParcelReader.createParcelable(parcel, readHeader, ConnectionResult.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        // Fails when reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SignInResponse(version, connectionResult, resolveAccountResponse);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
