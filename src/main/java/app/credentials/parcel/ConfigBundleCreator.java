/*
 * Converts a ConfigBundle to and from the SafeParcel layout. write emits one object header holding
 * a single Bundle as field 1. createFromParcel walks the field headers up to the recorded end,
 * keeping field 1 and skipping anything else.
 */
package app.credentials.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConfigBundleCreator implements Parcelable.Creator<ConfigBundle> {

    public static void write(
            ConfigBundle configBundle,
            Parcel parcel,
            int flags) {
        // The header start returned here must be handed to finishObjectHeader so that the total
        // length gets back-filled.
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, configBundle.getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ConfigBundle createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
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
        // If no field 1 was present, the result wraps null; this includes the case where write
        // skipped a null bundle.
        return new ConfigBundle(bundle);
    }

    @Override
    @androidx.annotation.NonNull
    public final ConfigBundle[] newArray(int size) {
        return new ConfigBundle[size];
    }
}
