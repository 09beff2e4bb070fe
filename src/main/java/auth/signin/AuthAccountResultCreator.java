/*
 * Rebuilds an AuthAccountResult from a safe parcel by walking field headers up to the object's end
 * and picking each field by its id.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object, which bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        int version = 0;
        int connectionResultCode = 0;
        // Fields may arrive in any order: ids 1, 2 and 3 fill version, code and intent, unknown
        // ids are skipped, and absent fields stay 0 or null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, readHeader, Intent.CREATOR);
                    }
                } else {
                    connectionResultCode = SafeParcelReader.readInt(parcel, readHeader);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new AuthAccountResult(version, connectionResultCode, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthAccountResult[size];
    }
}
