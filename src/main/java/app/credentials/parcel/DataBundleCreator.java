/*
 * Serializes a DataBundle as a SafeParcel object with its Bundle in field 1. It rebuilds the
 * object by scanning field headers until the end offset taken from the object header.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class DataBundleCreator implements Parcelable.Creator<DataBundle> {

    public static void write(
            DataBundle dataBundle,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null Bundle is left out entirely rather than written as a null
        // marker.
        SafeParcelWriter.writeBundle(parcel, 1, dataBundle.getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final DataBundle createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        Bundle bundle = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            // Ids other than 1 are skipped by their encoded size, so extra fields from another
            // writer do not break reading.
            if (SafeParcelReader.getFieldId(min) != 1) {
                SafeParcelReader.skipUnknownField(parcel, min);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, min);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        return new DataBundle(bundle);
    }

    @Override
    @androidx.annotation.NonNull
    public final DataBundle[] newArray(int size) {
        return new DataBundle[size];
    }
}
