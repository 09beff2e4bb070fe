/*
 * Round-trips a CancelResponse through a Parcel in SafeParcel format, storing its only boolean as
 * field 1 inside a length-prefixed object header. Reading walks each field header until the
 * object's end offset and ignores every id other than 1.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class FlagRecordCreator implements Parcelable.Creator<CancelResponse> {
    public static void writeToParcel(CancelResponse record, Parcel out, int flags) {
        // finishObjectHeader needs the returned start position to patch in the object's byte
        // length.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, record.getFlag());
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public CancelResponse createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Stays false when no field 1 is present.
        boolean flag = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                flag = SafeParcelReader.readBoolean(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new CancelResponse(flag);
    }

    @Override
    @NonNull
    public CancelResponse[] newArray(int size) {
        return new CancelResponse[size];
    }
}
