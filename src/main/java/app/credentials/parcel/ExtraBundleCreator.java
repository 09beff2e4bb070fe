/*
 * Reads and writes an ExtraBundle as a one-field SafeParcel object whose field 1 holds its Bundle.
 * Unknown ids are skipped, so only field 1 is kept.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ExtraBundleCreator implements Parcelable.Creator<ExtraBundle> {

    public static void write(
            ExtraBundle extraBundle,
            Parcel parcel,
            int flags) {
        // beginObjectHeader reserves room for the object length, and finishObjectHeader fills it
        // in once given the same position. The two calls must therefore bracket every field write.
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, extraBundle.getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ExtraBundle createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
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
        // If field 1 never appeared, the wrapper is built with a null Bundle.
        return new ExtraBundle(bundle);
    }

    @Override
    @androidx.annotation.NonNull
    public final ExtraBundle[] newArray(int size) {
        return new ExtraBundle[size];
    }
}
