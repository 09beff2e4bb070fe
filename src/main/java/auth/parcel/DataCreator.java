/*
 * Reads a BeginSignInRequest.PasskeysRequestOptions back from a Parcel in the safe-parcel format.
 * validateObjectHeader returns the end offset. The loop then reads tagged fields: id 1 is a
 * boolean, id 2 a byte array, id 3 a string, and any other id is skipped. A field that never
 * appears keeps its default of false, null or null.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        byte[] bytes = null;
        String text = null;
        // Stopping at the end offset keeps the loop from consuming data that belongs to whatever
        // follows this object in the Parcel.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId == 2) {
                bytes = SafeParcelReader.createByteArray(parcel, readHeader);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                text = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Throws if the reads did not end exactly at the offset the header declared.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new BeginSignInRequest.PasskeysRequestOptions(flag, bytes, text);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BeginSignInRequest.PasskeysRequestOptions[i];
    }
}
