/*
 * Writes a BinaryPayload as a SafeParcel object holding two byte arrays and a string under field
 * ids 1 to 3. It reads the object back by dispatching on each field header until the end offset
 * recorded in the object header. The ids must match between writeToParcel and createFromParcel, or
 * values land in the wrong slot.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class BinaryPayloadCreator implements Parcelable.Creator<BinaryPayload> {
    public static void writeToParcel(BinaryPayload payload, Parcel out, int flags) {
        // beginObjectHeader reserves a length slot that finishObjectHeader fills in afterwards, so
        // every field write must sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 1, payload.getRequest(), false);
        SafeParcelWriter.writeByteArray(out, 2, payload.getResponse(), false);
        SafeParcelWriter.writeString(out, 3, payload.getField(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public BinaryPayload createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        byte[] request = null;
        byte[] response = null;
        String field = null;
        // Fields may arrive in any order, a repeated id overwrites the earlier value, and unknown
        // ids are skipped by their encoded size.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(in, header);
                    } else {
                        field = SafeParcelReader.createString(in, header);
                    }
                } else {
                    response = SafeParcelReader.createByteArray(in, header);
                }
            } else {
                request = SafeParcelReader.createByteArray(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new BinaryPayload(request, response, field);
    }

    @Override
    @NonNull
    public BinaryPayload[] newArray(int size) {
        return new BinaryPayload[size];
    }
}
