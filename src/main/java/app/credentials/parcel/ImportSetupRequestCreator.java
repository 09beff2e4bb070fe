/*
 * Encodes an ImportCredentialsForDeviceSetupRequest as a three-field SafeParcel object and decodes
 * it back. write emits e() as field 1, f() as field 2 and d() as field 3. createFromParcel reads
 * these as a String, a Uri and a Bundle.
 */
package app.credentials.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;

public final class ImportSetupRequestCreator implements Parcelable.Creator<ImportCredentialsForDeviceSetupRequest> {

    public static void write(
            ImportCredentialsForDeviceSetupRequest importCredentialsForDeviceSetupRequest,
            Parcel parcel,
            int flags) {
        int min = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, importCredentialsForDeviceSetupRequest.e(), false);
        SafeParcelWriter.writeParcelable(parcel, 2, importCredentialsForDeviceSetupRequest.f(), flags, false);
        // The Bundle goes last as field 3; the reader relies on the field id, not on the write
        // order.
        SafeParcelWriter.writeBundle(parcel, 3, importCredentialsForDeviceSetupRequest.d(), false);
        SafeParcelWriter.finishObjectHeader(parcel, min);
    }

    @Override
    @androidx.annotation.NonNull
    public final ImportCredentialsForDeviceSetupRequest createFromParcel(@androidx.annotation.NonNull Parcel parcel) {
        // Unread fields stay null, so a missing field 1 yields a null String here, unlike the
        // empty-string default used for request items.
        String str = null;
        Bundle bundle = null;
        Uri uri = null;
        int max = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < max) {
            int min = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(min);
            // Ids 1, 2 and 3 map to the String, the Uri and the Bundle; any other id is skipped by
            // its stored size.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, min);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, min);
                    }
                } else {
                    uri = SafeParcelReader.createParcelable(parcel, min, Uri.CREATOR);
                }
            } else {
                str = SafeParcelReader.createString(parcel, min);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, max);
        // The constructor takes String, Uri, Bundle, which is not the order the locals are
        // declared in.
        return new ImportCredentialsForDeviceSetupRequest(str, uri, bundle);
    }

    @Override
    @androidx.annotation.NonNull
    public final ImportCredentialsForDeviceSetupRequest[] newArray(int size) {
        return new ImportCredentialsForDeviceSetupRequest[size];
    }
}
