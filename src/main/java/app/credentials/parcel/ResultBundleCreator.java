/*
 * Moves a ResultBundle through a SafeParcel object with one field. write stores its Bundle as
 * field 1. createFromParcel scans field headers up to the header's end offset, keeping field 1 and
 * skipping others.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResultBundleCreator implements Parcelable.Creator<ResultBundle> {

    public static void write(
            ResultBundle resultBundle,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 1 here must match the id the reader checks; changing one without the other
        // makes the reader silently drop the Bundle as an unknown field.
        SafeParcelWriter.writeBundle(parcel, 1, resultBundle.getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ResultBundle createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        Bundle bundle = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(min) != 1) {
                SafeParcelReader.skipUnknownField(parcel, min);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, min);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        // An absent field 1 produces a ResultBundle that wraps null.
        return new ResultBundle(bundle);
    }

    @Override
    @androidx.annotation.NonNull
    public final ResultBundle[] newArray(int size) {
        return new ResultBundle[size];
    }
}
