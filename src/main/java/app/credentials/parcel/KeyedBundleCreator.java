/*
 * Converts a KeyedBundle to and from SafeParcel form, storing the category and type strings as
 * fields 1 and 2 and a Bundle as field 3. createFromParcel reads headers until the end offset and
 * fills each slot by its id, whatever order the fields arrive in. It then builds the object from
 * the three values.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;

public final class KeyedBundleCreator implements Parcelable.Creator<KeyedBundle> {
    public static void writeToParcel(KeyedBundle bundle, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, bundle.getCategory(), false);
        SafeParcelWriter.writeString(out, 2, bundle.getType(), false);
        // writeBundle serializes the Bundle's entries into the parcel, and a null Bundle leaves
        // field 3 out.
        SafeParcelWriter.writeBundle(out, 3, bundle.getData(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    @NonNull
    public KeyedBundle createFromParcel(@NonNull Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // All three values stay null when their field is absent, so a KeyedBundle read from an
        // empty object has no category, type or data.
        String category = null;
        String type = null;
        Bundle data = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(in, header);
                    } else {
                        data = SafeParcelReader.createBundle(in, header);
                    }
                } else {
                    type = SafeParcelReader.createString(in, header);
                }
            } else {
                category = SafeParcelReader.createString(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new KeyedBundle(category, type, data);
    }

    @Override
    @NonNull
    public KeyedBundle[] newArray(int size) {
        return new KeyedBundle[size];
    }
}
