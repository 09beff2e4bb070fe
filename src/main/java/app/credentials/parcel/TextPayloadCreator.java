/*
 * Writes a TextPayload's single string as SafeParcel field 1. It rebuilds the payload from a
 * Parcel by reading field headers up to the object's end offset, skipping unknown ids.
 */
package app.credentials.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class TextPayloadCreator implements Parcelable.Creator<TextPayload> {
    public static void writeToParcel(TextPayload payload, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With writeNull false, a null text writes no field, and createFromParcel then passes null
        // to the constructor.
        SafeParcelWriter.writeString(out, 1, payload.getText(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public TextPayload createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String text = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(in, header);
            } else {
                text = SafeParcelReader.createString(in, header);
            }
        }
        // Throws a ParseException if decoding did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(in, end);
        return new TextPayload(text);
    }

    @Override
    @NonNull
    public TextPayload[] newArray(int size) {
        return new TextPayload[size];
    }
}
