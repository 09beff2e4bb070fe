/*
 * Serializes a StringListPayload as a SafeParcel object with a boolean in field 1 and a list of
 * strings in field 2. It decodes the object by dispatching on each field id until the end offset,
 * and the two fields may appear in either order.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class StringListPayloadCreator implements Parcelable.Creator<StringListPayload> {
    public static void writeToParcel(StringListPayload payload, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, payload.getFlag());
        // A null list is not written, so the reader hands the constructor a null list rather than
        // an empty one.
        SafeParcelWriter.writeStringList(out, 2, payload.getItems(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public StringListPayload createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        ArrayList<String> items = null;
        boolean flag = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(in, header);
                } else {
                    // createStringList returns a new ArrayList of the decoded strings, which
                    // replaces any list read from an earlier field 2.
                    items = SafeParcelReader.createStringList(in, header);
                }
            } else {
                flag = SafeParcelReader.readBoolean(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new StringListPayload(flag, items);
    }

    @Override
    @NonNull
    public StringListPayload[] newArray(int size) {
        return new StringListPayload[size];
    }
}
