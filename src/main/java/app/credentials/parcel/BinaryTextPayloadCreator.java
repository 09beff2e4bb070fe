/*
 * Serializes a BinaryTextPayload as five SafeParcel fields with ids 1 to 5: two byte arrays, then
 * three strings. It rebuilds the payload by scanning field headers until the object's end offset.
 * The local variables are declared in a different order from the constructor's parameters, so the
 * final call must pass response, secret, field, service and method in that positional order.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class BinaryTextPayloadCreator implements Parcelable.Creator<BinaryTextPayload> {
    public static void writeToParcel(BinaryTextPayload payload, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 1, payload.getResponse(), false);
        SafeParcelWriter.writeByteArray(out, 2, payload.getSecret(), false);
        SafeParcelWriter.writeString(out, 3, payload.getField(), false);
        SafeParcelWriter.writeString(out, 4, payload.getService(), false);
        // A null method is skipped on write, so it reads back as the empty-string default below
        // rather than as null.
        SafeParcelWriter.writeString(out, 5, payload.getMethod(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public BinaryTextPayload createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Only method starts out non-null; the other four values stay null if their field is
        // missing.
        String method = "";
        byte[] response = null;
        byte[] secret = null;
        String field = null;
        String service = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.skipUnknownField(in, header);
                            } else {
                                method = SafeParcelReader.createString(in, header);
                            }
                        } else {
                            service = SafeParcelReader.createString(in, header);
                        }
                    } else {
                        field = SafeParcelReader.createString(in, header);
                    }
                } else {
                    secret = SafeParcelReader.createByteArray(in, header);
                }
            } else {
                response = SafeParcelReader.createByteArray(in, header);
            }
        }
        // ensureAtEnd throws a SafeParcelReader.ParseException when the loop stopped anywhere
        // other than the recorded end, for example after the last field ran past the object.
        SafeParcelReader.ensureAtEnd(in, end);
        return new BinaryTextPayload(response, secret, field, service, method);
    }

    @Override
    @NonNull
    public BinaryTextPayload[] newArray(int size) {
        return new BinaryTextPayload[size];
    }
}
