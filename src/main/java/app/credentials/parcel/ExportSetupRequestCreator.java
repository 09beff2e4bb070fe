/*
 * Encodes an ExportCredentialsToDeviceSetupRequest as a SafeParcel object of two fields and
 * decodes it back. write takes field 1 from e() and field 2 from d(). createFromParcel reads field
 * 1 with Uri.CREATOR and field 2 as a Bundle, then calls the two-argument constructor.
 */
package app.credentials.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupRequest;

public final class ExportSetupRequestCreator implements Parcelable.Creator<ExportCredentialsToDeviceSetupRequest> {

    public static void write(
            ExportCredentialsToDeviceSetupRequest exportCredentialsToDeviceSetupRequest,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        // The caller's flags are forwarded, so the nested parcelable is written with the same
        // options as the outer object.
        SafeParcelWriter.writeParcelable(parcel, 1, exportCredentialsToDeviceSetupRequest.e(), flags, false);
        SafeParcelWriter.writeBundle(parcel, 2, exportCredentialsToDeviceSetupRequest.d(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ExportCredentialsToDeviceSetupRequest createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        Uri uri = null;
        Bundle bundle = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(min);
            // The nested checks dispatch on field id: 1 becomes the Uri, 2 becomes the Bundle, and
            // any other id is skipped by its size.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, min);
                } else {
                    bundle = SafeParcelReader.createBundle(parcel, min);
                }
            } else {
                uri = SafeParcelReader.createParcelable(parcel, min, Uri.CREATOR);
            }
        }
        // Throws if reading stopped anywhere other than the recorded end, which catches a field
        // size that disagrees with the header.
        SafeParcelReader.ensureAtEnd(parcel, max);
        return new ExportCredentialsToDeviceSetupRequest(uri, bundle);
    }

    @Override
    @androidx.annotation.NonNull
    public final ExportCredentialsToDeviceSetupRequest[] newArray(int size) {
        return new ExportCredentialsToDeviceSetupRequest[size];
    }
}
